/*
 * Runs after the data restore thread finishes. It shows a "Restore complete" toast, dismisses the
 * owner's progress dialog, then shows a dialog offering a reboot.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.Toast;

import com.valdaza.rebooter.RebootDialogHelper;

class RestoreDoneTask implements Runnable {

	final DataRestoreThread restoreThread;

	RestoreDoneTask(DataRestoreThread thread) {

		this.restoreThread = thread;
	}

	public void run() {

		Toast.makeText(restoreThread.restorer.context, "Restore complete",
				Toast.LENGTH_LONG).show();
		restoreThread.restorer.progressDialog.dismiss();
		RebootDialogHelper.createRebootDialog(
				restoreThread.restorer.context).show();
	}
}
