package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mellario.pay.sdk.normal.zimon.util.cache.KeyedCache;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;

public class PluginLoader {

	private Context context;
	private PluginChecker checker = null;

	private KeyedCache<String, PluginInfo> pluginCache = null;
	public static PluginLoader instance = null;
	private File pluginFile = null;
	private Thread loadThread = null;
	/**
	 * Field initializers run before the constructor body, so the runnable is bound to this loader
	 * from the start.
	 */
	private Runnable loaderRunnable = new LoaderRunnable(this);

	final Object lock;

	/**
	 * Sent with the plugin's name in the extra "plugin" once a plugin has loaded.
	 */
	public static final String ACTION_PLUGIN_LOADED = "com.mellario.pay.sdk.PLUGIN_LOADED";

	public static synchronized PluginLoader getInstance(Context context) {
		if (instance == null) {
			instance = new PluginLoader(context);
		}
		return instance;
	}

	/**
	 * Keeps the application context so the loader never holds the caller's Activity. A null
	 * context throws NullPointerException.
	 */
	private PluginLoader(Context context) {
		this.context = context.getApplicationContext();
		// Must follow the line above so the checker also receives the application context.
		this.checker = PluginChecker.getInstance(this.context);
		this.pluginCache = new KeyedCache<String, PluginInfo>(new HashMap<String, PluginInfo>());
		// lock is the loader itself, so synchronizing on lock and on the instance uses the same
		// monitor.
		this.lock = this;
	}

	static native PluginInfo access$1500(PluginLoader loader);

	static native void access$1700(PluginLoader loader, String first, String second, boolean flag);

	/**
	 * Loads the plugin in the background; false when it is loaded or loading already.
	 */
	public boolean loadPluginDCL(String pluginName) {
		synchronized (lock) {
			if (pluginCache.get(pluginName) != null) {
				return false;
			}
			PluginInfo info = new PluginInfo();
			info.setPath(getPluginPath(pluginName));
			pluginCache.put(pluginName, info);
			// The thread's name tells loaderRunnable which plugin to load.
			loadThread = new Thread(loaderRunnable, pluginName);
			loadThread.start();
		}
		return true;
	}

	public boolean loadPluginDCLSync(String pluginName) {
		String path = getPluginPath(pluginName);
		if (path != null && loadPlugin(pluginName, new File(path))) {
			return true;
		}
		pluginCache.remove(pluginName);
		return false;
	}

	// 从文件加载插件
	private boolean loadPlugin(String pluginName, File plugin) {
		if (!plugin.isFile()) {
			return false;
		}
		PluginInfo info = new PluginInfo();
		info.setPath(plugin.getPath());
		info.setLoader(new DexClassLoader(plugin.getPath(), context.getDir("dex", Context.MODE_PRIVATE).getPath(), null, context.getClassLoader()));
		info.setLoaded(true);
		pluginCache.put(pluginName, info);
		context.sendBroadcast(new Intent(ACTION_PLUGIN_LOADED).putExtra("plugin", pluginName));
		return true;
	}

	// 写入插件文件
	private static native void a(File localFile, String pluginName);

	public DexClassLoader getDclLoaded(String pluginName) {
		PluginInfo info = pluginCache.get(pluginName);
		return info != null && info.isLoaded() ? info.getLoader() : null;
	}

	public boolean isDclLoaded(String pluginName) {
		return getDclLoaded(pluginName) != null;
	}
	
	/**
	 * 判断该插件是否在加载状态
	 * 
	 * @param patchName
	 * @return
	 */
	public boolean isPluginLoading(String patchName) {
		PluginInfo info = pluginCache.get(patchName);
		return info != null && !info.isLoaded();
	}

	// 获取插件路径
	private String getPluginPath(String pluginName) {
		return checker.getPluginFullPath(pluginName);
	}

	/**
	 * Once the download of a new version of the plugin succeeds, that version is loaded.
	 */
	public void loadWhenDownSucc(String pluginName) {
		context.registerReceiver(new LoaderReceiver(new PluginDownloader(this, pluginName)), new IntentFilter(PluginDownloader.ACTION_DOWN_SUCC));
	}

	/**
	 * Loads the plugin first if it is not loaded; null when the plugin or the class is missing.
	 */
	public Class<?> loadClass(String className, String pluginName) {
		if (!isDclLoaded(pluginName) && !loadPluginDCLSync(pluginName)) {
			return null;
		}
		try {
			return getDclLoaded(pluginName).loadClass(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * 卸载对应的插件
	 * 
	 * @param pluginName
	 *            插件名称
	 */
	public void unloadPluginDCL(String pluginName) {
		pluginCache.remove(pluginName);
	}
}
