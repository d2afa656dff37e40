package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PluginChecker {
	private static PluginChecker instance = null;
	private Context context = null;
	/**
	 * versionMap holds Integer values, so looking up a name that is not present gives null rather
	 * than 0.
	 */
	private HashMap<String, Integer> versionMap = null;
	private HashMap<String, String> pathMap = null;
	private AssetManager assets = null;
	private String[] pluginNames = null;

	public static native PluginChecker getInstance(Context context);

	/**
	 * Private, so instances come only from getInstance. Both maps start empty, and assets and
	 * pluginNames stay null here.
	 */
	private PluginChecker(Context context) {
		this.context = context;
		versionMap = new HashMap<String, Integer>();
		pathMap = new HashMap<String, String>();
	}

	/**
	 * 获取指定插件的版本号
	 * 
	 * @param pluginName
	 *            插件名
	 * @return 插件的版本号
	 */
	public native Integer getPluginVersion(String pluginName);

	
	public native String getROMPluginPath(String pluginName);

	/**
	 * 获取SD卡上插件的所在目录
	 * 
	 * @param pluginName
	 */
	public native String getSDPluginPath(String pluginName);

	
	/**
	 * 获取SD卡中可用空间大小
	 * 
	 * @return SD卡中可用空间大小
	 */
	public native long getAvailSdcardSize();

	/**
	 * 获取插件的完整路径
	 * 
	 * @param pluginName
	 */
	public native String getPluginFullPath(String pluginName);

	// 加载插件的基本信息
	private native void a();

	
	// 检查插件
	private native boolean a(String pluginName, final String fullPath);

	// 读取 jar 条目的证书
	private static native Certificate[] a(JarFile jarFile,
			JarEntry je, byte[] readBuffer);

	// 校验插件
	private native boolean b(String pluginFileName,
			final String pluginPath);

	/**
	 * 更新插件信息
	 * 
	 * @param pluginName
	 * @param newVersion
	 */
	public native void updatePluginInfo(String pluginName, String newVersion);

	// 读取插件版本
	private native Integer a(String pluginName);

	
	// 计算文件摘要
	private static native String a(File asset);

	// 摘要转十六进制字符串
	private static native String a(byte[] digest);

	public native String getPkgVerNameFromApk(Context context, String filePath);
	// 获取 apk 的版本号
	private static native int a(Context context, String filePath);
}
