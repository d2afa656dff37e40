package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

public final class SdkStateChecker {
	/**
	 * Static state, shared by every caller in the process.
	 */
	private static String cachedValue = null;
	private static boolean initialized = false;

	/**
	 * Whether the SDK has started on this device before. The saved state is read once.
	 */
	public static synchronized boolean hasStarted(Context context) {
		if (!initialized) {
			cachedValue = context.getSharedPreferences("mellario_sdk", Context.MODE_PRIVATE).getString("state", null);
			initialized = true;
		}
		return cachedValue != null;
	}
	
	/**
	 * Records that the SDK has started; true only the first time.
	 */
	public static synchronized boolean markStarted(Context context) {
		if (hasStarted(context)) {
			return false;
		}
		cachedValue = "started";
		context.getSharedPreferences("mellario_sdk", Context.MODE_PRIVATE).edit().putString("state", cachedValue).commit();
		return true;
	}
	
}
