package com.valdaza.apps.app.manager.applist;

import android.widget.CompoundButton;

/**
 * Checks or unchecks every item in the important-data backup dialog.
 */
class BackupToggleListener implements CompoundButton.OnCheckedChangeListener
{

	final PhoneDataBackup owner;

	BackupToggleListener(PhoneDataBackup phonedatabackup)
	{
		owner = phonedatabackup;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		owner.dialog.setAllItemsChecked(flag);
	}
}
