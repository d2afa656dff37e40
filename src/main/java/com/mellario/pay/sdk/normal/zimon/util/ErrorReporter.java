package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

public final class ErrorReporter {
	private static ErrorReporter instance = null;

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private ErrorReporter() {
	}

	// 上报异常
	public static native void a(Context mContext, int type, Exception ex);

	// 描述异常
	private static native String a(Exception ex);
}
