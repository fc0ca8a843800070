/*
 * Master toggle for the restore list: it checks or unchecks every item in the owner's current
 * dialog at once.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.CompoundButton;

class RestoreToggleListener implements CompoundButton.OnCheckedChangeListener
{

	final PhoneDataBackup owner;

	RestoreToggleListener(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		owner.dialog.setAllItemsChecked(isChecked);
	}
}
