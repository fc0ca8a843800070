/*
 * When run, advances the dialog's horizontal progress bar by one step.
 */
package com.valdaza.apps.dialog;

class IncrementRunnable implements Runnable {
	final CustomDialog dialog;

	IncrementRunnable(CustomDialog cusdialog)
	{
		dialog = cusdialog;
	}

	public void run() {
		dialog.incrementProgressByOne();
	}
}
