/*
 * Lists, deletes and restores app backups kept on Google Drive by plugging a Drive helper and a
 * backup utility into the shared cloud list base class. The constructor sets the cloud service and
 * builds the helper first, then the utility from it. onActivityResult and onResume rebuild the
 * utility so that it wraps the current helper. load, delete and restore each run their Drive work
 * on a new thread and report back through listener callbacks or posts to sHandler. Multi-selection
 * delete and restore are handed to DriveBackupService through intents instead.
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
import com.valdaza.apps.app.manager.cloud.gdrive.DriveBackupUtil;
import com.valdaza.apps.app.manager.service.DriveBackupService;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.gdrive.DriveFile;
import com.valdaza.apps.gdrive.DriveHelper;
import com.jrummyapps.appmanager.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class GoogleDriveBackupList extends CloudAppList {

    public DriveHelper mDriveHelper;
    public DriveBackupUtil mBackupUtil;

    public GoogleDriveBackupList(Activity activity) {
        // The root view above the activity's content view becomes the parent for the list.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public GoogleDriveBackupList(Context context, ViewGroup parent) {
        super(context, parent);
        CLOUD_SERVICE = CloudApp.CloudService.GoogleDrive;
        // The helper must exist before the utility, which takes it as a constructor argument;
        // onResume later re-creates both and calls init(false) instead of init().
        mDriveHelper = new DriveHelper(context).init();
        mBackupUtil = new DriveBackupUtil(mContext, mDriveHelper);
    }

    @Override
    public boolean isLoggedIn() {
        return mDriveHelper.isLoggedIn();
    }

    @Override
    public void logIn() {
        mDriveHelper.logIn();
    }

    /**
     * Returns true only when the helper consumes the result. In that case the utility is rebuilt
     * around the same helper, so it is created after the helper has handled the result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mDriveHelper.onActivityResult(requestCode, resultCode, data)) {
            mBackupUtil = new DriveBackupUtil(mContext, mDriveHelper);
            return true;
        }
        return false;
    }

    /**
     * Each resume replaces both objects, so any reference kept to the previous helper or utility
     * is no longer the one this list uses.
     */
    public void onResume() {
        mDriveHelper = new DriveHelper(mContext).init(false);
        mBackupUtil = new DriveBackupUtil(mContext, mDriveHelper);
    }

    /**
     * Listing runs off the calling thread. Progress, list visibility and mLoaded are updated from
     * the listener callbacks, or from the error path below.
     */
    public void load() {
        new Thread() {
            @Override
            public void run() {
                // Gives the worker thread a Looper, which Android requires before a Handler is
                // created on that thread.
                Looper.prepare();
                // Any exception during listing hides the progress, marks the list loaded and shows
                // the error in a toast.
                try {
                    mBackupUtil.listCloudApps(false, new DriveBackupUtil.OnListCloudAppListener() {

                        @Override
                        public void onStartListingDrive() {
                            showSupportProgress(true);
                            showProgress();
                            showList();
                        }

                        @Override
                        public void onFinishedListingDrive(List<CloudApp> cloudApps) {
                            hideProgress();
                            showList();
                            toggleEmptyList();
                            showSupportProgress(false);
                            // Marks loading as finished, then asks the hosting activity, if there
                            // is one, to rebuild its options menu.
                            mLoaded = true;
                            AppCompatActivity compatActivity = getAppCompatActivity();
                            if (compatActivity != null) {
                                compatActivity.invalidateOptionsMenu();
                            }
                        }

                        @Override
                        public void onAddedCloudApp(CloudApp cloudApp) {
                            // Each backup is appended as it arrives and the whole list is
                            // re-sorted and filtered, so sorting runs once per added app.
                            mCloudApps.add(cloudApp);
                            sortAndFilter();
                        }

                        // Raw file batches are not used here.
                        @Override public void onParsingFiles(List<DriveFile> files) {}
                    });
                } catch (final Exception e) {
                    // Unlike the normal finish, this path does not toggle the empty view or
                    // invalidate the options menu.
                    sHandler.post(new Runnable() {
                        public void run() {
                            hideProgress();
                            showSupportProgress(false);
                            mLoaded = true;
                            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void delete(final CloudApp app) {
        // The Minimize button only dismisses the dialog; the delete thread keeps running.
        final EasyDialog progressDialog = new EasyDialog.Builder(mContext)
                .setTitle(R.string.please_wait)
                .setIcon(R.drawable.ic_action_delete)
                .setIndeterminateProgress(R.string.prg_deleting)
                .setIndeterminateHorizontalProgress(app.label)
                .setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
                .show();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // The boolean result is carried into the posted runnable. A toast appears only on
                // failure, and the dialog is dismissed either way.
                final boolean deleted = mBackupUtil.delete(app);
                sHandler.post(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        if (!deleted) {
                            String msg = getString(R.string.nt_failed_deleting, app.label);
                            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void restore(final CloudApp app) {
        final EasyDialog progressDialog = new EasyDialog.Builder(mContext)
                .setTitle(R.string.please_wait)
                .setIcon(R.drawable.ic_action_install_apk)
                .setIndeterminateProgress(R.string.prg_restoring)
                .setIndeterminateHorizontalProgress(app.label)
                .setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
                .show();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mBackupUtil.restore(app, new DriveBackupUtil.OnCloudAppRestoreListener() {

                    public void onStart(CloudApp cloudApp) {
                        // A two-step bar is shown only when both an APK and a data backup exist,
                        // labelled with the APK file name; for example, "/backups/app.apk" becomes
                        // "app.apk".
                        if (cloudApp.hasApkBackup && cloudApp.hasDataBackup) {
                            String progressText = cloudApp.apkPath.substring(cloudApp.apkPath.lastIndexOf("/") + 1);
                            progressDialog.getBuilder().setHorizontalProgress(2, 0, progressText);
                            progressDialog.rebuild();
                        }
                    }

                    public void onRestoredData(CloudApp cloudApp) {
                        // Restored data counts as one step without changing the label.
                        if (cloudApp.hasApkBackup && cloudApp.hasDataBackup) {
                            progressDialog.incrementProgress();
                        }
                    }

                    public void onInstalledApk(CloudApp cloudApp) {
                        if (cloudApp.hasApkBackup && cloudApp.hasDataBackup) {
                            // Counts the APK step and relabels the bar with the archive file name
                            // taken after the last slash.
                            String progressText = cloudApp.tarPath.substring(cloudApp.tarPath.lastIndexOf("/") + 1);
                            progressDialog.incrementProgress(progressText);
                        }
                    }

                    // The dialog is dismissed on finish whether or not the two-step bar was shown.
                    public void onFinished(CloudApp cloudApp) {
                        progressDialog.dismiss();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void deleteSelected(ArrayList<CloudApp> cloudApps) {
        // The service picks its work from the intent action and receives the selection as a
        // parcelable list under the CLOUD_APPS extra.
        Intent i = new Intent(mContext, DriveBackupService.class);
        i.setAction("com.valdaza.apps.app.manager.service.DELETE_GDRIVE_APPS");
        i.putParcelableArrayListExtra("CLOUD_APPS", cloudApps);
        mContext.startService(i);
    }

    @Override
    protected void restoreSelected(ArrayList<CloudApp> cloudApps) {
        Intent i = new Intent(mContext, DriveBackupService.class);
        i.setAction("com.valdaza.apps.app.manager.service.RESTORE_GDRIVE_APPS");
        i.putParcelableArrayListExtra("CLOUD_APPS", cloudApps);
        mContext.startService(i);
    }
}
