/*
 * Multi-choice callback attached to the root backup dialog; a tick triggers no action of its own
 * here.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class RestoreChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener
{

	final PhoneDataBackup owner;

	RestoreChoiceListener(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onClick(DialogInterface dialog, int i, boolean isChecked)
	{
	}
}
