package com.valdaza.apps.app.manager.applist;

import android.widget.CompoundButton;

/**
 * Checks or unchecks every item in the restore dialog at once.
 */
class RestoreToggleListener implements CompoundButton.OnCheckedChangeListener
{

	final PhoneDataBackup owner;

	RestoreToggleListener(PhoneDataBackup phonedatabackup)
	{
		owner = phonedatabackup;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		owner.dialog.setAllItemsChecked(flag);
	}
}
