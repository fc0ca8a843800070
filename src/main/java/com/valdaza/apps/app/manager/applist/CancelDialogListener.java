/*
 * Cancel handler for the restore dialog; it only dismisses that dialog and leaves selections and
 * backup files untouched.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{

	final PhoneDataBackup owner;

	CancelDialogListener(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
	}
}
