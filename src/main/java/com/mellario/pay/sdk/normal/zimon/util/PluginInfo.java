/*
 * Holds one plugin's file path, class loader and loaded flag in PluginLoader's cache. An entry
 * whose loaded flag is false marks a load in progress, and isPluginLoading and loadPluginDCL rely
 * on that.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import dalvik.system.DexClassLoader;

public final class PluginInfo {
	private DexClassLoader loader = null;
	private String path = null;
	private boolean loaded = false;

	@Override
	public final String toString() {
		return "PluginInfo[path=" + path + ", loaded=" + loaded + ", loader=" + loader + "]";
	}
	
	public final DexClassLoader getLoader() {
		return loader;
	}

	public final void setLoader(DexClassLoader loader) {
		this.loader = loader;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public final String getPath() {
		return this.path;
	}

	public final boolean isLoaded() {
		return loaded;
	}
}
