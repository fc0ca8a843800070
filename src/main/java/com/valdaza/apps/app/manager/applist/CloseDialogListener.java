package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

/**
 * Closes the no-backup-found notice; it takes no other action.
 */
class CloseDialogListener implements android.content.DialogInterface.OnClickListener
{

	final PhoneDataBackup owner;

	CloseDialogListener(PhoneDataBackup phonedatabackup)
	{
		owner = phonedatabackup;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
