/*
 * Button handler for the install path picker dialog that only dismisses the dialog and writes
 * nothing to the preferences.
 */
package com.valdaza.font.manager.activities;

import android.content.DialogInterface;

class InstallPathCancelClickListener implements DialogInterface.OnClickListener
{
	
	final InstallPathClickListener owner;
	
	InstallPathCancelClickListener(InstallPathClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which)
	{
		dlg.dismiss();
	}
}
