/*
 * Dialog button handler that only dismisses the dialog; the stored owner is never read here.
 */
package com.valdaza.apps.util.download.activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final ItemClickListener owner;

	DismissListener(ItemClickListener itemClickListener) {
		owner = itemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
