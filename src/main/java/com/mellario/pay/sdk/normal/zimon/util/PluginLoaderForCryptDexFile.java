/*
 * Declares one native method taking a context and a jar file path.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

public class PluginLoaderForCryptDexFile {
	public static native Object nativeLoadDex(Context context,String jarFilePath);
}
