package com.mellario.pay.sdk.normal.zimon.util;

final class ReportRunnable implements Runnable {
	final String message;
	
	/**
	 * The message is fixed at construction, so each report needs a new runnable.
	 */
	ReportRunnable(String message) {
		this.message = message;
	}
	
	@Override
	public final native void run();
}
