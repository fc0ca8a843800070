/*
 * Saves the action chosen in the dialog to the owner's schedule when the positive button is
 * pressed. It reads the index and label that CloudChoiceClickListener left on AlarmItemView. It
 * then checks again that a chosen Box, Dropbox or Google Drive action has a signed-in account. If
 * it does, it writes the action key, updates the shown label and stores the change through
 * ScheduleDatabase.
 */
package com.valdaza.apps.app.manager.schedules;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.activities.CloudBackupPreferences;
import com.valdaza.apps.app.manager.applist.AppBatchUtils;
import com.valdaza.apps.app.manager.applist.ActionStringIds;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxManager;
import com.valdaza.apps.gdrive.DriveManager;

class SaveScheduleClickListener implements DialogInterface.OnClickListener {
	final AlarmItemView owner;

	SaveScheduleClickListener(AlarmItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no choice made, the press is ignored and the dialog stays open.
		if (owner.selectedAction == null)
			return;

		final int actionId = AppBatchUtils.actionIds[owner.actionIndex];

		if (actionId == ActionStringIds.backupUserAppsToBox
				|| actionId == ActionStringIds.syncBackupsToBox) {
			BoxHelper boxHelper = new BoxHelper(owner.context);
			if (!boxHelper.isLoggedIn()) {
				Toast.makeText(owner.context, ResourceIds.tst_login_first,
						Toast.LENGTH_LONG).show();
				owner.context.startActivity(new Intent(owner.context,
						CloudBackupPreferences.class));
				// A cloud action without a login is not saved; the dialog closes and the
				// preferences screen opens instead.
				dialog.dismiss();
				return;
			}

		} else if (actionId == ActionStringIds.backupUserAppsToDropbox
				|| actionId == ActionStringIds.syncBackupsToDropbox) {
			DropboxManager dropbox = new DropboxManager(owner.context);
			if (!dropbox.isLinked()) {
				Toast.makeText(owner.context, ResourceIds.tst_login_first,
						Toast.LENGTH_LONG).show();
				owner.context.startActivity(new Intent(owner.context,
						CloudBackupPreferences.class));
				dialog.dismiss();
				return;
			}
		} else if (actionId == ActionStringIds.backupUserAppsToGoogleDrive
				|| actionId == ActionStringIds.syncBackupsToGoogleDrive) {
			DriveManager dm = new DriveManager(owner.context).init(false);
			if (!dm.isLoggedIn()) {
				Toast.makeText(owner.context, ResourceIds.tst_login_first,
						Toast.LENGTH_LONG).show();
				owner.context.startActivity(new Intent(owner.context,
						CloudBackupPreferences.class));
				dialog.dismiss();
				return;
			}
		}

		// Reached only for non-cloud actions or signed-in cloud ones; the schedule, the edit field
		// and the row label all get the same string.
		owner.schedule.actionKey = owner.selectedAction;
		owner.editLabel.setText(owner.selectedAction);
		owner.setLabel(owner.selectedAction);
		ScheduleDatabase db = new ScheduleDatabase(owner.context);
		db.open(false);
		db.updateAction(owner.schedule);
		db.close();
		dialog.dismiss();
	}
}
