package com.valdaza.apps.icon.changer.install;

import android.content.Context;

/**
 * Base dialog class that stores the application's {@link Context} and current theme
 */
public class BaseDialog {
	
	/**
	 * The application's context
	 */
	protected Context context;
	
	/**
	 * The theme used for the dialogs
	 */
	protected int theme;
	
	/**
	 * Create a new {@link BaseDialog} to be used by various dialog classes
	 */
	public BaseDialog(Context context, int theme) {
		// Subclasses build their dialogs from this context and theme, so both are fixed at
		// construction.
		this.context = context;
		this.theme = theme;
	}
}
