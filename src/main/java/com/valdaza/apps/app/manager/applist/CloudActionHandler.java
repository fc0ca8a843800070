package com.valdaza.apps.app.manager.applist;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.menu.SelectionAction;
import com.valdaza.apps.app.manager.menu.SelectionActionListener;

import java.util.ArrayList;

/**
 * Turns selection-menu actions into calls on a CloudAppList. The select actions change the
 * selection. Delete and restore copy the selected apps, do nothing when none are selected, and
 * pass them on when the list allows actions. Otherwise they show a login toast and call
 * onActionsUnavailable, which starts authorization in the Dropbox list.
 */
class CloudActionHandler implements SelectionActionListener {

	final CloudAppList owner;
	
	CloudActionHandler(CloudAppList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSelectionAction(SelectionAction action) {
        switch (action) {
            case SelectAll:
                owner.selectAll();
                break;
            
            case SelectInverse:
                owner.invertSelection();
                break;
            
            case SelectNone:
                owner.deselectAll();
            case DeleteCloudApps:
                ArrayList<CloudApp> backupApps = new ArrayList<CloudApp>(); 
                backupApps.addAll(owner.getSelectedApps());
                // An empty selection ends here, with no toast and no call to the list.
                if (!backupApps.isEmpty()) {
                    // canShowActions acts as the login gate. In DropboxAppList it is true only
                    // while the account is linked.
                    if (owner.canShowActions()) {
                        // toArray with an empty array makes a new array sized to the selection.
                        owner.deleteApps(backupApps.toArray(new CloudApp[0]));
                    } else {
                        Toast.makeText(owner.context, 
                                ResourceIds.tst_login_first, Toast.LENGTH_LONG).show();
                        // Lets the list react to the missing login. DropboxAppList starts
                        // authorization here.
                        owner.onActionsUnavailable();
                    }
                }
                break;
            case RestoreCloudApps:
                backupApps = new ArrayList<CloudApp>();
                backupApps.addAll(owner.getSelectedApps());
                if (!backupApps.isEmpty()) {
                    if (owner.canShowActions()) {
                        // The whole selection is passed on, even when only one app is selected.
                        owner.restoreApps(backupApps.toArray(new CloudApp[0]));
                    } else {
                        Toast.makeText(owner.context, 
                                ResourceIds.tst_login_first, Toast.LENGTH_LONG).show();
                        owner.onActionsUnavailable();
                    }
                }
                break;
        }
	}
}
