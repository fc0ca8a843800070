package com.valdaza.apps.dialog;

import android.content.DialogInterface;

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
}
