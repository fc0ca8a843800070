/*
 * Acts on the choice made for one backup: item 0 deletes the backup zip at once, any other index
 * restores it. A restore shows a progress dialog stored in the backup manager's pdlg, so the
 * handler can close it later, then copies on a RestoreThread.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

import java.io.File;

class RestoreChoiceListener implements DialogInterface.OnClickListener {
	final RestoreItemClickListener owner;

	RestoreChoiceListener(RestoreItemClickListener owner, File backup, String name, File target) {
		this.owner = owner;
		backupFile = backup;
		restoreFile = target;
		displayName = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			backupFile.delete();
		} else {
			owner.owner.pdlg = new DialogBuilder(owner.owner.context, owner.owner.themeId)
			.setTitle(ResourceIds.please_wait)
			.setDescription(owner.owner.context.getString(ResourceIds.dm_restoring, displayName))
			.show();
			new RestoreThread(this, backupFile, restoreFile).start();
		}
	}

	private final File restoreFile;
	private final File backupFile;
	private final String displayName;
}
