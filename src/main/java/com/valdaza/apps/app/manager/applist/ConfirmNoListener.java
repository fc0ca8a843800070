package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

/**
 * Declines the single-item delete and just closes the prompt.
 */
class ConfirmNoListener implements android.content.DialogInterface.OnClickListener
{

	final PhoneDataBackup owner;

	ConfirmNoListener(PhoneDataBackup phonedatabackup)
	{
		owner = phonedatabackup;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
