/*
 * Shows toasts and modal dialogs on the activity's UI thread, so callers on any thread can use it.
 * The message methods differ only in their button labels and in whether a MessageBoxConfirmItem is
 * wired in. Each of them goes through show, which posts one Runnable that builds a dialog the user
 * cannot cancel.
 */
package cn.dordatec.billing.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Toasts and dialogs over the game's activity, always shown on its UI thread.
 */
public class MessageBox {
	private final Activity activity;

	public MessageBox(Activity activity) {
		this.activity = activity;
	}

	public void Toast(final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void Mssage(String msg) {
		show(msg, "确定", null, null);
	}

	public void MssageConfirm(MessageBoxConfirmItem item) {
		show(item.message, "确认", "取消", item);
	}

	public void MssageConfirm2(MessageBoxConfirmItem item) {
		show(item.message, "是", "否", item);
	}

	public void MssageConfirmOnlyOK(MessageBoxConfirmItem item) {
		show(item.message, "确定", null, item);
	}

	private void show(final String msg, final String ok, final String cancel, final MessageBoxConfirmItem item) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false);
				// With no item, the positive button only closes the dialog; with an item,
				// onConfirm runs on the UI thread when the button is pressed.
				builder.setPositiveButton(ok, item == null ? null : new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						item.onConfirm();
					}
				});
				// Only MssageConfirm and MssageConfirm2 pass a cancel label, and both read
				// item.message first, so item is non-null whenever onCancel can run.
				if (cancel != null) {
					builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							item.onCancel();
						}
					});
				}
				builder.show();
			}
		});
	}
}
