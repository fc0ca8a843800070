/*
 * Dropbox version of the cloud app list. Deleting or restoring one app runs a dedicated thread
 * behind a progress dialog that can be minimized. Multi-app deletes and restores go to
 * DropboxBackupService as an intent action with a "CLOUD_APPS" parcelable list. Actions are
 * allowed only while the Dropbox account is linked; otherwise authorization starts.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.app.manager.cloud.dropbox.LoadCallback;
import com.valdaza.apps.app.manager.service.DropboxBackupService;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dropbox.DropboxManager;

import java.util.ArrayList;

/**
 * This class inherits CloudAppList to manage a cloud backup/restore list for Dropbox.
 *
 */
public class DropboxAppList extends CloudAppList {

	/**
	 * Preference keys for this list's sort and filter choices. They are kept apart from other
	 * lists' keys.
	 */
	public static String sortTypeKey = "dropbox_list_sort_type";
	public static String filterTypeKey = "dropbox_list_filter_type";
    public DropboxManager settings;
	public DropboxBackupUtil cloudStore;
    /**
     * Callback object bound to this list.
     */
    LoadCallback listener = new CloudListener(this);

    public DropboxAppList(Activity activity) {
    	// Uses the root view of the activity's content area as the container.
    	this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public DropboxAppList(Context context, ViewGroup containerLayout) {
    	super(context, containerLayout);
		// Sets the provider field of the base class before the Dropbox helpers are created.
		cloudProvider = CloudProvider.Dropbox;
		settings = DropboxManager.getInstance(context);
    	cloudStore = new DropboxBackupUtil(context);
    }
    
    @Override
	protected void deleteApp(CloudApp app) {
		// The progress dialog names the app, and its minimize button only dismisses the dialog, so
		// the delete thread keeps running.
		CustomDialog progress = new DialogBuilder(context)
				.setTitle(ResourceIds.please_wait)
				.setIcon(DrawableResources.ic_action_delete)
				.setProgressMessage(ResourceIds.prg_deleting).setProgressDetail(app.appName)
				.setPositiveButton(ResourceIds.db_minimize, CustomDialog.dismissListener).show();
		CloudDeleteThread thread = new CloudDeleteThread(this, app, progress);
        thread.start();
	}
	
	@Override
	protected void deleteAppList(ArrayList<CloudApp> appList) {
	    // Many deletes go to the service instead of a thread here. The action string and the
	    // "CLOUD_APPS" key must match what DropboxBackupService reads.
	    Intent intent = new Intent(context, DropboxBackupService.class);
	    intent.setAction("com.valdaza.apps.app.manager.service.DELETE_CLOUD_APPS");
	    intent.putParcelableArrayListExtra("CLOUD_APPS", appList);
	    context.startService(intent);
	}

    @Override
	public boolean canShowActions() {
		// Gate used by CloudActionHandler: actions are offered only while Dropbox is linked.
		return settings.isLinked();
	}

    @Override
	public void onActionsUnavailable() {
		// Called when an action was refused because the account is not linked, so the user is sent
		// into authorization.
		settings.startAuth();
	}

    @Override
	protected void restoreApp(CloudApp app) {
		CustomDialog progress = new DialogBuilder(context)
				.setTitle(ResourceIds.please_wait)
				.setIcon(DrawableResources.ic_action_install_apk)
				.setProgressMessage(ResourceIds.prg_restoring).setProgressDetail(app.appName)
				.setPositiveButton(ResourceIds.db_minimize, CustomDialog.dismissListener).show();
		// Same pattern as deleteApp: a progress dialog that can be minimized, plus a worker thread
		// for this app.
		CloudDownloadThread thread = new CloudDownloadThread(this, app, progress);
        thread.start();
	}

	@Override
	protected void restoreAppList(ArrayList<CloudApp> appList) {
	    // Uses the same service and extra key as deleteAppList, and only the action string
	    // differs.
	    Intent intent = new Intent(context, DropboxBackupService.class);
	    intent.setAction("com.valdaza.apps.app.manager.service.RESTORE_CLOUD_APPS");
	    intent.putParcelableArrayListExtra("CLOUD_APPS", appList);
	    context.startService(intent);
	}

	public void createSearchView() {
		settings.finishAuth();
	}

    public void reloadList() {
        // Shows the loading state and the list container, plus the activity's progress bar when a
        // SherlockActivity is present, before CloudLoadThread starts fetching.
        showLoading();
        showCurrentList();
        SherlockActivity activity = getSherlockActivity();
        if (activity != null)
            activity.setSupportProgressBarVisibility(true);
        CloudLoadThread thread = new CloudLoadThread(this);
        thread.start();
    }
    
    @Override
    public void stop() {
    	super.stop();
    }
}
