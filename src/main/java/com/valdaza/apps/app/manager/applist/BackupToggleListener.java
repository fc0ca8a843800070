/*
 * Master toggle for the backup list: checking or unchecking it sets every item of the owner's
 * current dialog to the same state.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.CompoundButton;

class BackupToggleListener implements CompoundButton.OnCheckedChangeListener
{

	final PhoneDataBackup owner;

	BackupToggleListener(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		owner.dialog.setAllItemsChecked(isChecked);
	}
}
