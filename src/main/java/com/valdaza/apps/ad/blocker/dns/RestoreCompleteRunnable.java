/*
 * Runs on the UI thread once a restore ends, closing the progress dialog and showing a toast that
 * says whether the copy succeeded.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;

class RestoreCompleteRunnable implements Runnable {
	final RestoreThread owner;
	private final CustomDialog progressDialog;
	private final boolean restored;
	
	RestoreCompleteRunnable(RestoreThread owner, CustomDialog progressDialog, boolean restored) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.restored = restored;
	}

	public void run() {
		progressDialog.dismiss();
		// owner.owner.owner walks from the RestoreThread through its RestoreClickListener to the
		// AdBlockerManager that holds the context.
		Toast.makeText(owner.owner.owner.context, restored ? ResourceIds.tst_restore_complete
				: ResourceIds.tst_restore_failed, Toast.LENGTH_SHORT).show();
	}
}
