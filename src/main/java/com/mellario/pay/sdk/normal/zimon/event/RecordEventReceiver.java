/*
 * Starts a RecordEventRetryTask on a new thread when the plugin-loaded broadcast names the record
 * plugin; broadcasts for other plugins are ignored.
 */
package com.mellario.pay.sdk.normal.zimon.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordEventReceiver extends BroadcastReceiver {
	final RecordEvent outerEvent;

	RecordEventReceiver(RecordEvent recordEvent) {
		outerEvent = recordEvent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (RecordEvent.PLUGIN.equals(intent.getStringExtra("plugin"))) {
			new Thread(new RecordEventRetryTask(this, context)).start();
		}
	}
}
