/*
 * Closes the invalid-input error dialog. The owner reference is stored but not used.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class OkErrorListener implements DialogInterface.OnClickListener {

	final AdListView owner;

	OkErrorListener(AdListView adListView) {
		owner = adListView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
