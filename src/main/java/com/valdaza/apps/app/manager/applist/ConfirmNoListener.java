/*
 * Declines the delete confirmation by dismissing only that confirmation, so the backup file and
 * the restore list stay as they were.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class ConfirmNoListener implements android.content.DialogInterface.OnClickListener
{

	final PhoneDataBackup owner;

	ConfirmNoListener(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
	}
}
