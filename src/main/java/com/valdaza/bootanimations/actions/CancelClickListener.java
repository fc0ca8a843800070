/*
 * Handles the conversion dialog's cancel button: it closes the dialog and, if the owner has a
 * listener set, reports Cancelled together with the owner's output file.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final GifToBootAnimation owner;
	
	CancelClickListener(GifToBootAnimation owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		if (owner.resultListener != null)
		{
			owner.resultListener.onResult(ConversionResult.Cancelled, owner.outputFile);
		}
	}
	
}
