/*
 * Delete button of the restore dialog; it hands off to deleteSelected, which removes the backup
 * file of each checked item.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements android.content.DialogInterface.OnClickListener
{

	final PhoneDataBackup owner;

	DeleteConfirmListener2(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onClick(DialogInterface dialog, int i)
	{
		owner.deleteSelected();
	}
}
