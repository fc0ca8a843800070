/*
 * Cancel handler for the preview phrase dialog; it only dismisses the dialog, so no phrase is
 * written.
 */
package com.valdaza.font.manager.activities;

import android.content.DialogInterface;

class PhraseCancelClickListener implements DialogInterface.OnClickListener
{
	
	final PhrasePreferenceClickListener owner;
	
	PhraseCancelClickListener(PhrasePreferenceClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which)
	{
		dlg.dismiss();
	}
}
