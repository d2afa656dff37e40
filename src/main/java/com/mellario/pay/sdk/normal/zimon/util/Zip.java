package com.mellario.pay.sdk.normal.zimon.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Zip {
	/**
	 * The caller supplies the output stream the result is written to.
	 */
	// Nothing is written when the zip file holds no entry named plugin.
	public static void decompression(String zipFile, OutputStream os,String plugin) {
		try {
			ZipFile zip = new ZipFile(zipFile);
			ZipEntry entry = zip.getEntry(plugin);
			if (entry != null) {
				InputStream in = zip.getInputStream(entry);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					os.write(buffer, 0, n);
				}
				in.close();
			}
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
