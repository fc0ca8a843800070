/*
 * Is posted to the owner's handler, so the hosts progress dialog is closed on the view's thread
 * after the worker finishes.
 */
package com.valdaza.apps.ad.blocker.dns;

import com.valdaza.apps.dialog.CustomDialog;

class DismissProgressRunnable implements Runnable {

	final UpdateHostsThread thread;
	private final CustomDialog dialog;

	DismissProgressRunnable(UpdateHostsThread thisThread,
			CustomDialog progressDialog) {
		thread = thisThread;
		dialog = progressDialog;
	}

	public void run() {
		dialog.dismiss();
	}

}
