package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

/**
 * Deletes the backups for all checked items in the restore dialog.
 */
class DeleteConfirmListener2 implements android.content.DialogInterface.OnClickListener
{

	final PhoneDataBackup owner;

	DeleteConfirmListener2(PhoneDataBackup phonedatabackup)
	{
		owner = phonedatabackup;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		owner.deleteSelected();
	}
}
