/*
 * Multi-choice callback for the restore list that does nothing on a tick; the checked state is
 * read later through the dialog's getCheckedItems.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class NoOpChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener
{

	final PhoneDataBackup owner;

	NoOpChoiceListener(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onClick(DialogInterface dialog, int i, boolean isChecked)
	{
	}
}
