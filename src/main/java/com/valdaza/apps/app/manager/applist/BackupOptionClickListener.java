/*
 * Handles a pick from a backup options dialog. The index of the chosen item is mapped through
 * optionIds to a resource ID, which selects either a local backup of the single AppInfo or an
 * upload of it to a cloud provider. The dialog's checkbox state is passed to whichever action
 * runs.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.action.BackupAction;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.cloud.CloudUploader;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

class BackupOptionClickListener implements DialogInterface.OnClickListener {

	final BackupDialogHelper owner;
	private final AppInfo appInfo;
	/**
	 * Resource IDs parallel to the dialog's items, so optionIds[which] names the option that was
	 * picked.
	 */
	private final int[] optionIds;

	BackupOptionClickListener(BackupDialogHelper helper, int[] aOptionIds,
			AppInfo aAppInfo) {
		owner = helper;
		optionIds = aOptionIds;
		appInfo = aAppInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The checkbox value means "back up app data" on the SD path and "upload silently" on the
		// cloud path.
		CheckBox cb = ((CustomDialog) dialog).getCheckBox();
		boolean isChecked = cb.isChecked();
		dialog.dismiss();
		if (optionIds[which] == ResourceIds.tv_storage_label_sd) {
			BackupAction backup = new BackupAction(owner.context);
			backup.setBackupData(isChecked);
			backup.backup(new AppInfo[] { appInfo });
		} else {
			CloudProvider provider = null;
			// Example: with optionIds {sd, dropbox} and which = 1, provider becomes Dropbox; an ID
			// matching none of the three leaves provider null, and nothing happens.
			if (optionIds[which] == ResourceIds.box)
				provider = CloudProvider.Box;
			else if (optionIds[which] == ResourceIds.dropbox)
				provider = CloudProvider.Dropbox;
			else if (optionIds[which] == ResourceIds.google_drive)
				provider = CloudProvider.GoogleDrive;

			if (provider != null) {
				CloudUploader uploader = new CloudUploader(owner.context);
				uploader.setSilent(isChecked);
				uploader.upload(provider, appInfo);
			}
		}
	}
}
