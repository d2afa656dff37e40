/*
 * Loads the plugin named by the running thread's name, which PluginLoader sets when it starts the
 * thread.
 */
package com.mellario.pay.sdk.normal.zimon.util;

final class LoaderRunnable implements Runnable {
	final PluginLoader loader;
	
	LoaderRunnable(PluginLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		loader.loadPluginDCLSync(Thread.currentThread().getName());
	}
}
