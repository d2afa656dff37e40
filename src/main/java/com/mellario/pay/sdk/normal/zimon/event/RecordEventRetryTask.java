package com.mellario.pay.sdk.normal.zimon.event;

import android.content.Context;

class RecordEventRetryTask implements Runnable {
	final RecordEventReceiver outer;
	final Context context;
	/**
	 * Starts at 32 for each new task and is not shared between tasks.
	 */
	int retryCount = 32;
	
	RecordEventRetryTask(RecordEventReceiver recordEventReceiver, Context context) {
		outer = recordEventReceiver;
		this.context = context;
	}
	@Override
	public native void run();
}
