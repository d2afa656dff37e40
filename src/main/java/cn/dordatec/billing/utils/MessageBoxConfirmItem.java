package cn.dordatec.billing.utils;

/**
 * A question for MessageBox: its text and what each button does.
 */
public abstract class MessageBoxConfirmItem {
	final String message;

	public MessageBoxConfirmItem(String message) {
		this.message = message;
	}

	public abstract void onConfirm();

	public void onCancel() {
	}
}
