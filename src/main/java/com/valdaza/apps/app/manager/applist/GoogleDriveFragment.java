/*
 * A CloudAppList backed by Google Drive. Construction connects a DriveManager and wraps it in a
 * DriveBackupManager. Single-app delete and restore show a minimizable progress dialog and hand
 * the work to a worker thread, while multi-app operations go to DriveBackupService as intents.
 * Activity results must be forwarded here so that a handled sign-in rebuilds driveClient.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.cloud.gdrive.DriveBackupManager;
import com.valdaza.apps.app.manager.service.DriveBackupService;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.gdrive.DriveManager;

import java.util.ArrayList;

public class GoogleDriveFragment extends CloudAppList {

	/**
	 * canShowActions reads this account's login state, and onActionsUnavailable starts a login
	 * through it.
	 */
	public DriveManager driveAccount;
	/**
	 * The delete, restore and load threads read this field when they run, so they pick up
	 * whichever instance is current after a rebuild.
	 */
	public DriveBackupManager driveClient;

	public GoogleDriveFragment(Activity activity) {
		this(activity,
				(ViewGroup) activity.findViewById(android.R.id.content)
						.getRootView());
	}

	public GoogleDriveFragment(Context context, ViewGroup parentLayout) {
		super(context, parentLayout);
		cloudProvider = CloudProvider.GoogleDrive;
		driveAccount = new DriveManager(context).connect();
		driveClient = new DriveBackupManager(this.context, driveAccount);
	}

	@Override
	public void deleteApp(CloudApp cloudApp) {
		// The negative button only dismisses the dialog; the worker thread keeps its reference and
		// dismisses it again when it finishes.
		CustomDialog progressDialog = new DialogBuilder(context)
				.setTitle(ResourceIds.please_wait)
				.setIconFromResource(DrawableResources.ic_action_delete)
				.setDescriptionRes(ResourceIds.prg_deleting)
				.setInputText(cloudApp.appName)
				.setNegativeButton(ResourceIds.db_minimize,
						CustomDialog.dismissListener).show();
		new GoogleDriveDeleteThread(this, cloudApp, progressDialog).start();
	}

	@Override
	protected void deleteAppList(ArrayList<CloudApp> cloudAppList) {
		// Lists go to the service instead of a thread; the action string selects deletion and the
		// apps travel under CLOUD_APPS.
		Intent intent = new Intent(context, DriveBackupService.class);
		intent.setAction("com.valdaza.apps.app.manager.service.DELETE_GDRIVE_APPS");
		intent.putParcelableArrayListExtra("CLOUD_APPS", cloudAppList);
		context.startService(intent);
	}

	@Override
	public boolean canShowActions() {
		return driveAccount.isLoggedIn();
	}

	public boolean onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// A new DriveBackupManager is built only when DriveManager handles the result; otherwise
		// false is returned and driveClient is kept.
		if (driveAccount.handleActivityResult(requestCode, responseCode, intent)) {
			driveClient = new DriveBackupManager(context, driveAccount);
			return true;
		}
		return false;
	}

	@Override
	public void onActionsUnavailable() {
		driveAccount.logIn();
	}

	@Override
	public void restoreApp(CloudApp cloudApp) {
		CustomDialog progressDialog = new DialogBuilder(context)
				.setTitle(ResourceIds.please_wait)
				.setIconFromResource(DrawableResources.ic_action_install_apk)
				.setDescriptionRes(ResourceIds.prg_restoring)
				.setInputText(cloudApp.appName)
				.setNegativeButton(ResourceIds.db_minimize,
						CustomDialog.dismissListener).show();
		new GoogleDriveRestoreThread(this, cloudApp, progressDialog).start();
	}

	@Override
	protected void restoreAppList(ArrayList<CloudApp> cloudAppList) {
		Intent intent = new Intent(context, DriveBackupService.class);
		intent.setAction("com.valdaza.apps.app.manager.service.RESTORE_GDRIVE_APPS");
		intent.putParcelableArrayListExtra("CLOUD_APPS", cloudAppList);
		context.startService(intent);
	}

	public void createSearchView() {
		// Replaces driveAccount with a DriveManager from init(false) rather than connect();
		// driveClient is left unchanged here.
		driveAccount = new DriveManager(context).init(false);
	}

	public void loadApps() {
		new GoogleDriveLoadThread(this).start();
	}

}
