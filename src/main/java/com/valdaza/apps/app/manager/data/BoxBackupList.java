/*
 * Lists app backups stored in Box, using the shared CloudAppList UI with CLOUD_SERVICE set to Box.
 * A BoxHelper holds the login and a BoxCloudAppLister streams results; the lister is rebuilt after
 * the helper handles a login result. load adds each found backup as it arrives and re-sorts, and
 * initList ends loading on either finish or failure. Single deletes and restores run here with a
 * progress dialog, while batches are sent to BoxBackupService as intents carrying a "CLOUD_APPS"
 * list.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.box.BoxAppDeleter;
import com.valdaza.apps.app.manager.cloud.box.BoxAppRestore;
import com.valdaza.apps.app.manager.cloud.box.BoxCloudAppLister;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.appmanager.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class BoxBackupList extends CloudAppList {

	public BoxHelper mBoxHelper;
	public BoxCloudAppLister mLister;

	public BoxBackupList(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public BoxBackupList(Context context, ViewGroup root) {
		super(context, root);
		CLOUD_SERVICE = CloudApp.CloudService.Box;
		mBoxHelper = new BoxHelper(context);
		mLister = new BoxCloudAppLister(mBoxHelper);
	}

	@Override
	public boolean isLoggedIn() {
		return mBoxHelper.isLoggedIn();
	}

	@Override
	public void logIn() {
		mBoxHelper.logIn();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mBoxHelper.onActivityResult(requestCode, resultCode, data)) {
			// A new lister is made only when the helper consumed the result, so listing uses the
			// state after login.
			mLister = new BoxCloudAppLister(mBoxHelper);
			return true;
		}
		return false;
	}
	
	public void onResume() {
		mBoxHelper.onResume();
	}

	/**
	 * Used for both success and failure, so loading always ends with progress hidden, the empty
	 * view updated and mLoaded set. The options menu is rebuilt so items that depend on mLoaded
	 * refresh.
	 */
	private void initList() {
		hideProgress();
		showList();
		toggleEmptyList();
		showSupportProgress(false);
		mLoaded = true;
		AppCompatActivity activity = getAppCompatActivity();
		if (activity != null) activity.invalidateOptionsMenu();
	}
	
	public void load() {
		showSupportProgress(true);
		showProgress();
		showList();
		mLister.list(new BoxCloudAppLister.OnListCloudAppListener() {
			@Override
			public void onFound(CloudApp cloudApp) {
				// Each backup is added as soon as it is found, and the list is re-sorted and
				// refiltered every time, so rows show up during listing.
				mCloudApps.add(cloudApp);
				sortAndFilter();
			}
			
			@Override
			public void onFinished(List<CloudApp> cloudApps) {
				initList();
			}

			@Override
			public void onFailed() {
				initList();
			}
		});
	}

	@Override
	public void delete(final CloudApp cloudApp) {
		final BoxAppDeleter deleter = new BoxAppDeleter(mBoxHelper);
		// The dialog starts indeterminate and can be minimized. onStart switches it to a counted
		// bar with maxProgress steps, and each onProgress adds one.
		final EasyDialog dialog = new EasyDialog.Builder(mContext)
				.setTitle(cloudApp.label)
				.setIcon(cloudApp.icon)
				.setIndeterminateProgress(R.string.prg_deleting)
				.setIndeterminateHorizontalProgress("")
				.setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
				.show();
		deleter.execute(cloudApp, new BoxAppDeleter.BoxAppDeleteListener() {
			@Override
			public void onStart(int maxProgress) {
				dialog.getBuilder().setHorizontalProgress(maxProgress, 0, "");
				dialog.rebuild();
			}
			
			@Override
			public void onProgress() {
				dialog.incrementProgress();
			}
			
			@Override
			public void onFailed(CloudApp cloudApp) {
				// Failure and success both just close the dialog.
				dialog.dismiss();
			}

			@Override
			public void onFinished(CloudApp cloudApp) {
				dialog.dismiss();
			}
		});
	}
	
	@Override
	public void restore(final CloudApp cloudApp) {
		final BoxAppRestore restore = new BoxAppRestore(mBoxHelper);
		final EasyDialog dialog = new EasyDialog.Builder(mContext)
				.setTitle(cloudApp.label)
				.setIcon(cloudApp.icon)
				.setIndeterminateProgress(R.string.prg_restoring)
				.setIndeterminateHorizontalProgress("")
				.setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling stops the restore, which then reports through onCancelled.
						restore.cancel();
						dialog.dismiss();
					}
				})
				.show();
		restore.execute(cloudApp, new BoxAppRestore.OnRestoreListener() {
			@Override
			public void onDownloadStarted(int totalFiles, int maxProgress) {
				// The bar is fixed at 100 whatever maxProgress is reported.
				// updateProgressAsFileSize then scales byte counts against it.
				dialog.getBuilder().setHorizontalProgress(100, 0, "");
				dialog.rebuild();
			}

			@Override
			public void onProgress(long progress, long total) {
				// A progress value of -1 is skipped, leaving the bar as it is.
				if (progress != -1) {
					dialog.updateProgressAsFileSize((int) progress, (int) total);
				}
			}

			@Override
			public void onRestoreFiles() {
				// Once downloading ends, the bar goes back to indeterminate while the downloaded
				// files are restored.
				dialog.getBuilder().setIndeterminateHorizontalProgress(getString(R.string.please_wait));
				dialog.rebuild();
			}

			@Override
			public void onFinished() {
				dialog.dismiss();
			}

			@Override
			public void onFailed() {
				dialog.dismiss();
				Toast.makeText(mContext, getString(R.string.nt_failed_restoring, cloudApp.label), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled() {
				dialog.dismiss();
				Toast.makeText(mContext, "Cancelled restoring " + cloudApp.label, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void deleteSelected(ArrayList<CloudApp> cloudApps) {
		// The whole batch goes to BoxBackupService in one intent, so the deletes run in the
		// service and not in this list.
		Intent i = new Intent(mContext, BoxBackupService.class);  
		i.setAction("com.valdaza.apps.app.manager.service.DELETE_BOX_APPS");
		i.putParcelableArrayListExtra("CLOUD_APPS", cloudApps);
		mContext.startService(i);
	}

	@Override
	protected void restoreSelected(ArrayList<CloudApp> cloudApps) {
		Intent i = new Intent(mContext, BoxBackupService.class);  
		i.setAction("com.valdaza.apps.app.manager.service.RESTORE_BOX_APPS");
		i.putParcelableArrayListExtra("CLOUD_APPS", cloudApps);
		mContext.startService(i);
	}

}
