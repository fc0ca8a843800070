package com.valdaza.apps.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.TextView;

/**
 * The dialog a {@link DialogBuilder} creates: a {@link CustomDialog} with the progress and
 * rebuild calls the tools make on it.
 */
public class ConfigurableDialog extends CustomDialog {

	/** The dialog theme of the progress dialogs */
	public static final int STYLE_HORIZONTAL = CustomDialog.defaultTheme;
	/** Click listener that dismisses the dialog */
	public static final DialogInterface.OnClickListener DISMISS_LISTENER = CustomDialog.dismissListener;

	public ConfigurableDialog(DialogBuilder builder) {
		super(builder);
	}

	/** The builder this dialog was made from; change it, then call {@link #reload()} */
	public DialogBuilder getBuilder() {
		return getParams();
	}

	public void reload() {
		applyParams();
	}

	public void setTitleColor(int color) {
		getTitleText().setTextColor(color);
	}

	public void setMessage(int messageId) {
		setMessageResId(messageId);
	}

	public void setProgressMessage(int messageId) {
		setProgressMessage(getContext().getString(messageId));
	}

	public void showProgressValue(int progress) {
		setProgressText(getHorizontalProgress().getMax(), progress);
	}

	public void checkAll(boolean checked) {
		setAllItemsChecked(checked);
	}

	public TextView getIndeterminateProgressText() {
		return getIndeterminateMessage();
	}

	public TextView getHorizontalProgressMessageText() {
		return getProgressMessage();
	}

	public void updateProgressMessage(String message) {
		setProgressMessage(message);
	}

	public void setProgress(int max, int progress) {
		setMaxAndProgress(max, progress);
		setProgressText(max, progress);
	}

	public void updateProgress(int progress) {
		setProgressValue(progress);
		setProgressText(getHorizontalProgress().getMax(), progress);
	}

	/** Shows progress and max as file sizes */
	public void updateProgressAsFileSize(int max, int progress) {
		getHorizontalProgress().setMax(max);
		setFileProgress(max, progress);
	}

	/** These post their change through the handler of the dialog's thread. */
	public void incrementProgress(Handler handler) {
		postIncrement(handler);
	}

	public void incrementProgress(Handler handler, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				incrementByOneWithMessage(message);
			}
		});
	}

	public void setMessage(Handler handler, String message) {
		postMessage(handler, message);
	}

	public void incrementProgress(int increment, String message) {
		incrementProgressWithMessage(increment, message);
	}

	public void updateProgress(int max, int progress, String message) {
		setMaxAndProgress(max, progress);
		updateProgressWithMessage(max, progress, message);
	}

	public void incrementProgress() {
		incrementProgressByOne();
	}

	public void incrementProgress(String message) {
		incrementByOneWithMessage(message);
	}

	public void incrementProgressBy(int increment, String message) {
		incrementProgressWithMessage(increment, message);
	}
}
