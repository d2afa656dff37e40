package com.mellario.pay.sdk.normal.zimon.util;

import android.util.Log;

final class ReportRunnable implements Runnable {
	final String message;
	
	/**
	 * The message is fixed at construction, so each report needs a new runnable.
	 */
	ReportRunnable(String message) {
		this.message = message;
	}
	
	@Override
	// The report goes to the system log.
	public final void run() {
		Log.e("ErrorReporter", message);
	}
}
