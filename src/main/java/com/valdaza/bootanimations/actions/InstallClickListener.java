/*
 * Confirms an installation from a dialog: it closes the dialog and asks the owning
 * BootAnimationActions to run Install on the boot animation this listener was created for.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

import com.valdaza.bootanimations.model.BootAnimation;

class InstallClickListener implements DialogInterface.OnClickListener
{
	final BootAnimationActions owner;
	private final BootAnimation item;
	
	InstallClickListener(BootAnimationActions owner, BootAnimation item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		owner.performAction(Action.Install, item);
	}
}
