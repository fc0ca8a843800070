/*
 * Connects the cloud app list to Box: BoxListing fetches backed-up apps, single deletes and
 * restores run in the foreground behind a progress dialog, and multi-app deletes and restores are
 * handed to BoxBackupService by intent. BoxHelper holds the login state, canShowActions gates
 * actions on it, and onActionsUnavailable starts a login. The activity must pass its results to
 * handleAuthResult so the listing is rebuilt with the new auth. reloadApps starts a listing whose
 * BoxTaskListener callbacks append to allApps and call refreshMenu.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.R;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.cloud.box.AppDownloader;
import com.valdaza.apps.app.manager.cloud.box.BoxListing;
import com.valdaza.apps.app.manager.cloud.box.CloudAppDeleter;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.ArrayList;

public class BoxCloudManager extends CloudAppList {

	/**
	 * Replaced in handleAuthResult after BoxHelper accepts an auth result, so holding an older
	 * reference keeps the old auth state.
	 */
	public BoxListing boxLoader;

	public BoxHelper authManager;

	public BoxCloudManager(Activity activity) {
		// Uses the root view above the activity's content view as the list container.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public BoxCloudManager(Context context, ViewGroup root) {
		super(context, root);
		cloudProvider = CloudProvider.Box;
		authManager = new BoxHelper(context);
		boxLoader = new BoxListing(authManager);
	}

	@Override
	public boolean canShowActions() {
		return authManager.isLoggedIn();
	}

	@Override
	public void deleteApp(CloudApp app) {
		// A fresh deleter is made on each call, and the dialog offers only a minimize button.
		// BoxDeleteListener closes the dialog on both success and failure.
		CloudAppDeleter deleter = new CloudAppDeleter(authManager);
		CustomDialog dialog = new DialogBuilder(context)
			.setTitle(app.appName)
			.setIconDrawable(app.icon)
			.setDescriptionRes(R.string.prg_deleting)
			.setInputText("")
			.setNegativeButton(R.string.db_minimize, CustomDialog.dismissListener)
			.show();
		deleter.deleteBackup(app, new BoxDeleteListener(this, dialog));
	}

	@Override
	protected void deleteAppList(ArrayList<CloudApp> apps) {
		// The action string and the "CLOUD_APPS" extra key form the contract with BoxBackupService
		// for bulk deletes.
		Intent intent = new Intent(context, BoxBackupService.class);
		intent.setAction("com.example.apps.app.manager.service.DELETE_BOX_APPS");
		intent.putParcelableArrayListExtra("CLOUD_APPS", apps);
		context.startService(intent);
	}

	public boolean handleAuthResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		// Returns true only when BoxHelper reports that it consumed the result. The listing is
		// then recreated with the updated auth, and other results are left for the caller.
		if (authManager.onActivityResult(requestCode, resultCode, data)) {
			handled = true;
			boxLoader = new BoxListing(authManager);
		}
		return handled;
	}

	@Override
	public void onActionsUnavailable() {
		authManager.logIn();
	}

	/**
	 * Runs when a listing starts and when it completes. It marks hasSelection and invalidates the
	 * options menu so action items are rebuilt, and it skips the menu step when no
	 * SherlockActivity is available.
	 */
	final void refreshMenu() {
		hideEmptyState();
		showCurrentList();
		updateEmptyState();
		setProgressVisible(false);
		hasSelection = true;
		final SherlockActivity activity = getSherlockActivity();
		if (activity != null) {
			activity.invalidateOptionsMenu();
		}
	}

	@Override
	public void restoreApp(CloudApp app) {
		final AppDownloader restorer = new AppDownloader(authManager);
		// Minimize only hides the dialog while the download continues. The positive button,
		// labelled cancel, stops the download through CancelRestoreListener.
		final CustomDialog dialog = new DialogBuilder(context)
			.setTitle(app.appName)
			.setIconDrawable(app.icon)
			.setDescriptionRes(R.string.prg_restoring)
			.setInputText("")
			.setNegativeButton(R.string.db_minimize, CustomDialog.dismissListener)
			.setPositiveButton(R.string.db_cancel, new CancelRestoreListener(this, restorer))
			.show();
		// The dialog is shown before the download starts, so RestoreProgressListener always has a
		// dialog to update.
		restorer.start(app, new RestoreProgressListener(this, dialog, app));
	}

	@Override
	protected void restoreAppList(ArrayList<CloudApp> apps) {
		Intent intent = new Intent(context, BoxBackupService.class);
		intent.setAction("com.example.apps.app.manager.service.RESTORE_BOX_APPS");
		intent.putParcelableArrayListExtra("CLOUD_APPS", apps);
		context.startService(intent);
	}

	public void createSearchView() {
		// Only reloads the Box auth token.
		authManager.reloadAuthToken();
	}

	public void reloadApps() {
		// Progress and the loading state are shown first. The results then arrive through
		// BoxTaskListener, which appends to allApps.
		this.setProgressVisible(true);
		showLoading();
		showCurrentList();
		boxLoader.listApps(new BoxTaskListener(this));
	}

}
