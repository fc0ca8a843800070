/*
 * Handles a tap on one entry of a schedule row's action-choice dialog. It stores the chosen index
 * and label on the owning AlarmItemView, where SaveScheduleClickListener later reads them, and it
 * enables the dialog's positive button on the first pick. If the pick is a Box, Dropbox or Google
 * Drive backup or sync action and that service is not signed in, it shows a toast and opens
 * CloudBackupPreferences. The selection is kept and the dialog stays open.
 */
package com.valdaza.apps.app.manager.schedules;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.activities.CloudBackupPreferences;
import com.valdaza.apps.app.manager.applist.AppBatchUtils;
import com.valdaza.apps.app.manager.applist.ActionStringIds;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dropbox.DropboxManager;
import com.valdaza.apps.gdrive.DriveManager;

class CloudChoiceClickListener implements DialogInterface.OnClickListener {
	private final String[] choices;
	final AlarmItemView owner;

	CloudChoiceClickListener(AlarmItemView owner, String[] choices) {
		this.owner = owner;
		this.choices = choices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null selectedAction means nothing has been picked yet, so the positive button is
		// enabled only on the first tap.
		if (owner.selectedAction == null) {
			Button button = ((CustomDialog) dialog).getPositiveButton();
			button.setTextColor(0xFF0099CC);
			button.setEnabled(true);
		}
		owner.actionIndex = which;
		owner.selectedAction = choices[which];

		// The choices array must be in the same order as AppBatchUtils.actionIds, because the
		// tapped position indexes both.
		final int actionId = AppBatchUtils.actionIds[which];

		if (actionId == ActionStringIds.backupUserAppsToBox
				|| actionId == ActionStringIds.syncBackupsToBox) {
			BoxHelper boxHelper = new BoxHelper(owner.context);
			if (!boxHelper.isLoggedIn()) {
				Toast.makeText(owner.context, ResourceIds.tst_login_first,
						Toast.LENGTH_LONG).show();
				owner.context.startActivity(new Intent(owner.context,
						CloudBackupPreferences.class));
			}

		} else if (actionId == ActionStringIds.backupUserAppsToDropbox
				|| actionId == ActionStringIds.syncBackupsToDropbox) {
			DropboxManager dropbox = new DropboxManager(owner.context);
			if (!dropbox.isLinked()) {
				Toast.makeText(owner.context, ResourceIds.tst_login_first,
						Toast.LENGTH_LONG).show();
				owner.context.startActivity(new Intent(owner.context,
						CloudBackupPreferences.class));
			}
		} else if (actionId == ActionStringIds.backupUserAppsToGoogleDrive
				|| actionId == ActionStringIds.syncBackupsToGoogleDrive) {
			DriveManager dm = new DriveManager(owner.context).init(false);
			if (!dm.isLoggedIn()) {
				Toast.makeText(owner.context, ResourceIds.tst_login_first,
						Toast.LENGTH_LONG).show();
				owner.context.startActivity(new Intent(owner.context,
						CloudBackupPreferences.class));
			}
		}
	}
}
