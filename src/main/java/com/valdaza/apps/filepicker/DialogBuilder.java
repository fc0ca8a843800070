package com.valdaza.apps.filepicker;

import android.content.Context;

/** {@link Dialog2.DialogBuilder} under the name some tools import. */
public class DialogBuilder extends Dialog2.DialogBuilder {

	public DialogBuilder(Context context) {
		super(context);
	}

	public DialogBuilder(Context context, int theme) {
		super(context, theme);
	}
}
