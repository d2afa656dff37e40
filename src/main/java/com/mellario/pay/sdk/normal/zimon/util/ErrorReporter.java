/*
 * Turns an exception into text with its full stack trace, prefixed by the package name and type.
 * It hands that text to ReportRunnable on a new thread, so report returns at once.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ErrorReporter {
	private static ErrorReporter instance = null;

	private ErrorReporter() {
	}

	// 上报异常
	public static void report(Context mContext, int type, Exception ex) {
		new Thread(new ReportRunnable(mContext.getPackageName() + " type " + type + ": " + describe(ex))).start();
	}

	// 描述异常
	private static String describe(Exception ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}
}
