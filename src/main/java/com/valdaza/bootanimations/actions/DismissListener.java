/*
 * A dialog button handler used by BootAnimationActions that only closes the dialog and runs no
 * action.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener
{
	final BootAnimationActions owner;
	
	DismissListener(BootAnimationActions owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
