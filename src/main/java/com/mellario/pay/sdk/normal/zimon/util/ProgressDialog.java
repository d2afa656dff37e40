/*
 * A title-less dialog holding only a spinning progress bar. It cannot be cancelled with the back
 * key, so code must dismiss it.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

final class ProgressDialog extends Dialog {
	public ProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(getContext()));
		setCancelable(false);
	}
}
