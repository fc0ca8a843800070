package com.valdaza.apps.filepicker;

import android.content.Context;

import com.valdaza.apps.dialogs.EasyDialog;

/** {@link EasyDialog} under the name some tools use, with its builders. */
public class AppDialog extends EasyDialog {

	public static final int DEFAULT_THEME = THEME_DEFAULT;

	public AppDialog(com.valdaza.apps.dialog.DialogBuilder builder) {
		super(builder);
	}

	public static class Builder extends com.valdaza.apps.dialog.DialogBuilder<Builder, AppDialog> {

		public Builder(Context context) {
			this(context, DEFAULT_THEME);
		}

		public Builder(Context context, int theme) {
			super(context, theme);
		}

		@Override
		protected AppDialog newDialog() {
			return new AppDialog(this);
		}

		/** The subtitle under the title */
		@Override
		public Builder setSubtitle(String subtitle) {
			return setSummary(subtitle);
		}
	}

	public static class DialogBuilder extends Builder {

		public DialogBuilder(Context context) {
			super(context);
		}

		public DialogBuilder(Context context, int theme) {
			super(context, theme);
		}
	}
}
