/*
 * Runnable that dismisses its dialog when a Handler runs it.
 */
package com.valdaza.apps.dialog;

class DismissRunnable implements Runnable {
	final CustomDialog dialog;

	DismissRunnable(CustomDialog cusdialog)
	{
		dialog = cusdialog;
	}

	public void run() {
		dialog.dismiss();
	}
}
