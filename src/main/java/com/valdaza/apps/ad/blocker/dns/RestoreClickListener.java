/*
 * Restores the hosts backup picked from a list. The chooser closes, and a progress dialog that
 * cannot be cancelled or closed appears. A RestoreThread then copies file number which in the
 * background and later dismisses that dialog.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.ResourceIds;

import java.io.File;

class RestoreClickListener implements DialogInterface.OnClickListener {
	final AdBlockerManager owner;
	private final File[] files;
	
	RestoreClickListener(AdBlockerManager owner, File[] hostsFiles) {
		this.owner = owner;
		files = hostsFiles;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final CustomDialog progressDialog = new DialogBuilder(owner.context)
				.setShowCloseButton(false)
				.setCancelable(false)
				.setTitle(ResourceIds.please_wait)
				.setDescriptionRes(ResourceIds.dm_restoring_hosts)
				.show();
		Thread thread = new RestoreThread(this, files, which, progressDialog);
		thread.start();
	}

}
