/*
 * Closes the per-app action dialog from CloudAppList.onAppClicked when its cancel button is
 * pressed.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final CloudAppList owner;

	CancelClickListener(CloudAppList appList) {
		owner = appList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
