package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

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
	public final native byte[] a(String rootUrl, String dirName, String fileNames);
	
	/**
	 * Keeps the application context, not the caller's. A null context throws NullPointerException.
	 */
	public final void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Creates one shared instance on first call. Its context stays null until setContext is
	 * called.
	 */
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
	private static native byte[] a(InputStream in);

	// 打开连接
	private native HttpURLConnection a(URL url);

	
}
