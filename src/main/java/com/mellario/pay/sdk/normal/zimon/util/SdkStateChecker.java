package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

public final class SdkStateChecker {
	/**
	 * Static state, shared by every caller in the process.
	 */
	private static String cachedValue = null;
	private static boolean initialized = false;

	public static native boolean a(Context context);
	
	public static native boolean b(Context context);
	
}
