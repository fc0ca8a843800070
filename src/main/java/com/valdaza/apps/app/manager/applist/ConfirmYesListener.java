/*
 * Carries out a confirmed single-item delete. It removes the item's backup file, then closes the
 * restore list if that item was its last entry; otherwise it drops the item and refreshes the
 * list.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;

import java.io.File;

class ConfirmYesListener implements android.content.DialogInterface.OnClickListener
{

	private final File file;
	private final ListItem item;
	final PhoneDataBackup owner;

	ConfirmYesListener(PhoneDataBackup phoneDataBackup, File backupFile, ListItem listItem)
	{
		owner = phoneDataBackup;
		file = backupFile;
		item = listItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
		file.delete();
		// A size of 1 means only this item remains, so the list is closed rather than left empty.
		if (owner.dialog.getItems().size() == 1)
		{
			owner.dialog.dismiss();
		} else
		{
			owner.dialog.getItems().remove(item);
			owner.dialog.getListAdapter().notifyDataSetChanged();
		}
	}
}
