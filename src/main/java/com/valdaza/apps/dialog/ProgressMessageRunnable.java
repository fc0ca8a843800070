/*
 * When run, advances the dialog's progress by one and sets the message captured at construction.
 */
package com.valdaza.apps.dialog;

class ProgressMessageRunnable implements Runnable {
	final CustomDialog dialog;
	private final String message;

	ProgressMessageRunnable(CustomDialog dialog, String message)
	{
		this.dialog = dialog;
		this.message = message;
	}

	public void run() {
		dialog.incrementByOneWithMessage(this.message);
	}
}
