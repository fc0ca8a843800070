/*
 * Dialog button handler that only dismisses the dialog. Its stored fragment is not read in
 * onClick.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class CloseClickListener2 implements DialogInterface.OnClickListener
{
	final ActionHistoryFragment owner;

	CloseClickListener2(final ActionHistoryFragment fragment)
	{
		this.owner = fragment;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
