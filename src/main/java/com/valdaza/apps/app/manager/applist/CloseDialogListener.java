/*
 * Closes the "no backup found" notice when its OK button is pressed, with no other effect.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener
{

	final PhoneDataBackup owner;

	CloseDialogListener(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
	}
}
