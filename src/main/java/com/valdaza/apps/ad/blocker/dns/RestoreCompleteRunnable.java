package com.valdaza.apps.ad.blocker.dns;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;

/**
 * Runs after refreshTask, because both are posted in order to the same handler.
 */
class RestoreCompleteRunnable implements Runnable {
	final RestoreThread owner;
	private final CustomDialog progressDialog;
	
	RestoreCompleteRunnable(RestoreThread owner, CustomDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}

	public void run() {
		progressDialog.dismiss();
		Toast.makeText(owner.owner.owner.context, ResourceIds.tst_restore_complete, Toast.LENGTH_SHORT).show();
	}
}
