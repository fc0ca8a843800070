package com.valdaza.apps.dialogs;

import android.content.Context;

/**
 * Base of the helpers that show {@link EasyDialog}s: their context and dialog theme.
 */
public class BaseDialog {
	protected Context mContext;
	protected int mDialogTheme;

	public BaseDialog(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public BaseDialog(Context context, int theme) {
		mContext = context;
		mDialogTheme = theme;
	}
}
