/*
 * A button handler for the install-location dialog that only closes the dialog and leaves
 * preferences unchanged.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final InstallLocationDialog owner;
	
	DismissClickListener(InstallLocationDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
