/*
 * Fetches one file over HTTP into a byte array through a lazily built single instance. download
 * joins the URL parts, opens a connection with timeouts and reads the whole body into memory.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpDownloader {
	private static HttpDownloader instance = null;
	private Context context = null;

	/**
	 * 下载文件
	 * 
	 * @param rootUrl
	 * @param dirName
	 * @param fileNames
	 */
	// rootUrl/dirName/fileNames; null when it is not served.
	public final byte[] download(String rootUrl, String dirName, String fileNames) {
		try {
			// Parts are joined with "/" as given and not encoded: rootUrl R, dirName "d" and
			// fileNames "a.apk" give R/d/a.apk.
			HttpURLConnection conn = openConnection(new URL(rootUrl + "/" + dirName + "/" + fileNames));
			// Any status other than 200 gives null, as does any IOException.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? readAll(conn.getInputStream()) : null;
		} catch (IOException e) {
			return null;
		}
	}
	
	public final void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public static HttpDownloader getInstance() {
		if (instance == null) {
			instance = new HttpDownloader();
		}
		return instance;
	}
	
	/**
	 * 读取整个输入流
	 *
	 * @param in
	 *            The input stream
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	// 打开连接
	private HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 10 seconds for connecting and 10 for each read; a timeout is an IOException, so download
		// returns null.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	
}
