package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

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

	public static native PluginLoader getInstance(Context context);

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

	public native boolean loadPluginDCL(String pluginName);
	public native boolean loadPluginDCLSync(String pluginName);

	// 从文件加载插件
	private native boolean a(String pluginName, File plugin);

	// 写入插件文件
	private static native void a(File localFile, String pluginName);

	public native DexClassLoader getDclLoaded(String pluginName);

	public native boolean isDclLoaded(String pluginName);
	
	/**
	 * 判断该插件是否在加载状态
	 * 
	 * @param patchName
	 * @return
	 */
	public native boolean isPluginLoading(String patchName);	

	// 获取插件路径
	private native String a(String pluginName);

	public native void loadWhenDownSucc(String pluginName);

	public native Class<?> loadClass(String className, String pluginName);

	/**
	 * 卸载对应的插件
	 * 
	 * @param pluginName
	 *            插件名称
	 */
	public native void unloadPluginDCL(String pluginName);
}
