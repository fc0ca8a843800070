/*
 * Turns a tap on a row of the font action dialog into a call on the dialog's listener, passing the
 * action stored in that row's tag and the dialog's font.
 */
package com.valdaza.font.manager.actions;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;

class ActionClickListener implements DialogInterface.OnClickListener
	{
		
		
		final FontActionDialog dialog;
		
		ActionClickListener(FontActionDialog dialog)
		{
			this.dialog = dialog;
		}
		
		
		@Override
		public void onClick(DialogInterface dlg, int which)
		{
			dlg.dismiss();
			ListItem li = dialog.items.get(which);
			FontAction action = (FontAction) li.tag;
			
			if (dialog.listener != null)
			{
				dialog.listener.onAction(action, dialog.font);
			}
		}
	}
