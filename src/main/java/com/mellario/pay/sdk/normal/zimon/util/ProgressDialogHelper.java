/*
 * Keeps one progress dialog at a time: showDialog first dismisses any earlier one, and
 * dismissDialog ignores a missing or hidden dialog.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

public final class ProgressDialogHelper {
	private static ProgressDialog dialog = null;

	/**
	 * 显示加载动画
	 * 
	 * @param context
	 */
	public static void showDialog(Context context) {
		dismissDialog();
		dialog = new ProgressDialog(context);
		dialog.show();
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
