/*
 * Acts on the download-success broadcast for its own plugin. It unregisters itself so it acts only
 * once, records the SD-card copy through PluginChecker, then drops the cached plugin and reloads
 * it so the new file is used.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoaderReceiver extends BroadcastReceiver {
	final PluginDownloader owner;
	
	LoaderReceiver(PluginDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!owner.pluginName.equals(intent.getStringExtra("plugin"))) {
			return;
		}
		context.unregisterReceiver(this);
		PluginChecker.getInstance(context).updatePluginInfo(owner.pluginName, intent.getStringExtra("version"));
		owner.loader.unloadPluginDCL(owner.pluginName);
		owner.loader.loadPluginDCL(owner.pluginName);
	}
}
