package com.mellario.pay.sdk.normal.zimon.util;

/**
 * A plugin whose new version the pay plugin downloads. When the download succeeds it sends
 * ACTION_DOWN_SUCC with the plugin's name ("plugin") and version ("version"); the LoaderReceiver
 * bound to this downloader then loads that version.
 */
final class PluginDownloader {
	static final String ACTION_DOWN_SUCC = "com.mellario.pay.sdk.PLUGIN_DOWN_SUCC";

	final PluginLoader loader;
	final String pluginName;

	PluginDownloader(PluginLoader loader, String pluginName) {
		this.loader = loader;
		this.pluginName = pluginName;
	}
}
