package com.mellario.pay.sdk.normal.zimon.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoaderReceiver extends BroadcastReceiver {
	final PluginDownloader owner;
	
	/**
	 * Bound to the PluginDownloader passed at construction. The reference never changes.
	 */
	LoaderReceiver(PluginDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final native void onReceive(Context context, Intent intent);
}
