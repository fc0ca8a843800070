/*
 * Handles a button press in a single cloud app's list dialog. The first entry of the clicked
 * button's id pair is its string resource: restore restores the app, delete deletes it as a
 * one-element array, and any other button does nothing.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.listdialog.ItemClickListener;
import com.valdaza.apps.listdialog.ListDialog;

class CloudAppDialogListener implements ItemClickListener {

	final CloudAppList owner;
    private final int[][] buttonIds;
    private final CloudApp app;
	
	CloudAppDialogListener(CloudAppList owner, int[][] buttonIds, CloudApp app) {
		this.owner = owner;
	    this.buttonIds = buttonIds;
	    this.app = app;
	}
	
	@Override
	public void onButtonClick(ListDialog dialog, int btnId, int pos) {
		// btnId indexes the button table, and element 0 of each pair is the resource used to pick
		// the action.
		int resId = buttonIds[btnId][0];
		if (resId == ResourceIds.btn_restore)
		    owner.restoreApp(app);
		else if (resId == ResourceIds.db_delete) {
		    owner.deleteApps(new CloudApp[] {app});
		}
	}
}
