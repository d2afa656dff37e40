package com.mellario.pay.sdk.normal.zimon.util;

import java.io.OutputStream;

public class Zip {
	/**
	 * The caller supplies the output stream the result is written to.
	 */
	public static native void decompression(String zipFile, OutputStream os,String plugin);
}
