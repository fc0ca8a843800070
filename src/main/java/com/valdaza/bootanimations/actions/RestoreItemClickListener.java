/*
 * Handles a pick in the restore list: reads the chosen item's title (the timestamp), subtitle (the
 * resolved target path) and tag (the backup zip path), then offers delete or restore for that
 * backup.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;

import java.io.File;
import java.util.List;

class RestoreItemClickListener implements DialogInterface.OnClickListener {
	final BackupManager owner;

	RestoreItemClickListener(BackupManager owner, List list) {
		this.owner = owner;
		items = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes the same list passed to setItems, so positions match the items shown.
		final ListItem item = (ListItem) items.get(which);
		final String fileName = item.title;
		final String fileLoc = item.subtitle;
		String backupPath = (String)item.tag;
		final File backupFile = new File(backupPath);
		final File restoreFile = new File(fileLoc);
		// Order matters: RestoreChoiceListener treats 0 as delete and any other index as restore.
		String[] restoreChoices = {
				owner.context.getString(ResourceIds.db_delete),
				owner.context.getString(ResourceIds.db_restore)
		};
		new DialogBuilder(owner.context, owner.themeId)
		.setShowCloseButton(false)
		.setCancelable(true)
		.setTitle(fileName)
		.setItems(restoreChoices, new RestoreChoiceListener(this, backupFile, fileName, restoreFile))
		.setNegativeButton(ResourceIds.db_cancel, new RestoreCancelListener(this))
		.show();
	}

	private final List items;
}
