package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

	/**
	 * Plugins ship in assets as plugins/NAME.apk, each the package com.mellario.pay.plugin.NAME.
	 */
	static final String PLUGIN_DIR = "plugins";
	static final String PLUGIN_PACKAGE = "com.mellario.pay.plugin.";

	public static synchronized PluginChecker getInstance(Context context) {
		if (instance == null) {
			instance = new PluginChecker(context);
			instance.loadPluginInfo();
		}
		return instance;
	}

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
	public Integer getPluginVersion(String pluginName) {
		return versionMap.get(pluginName);
	}

	/**
	 * Where the plugin that ships in assets is copied out to.
	 */
	public String getROMPluginPath(String pluginName) {
		return new File(context.getDir(PLUGIN_DIR, Context.MODE_PRIVATE), pluginName + ".apk").getPath();
	}

	/**
	 * 获取SD卡上插件的所在目录
	 * 
	 * @param pluginName
	 */
	public String getSDPluginPath(String pluginName) {
		return new File(Environment.getExternalStorageDirectory(), "mellario/" + PLUGIN_DIR + "/" + pluginName).getPath() + File.separator;
	}

	
	/**
	 * 获取SD卡中可用空间大小
	 * 
	 * @return SD卡中可用空间大小
	 */
	public long getAvailSdcardSize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}

	/**
	 * 获取插件的完整路径
	 * 
	 * @param pluginName
	 */
	public String getPluginFullPath(String pluginName) {
		return pathMap.get(pluginName);
	}

	// 加载插件的基本信息
	// Each plugin in assets is copied out; a newer one on the SD card that passes its check wins.
	private void loadPluginInfo() {
		assets = context.getAssets();
		try {
			pluginNames = assets.list(PLUGIN_DIR);
		} catch (IOException e) {
			pluginNames = new String[0];
		}
		for (String fileName : pluginNames) {
			String pluginName = fileName.substring(0, fileName.lastIndexOf('.'));
			String path = getROMPluginPath(pluginName);
			try {
				FileOutputStream out = new FileOutputStream(path);
				Zip.decompression(context.getApplicationInfo().sourceDir, out, "assets/" + PLUGIN_DIR + "/" + fileName);
				out.close();
			} catch (IOException e) {
				continue;
			}
			String sdPath = getSDPluginPath(pluginName) + fileName;
			if (checkPlugin(pluginName, sdPath) && getApkVersionCode(context, sdPath) > getApkVersionCode(context, path)) {
				path = sdPath;
			}
			pathMap.put(pluginName, path);
			versionMap.put(pluginName, readPluginVersion(pluginName));
		}
	}

	// 检查插件
	private boolean checkPlugin(String pluginName, final String fullPath) {
		return new File(fullPath).isFile() && verifyPlugin(pluginName, fullPath);
	}

	// 读取 jar 条目的证书
	private static native Certificate[] a(JarFile jarFile,
			JarEntry je, byte[] readBuffer);

	// 校验插件
	// The file must be a package, and the plugin's own.
	private boolean verifyPlugin(String pluginFileName,
			final String pluginPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(pluginPath, 0);
		return info != null && info.packageName.equals(PLUGIN_PACKAGE + pluginFileName);
	}

	/**
	 * 更新插件信息
	 * 
	 * @param pluginName
	 * @param newVersion
	 */
	// Used for the plugin on the SD card only once it passes its check.
	public void updatePluginInfo(String pluginName, String newVersion) {
		String sdPath = getSDPluginPath(pluginName) + pluginName + ".apk";
		if (checkPlugin(pluginName, sdPath)) {
			pathMap.put(pluginName, sdPath);
			versionMap.put(pluginName, Integer.valueOf(newVersion));
		}
	}

	// 读取插件版本
	private Integer readPluginVersion(String pluginName) {
		return getApkVersionCode(context, pathMap.get(pluginName));
	}

	
	// 计算文件摘要
	private static native String a(File asset);

	// 摘要转十六进制字符串
	private static native String a(byte[] digest);

	public String getPkgVerNameFromApk(Context context, String filePath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
		return info == null ? null : info.versionName;
	}
	// 获取 apk 的版本号
	// -1 for a file that is no package.
	private static int getApkVersionCode(Context context, String filePath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
		return info == null ? -1 : info.versionCode;
	}
}
