package com.mellario.pay.sdk.normal.zimon.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

final class ProgressDialog extends Dialog {
	/**
	 * Needs a context that can host a window, such as an Activity.
	 */
	public ProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected final native void onCreate(Bundle savedInstanceState);
}
