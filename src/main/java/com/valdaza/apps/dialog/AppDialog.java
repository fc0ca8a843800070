package com.valdaza.apps.dialog;

import android.content.Context;

import com.valdaza.apps.dialogs.EasyDialog;

/** {@link EasyDialog} under the name some tools use, with its builders. */
public class AppDialog extends EasyDialog {

	public static final int DEFAULT_THEME = THEME_DEFAULT;

	public AppDialog(DialogBuilder builder) {
		super(builder);
	}

	public static class Builder extends DialogBuilder<Builder, AppDialog> {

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
}
