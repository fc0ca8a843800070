/*
 * A Dropbox-backed CloudAppList that sets CLOUD_SERVICE, leaves login state to DropboxHelper, and
 * lists, deletes and restores backups through DropboxBackupUtil using the helper's mApi. load
 * starts a worker thread whose listing callbacks add each found CloudApp to mCloudApps and
 * re-sort, and whose final callback hides the progress, sets mLoaded and refreshes the options
 * menu. Single deletes and restores run on worker threads behind a progress dialog. Batch deletes
 * and restores are handed to DropboxBackupService by intent action.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.app.manager.service.DropboxBackupService;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.jrummyapps.appmanager.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class DropboxBackupList extends CloudAppList {
	
	/**
	 * Preference keys for this list's own sort and filter choices.
	 */
	public static String PREF_SORT_TYPE = "dropbox_list_sort_type";
	public static String PREF_FILTER_TYPE = "dropbox_list_filter_type";
	
	public DropboxHelper mDropboxHelper;
	public DropboxBackupUtil mDropboxUtil;
	
	public DropboxBackupList(Activity activity) {
		// Uses the root view of the activity's content area as the list's parent.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public DropboxBackupList(Context context, ViewGroup rootView) {
		super(context, rootView);

		CLOUD_SERVICE = CloudApp.CloudService.Dropbox;
		mDropboxHelper = DropboxHelper.getInstance(context);
		mDropboxUtil = new DropboxBackupUtil(context);
	}
	
	public void onResume() {
		mDropboxHelper.onActivityResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean isLoggedIn() {
		return mDropboxHelper.isLoggedIn();
	}
	
	@Override
	public void logIn() {
		mDropboxHelper.logIn();
	}
	
	/**
	 * The list and progress are shown at once, and results arrive a row at a time through
	 * mDropboxListener. The activity progress bar is used only when an AppCompatActivity is
	 * available.
	 */
	public void load() {
		showProgress();
		showList();
		AppCompatActivity activity = getAppCompatActivity();
		if (activity != null)
			activity.setSupportProgressBarVisibility(true);
		Thread listDropboxBackups = new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				mDropboxUtil.listBackupsOnDropbox(mDropboxHelper.mApi, false, mDropboxListener);
			}
			
		};
		listDropboxBackups.start();
	}
	
	@Override
	protected void deleteSelected(ArrayList<CloudApp> checked) {
		// The checked apps travel as a parcelable list extra under "CLOUD_APPS", and the service
		// named by the action does the deleting.
		Intent deleteSelected = new Intent(mContext, DropboxBackupService.class);
		deleteSelected.setAction("com.valdaza.apps.app.manager.service.DELETE_CLOUD_APPS");
		deleteSelected.putParcelableArrayListExtra("CLOUD_APPS", checked);
		mContext.startService(deleteSelected);
	}
	
	@Override
	protected void restoreSelected(ArrayList<CloudApp> checked) {
		Intent restoreBackups = new Intent(mContext, DropboxBackupService.class);
		restoreBackups.setAction("com.valdaza.apps.app.manager.service.RESTORE_CLOUD_APPS");
		restoreBackups.putParcelableArrayListExtra("CLOUD_APPS", checked);
		mContext.startService(restoreBackups);
	}
	
	@Override
	protected void delete(final CloudApp app) {
		// The minimize button only dismisses the dialog; the delete thread keeps running.
		final EasyDialog builder = new EasyDialog
				.Builder(mContext)
				.setTitle(R.string.please_wait)
				.setIcon(R.drawable.ic_action_delete)
				.setIndeterminateProgress(R.string.prg_deleting)
				.setIndeterminateHorizontalProgress(app.label)
				.setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
				.show();
		Thread thread = new Thread() {
			
			@Override
			public void run() {
				Looper.prepare();
				final boolean deleted = mDropboxUtil.delete(mDropboxHelper.mApi, app);
				// The result is reported through sHandler, and only a failure shows a toast naming
				// the app.
				sHandler.post(new Runnable() {
					
					@Override
					public void run() {
						builder.dismiss();
						if (!deleted) {
							String failed = getString(R.string.nt_failed_deleting, app.label);
							Toast.makeText(mContext, failed, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		};
		thread.start();
	}
	
	@Override
	protected void restore(final CloudApp app) {
		final EasyDialog progressDialog = new EasyDialog
				.Builder(mContext)
				.setTitle(R.string.please_wait)
				.setIcon(R.drawable.ic_action_install_apk)
				.setIndeterminateProgress(R.string.prg_restoring)
				.setIndeterminateHorizontalProgress(app.label)
				.setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
				.show();
		new Thread() {
			public void run() {
				Looper.prepare();
				// A two-step horizontal progress is used only when both an APK and a data backup
				// exist. onStart sets the maximum to 2, the current value to 0, and labels it with
				// the APK file name, such as "app.apk" from ".../app.apk". Each later callback
				// adds one step, and the second shows the tar file name. onFinished dismisses the
				// dialog in every case.
				mDropboxUtil.restoreCloudApp(mDropboxHelper.mApi, app, new DropboxBackupUtil.OnCloudAppRestoreListener() {
					
					@Override
					public void onStart(CloudApp app) {
						if (app.hasApkBackup && app.hasDataBackup) {
							String apk = app.apkPath.substring(app.apkPath.lastIndexOf("/") + 1);
							progressDialog.getBuilder().setHorizontalProgress(2, 0, apk);
							progressDialog.rebuild();
						}
					}

					@Override
					public void onRestoredData(CloudApp app) {
						if (app.hasApkBackup && app.hasDataBackup)
							progressDialog.incrementProgress();
					}

					@Override
					public void onInstalledApk(CloudApp app) {
						if (app.hasApkBackup && app.hasDataBackup) {
							String tar = app.tarPath.substring(app.tarPath.lastIndexOf("/") + 1);
							progressDialog.incrementProgress(tar);
						}
					}

					@Override
					public void onFinished(CloudApp app) {
						progressDialog.dismiss();
					}
					
				});
			};
		}.start();
	}
	
	private DropboxBackupUtil.ListDropboxBackupsListener mDropboxListener = new DropboxBackupUtil.ListDropboxBackupsListener() {
		
		@Override
		public void onFound(CloudApp app) {
			// Each found app is appended and the whole list is sorted and filtered again, so rows
			// appear while the listing is still running.
			mCloudApps.add(app);
			sortAndFilter();
		}

		@Override
		public void onFinished(List<CloudApp> backups) {
			hideProgress();
			showList();
			toggleEmptyList();
			// mLoaded becomes true only here, once the full listing has ended, and the options
			// menu is rebuilt to reflect it.
			mLoaded = true;
			AppCompatActivity activity = getAppCompatActivity();
			if (activity != null) {
				activity.setSupportProgressBarVisibility(false);
				activity.invalidateOptionsMenu();
			}
		}
	};
	
}
