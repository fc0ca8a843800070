/*
 * Uploads one installed app's backup to Box, Dropbox or Google Drive, and shows the upload's
 * progress in a dialog that the back button cannot dismiss. upload picks the service-specific
 * method. Each method first checks the service login; when it is missing, it shows a toast and
 * opens the cloud backup settings screen instead. When logged in, it builds an EasyDialog and
 * hands the work to a service worker. BoxAppBackup runs its own thread and reports through
 * listener callbacks, while the Dropbox and Drive uploads run on a thread started here.
 * mBackupData is read when an upload starts, so setBackupData must be called before upload.
 */
package com.valdaza.apps.app.manager.cloud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.valdaza.apps.app.manager.activities.CloudBackupPreferences;
import com.valdaza.apps.app.manager.cloud.box.BoxAppBackup;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.app.manager.cloud.gdrive.DriveBackupUtil;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.util.file.FileUtil;
import com.jrummyapps.appmanager.cloud.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.List;

public class CloudAppUploader {

    /**
     * Context used for every helper, dialog, string lookup, toast and activity start; it is held
     * for the uploader's lifetime.
     */
    private Context mContext;

    /**
     * Whether the app's data archive is included. It defaults to false and is passed to every
     * service's upload.
     */
    private boolean mBackupData;

    public CloudAppUploader(Context ctx) {
        mContext = ctx;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * CloudAppUploader(ctx).setBackupData(true).upload(service, app).
     */
    public CloudAppUploader setBackupData(boolean backupData) {
        mBackupData = backupData;
        return this;
    }

    /**
     * A service value other than these three matches no case, and nothing happens.
     */
    public void upload(CloudApp.CloudService service, final AppInfo app) {
        switch (service) {
            case Box:
                uploadToBox(app);
                break;
            case Dropbox:
                uploadToDropbox(app);
                break;
            case GoogleDrive:
                uploadToDrive(app);
                break;
        }
    }

    /**
     * Upload an app to Box.
     * @param appInfo The {@link AppInfo} for the app to upload.
     */
    public void uploadToBox(AppInfo appInfo) {
        BoxHelper helper = new BoxHelper(mContext);
        if (!helper.isLoggedIn()) {
            Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
            safeStartActivity(mContext,
                    new Intent(mContext, CloudBackupPreferences.class));
        } else {
            // The constructor's default data setting from CloudAppHelper is replaced here by this
            // uploader's flag.
            final BoxAppBackup uploader =
                    new BoxAppBackup(helper, appInfo).setBackupData(mBackupData);
            final String APP_NAME = appInfo.getAppName(mContext.getPackageManager());
            // Minimize uses EasyDialog's shared dismiss listener and leaves the upload running;
            // only Cancel stops it.
            final EasyDialog dialog = new EasyDialog.Builder(mContext)
            .setTitle(R.string.box)
            .setIcon(R.drawable.box)
            .setCancelable(false)
            .setIndeterminateProgress(mContext.getString(R.string.prg_uploading_app, APP_NAME))
            .setIndeterminateHorizontalProgress("")
            .setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
            .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // cancel sets the stop flag and aborts any running transfer; BoxAppBackup then
                    // reports onCancelled, which dismisses the dialog again and shows the toast.
                    uploader.cancel();
                    dialog.dismiss();
                }
            }).show();
            uploader.setOnUploadBackupListener(new BoxAppBackup.OnUploadBackupListener() {
                @Override
                public void onStartUploading(List<File> files) {
                    // The bar is sized from the first queued file, which is the APK whenever it
                    // exists, because BoxAppBackup queues the APK, data, icon and JSON in that
                    // order. The file length is cast to int.
                    File firstFile = files.get(0);
                    int max = (int) firstFile.length();
                    dialog.getBuilder().setHorizontalProgress(
                            max, 0, firstFile.getName());
                    dialog.rebuild();
                }
                @Override
                public void onStart() {}
                @Override
                public void onStartUploadFile(File file) {
                    // Labels the bar with the file's extension in upper case rather than the full
                    // file name.
                    dialog.getHorizontalProgressMessageText()
                    .setText(FileUtil.getExtension(file.getAbsolutePath()).toUpperCase());
                }
                @Override
                public void onProgress(File file, long numBytes) {
                    // Shows the bytes sent so far against the file's total length, with both cast
                    // to int.
                    dialog.updateProgressAsFileSize((int) file.length(), (int) numBytes);
                }
                @Override
                public void onCleanUp() {
                    dialog.getBuilder().setIndeterminateHorizontalProgress(
                            mContext.getString(R.string.please_wait));
                    dialog.rebuild();
                }
                @Override
                public void onFinished() {
                    dialog.dismiss();
                }
                @Override
                public void onFailed(String error) {
                    // Failure only closes the dialog; the error text is not shown to the user.
                    dialog.dismiss();
                }
                @Override
                public void onCancelled() {
                    dialog.dismiss();
                    Toast.makeText(mContext, R.string.tst_cancelled_upload, Toast.LENGTH_LONG).show();
                }
            }).execute();
        }
    }

    /**
     * Upload an app to DropBox.
     * @param appInfo The {@link AppInfo} for the app to upload.
     */
    public void uploadToDropbox(final AppInfo appInfo) {
        // Uses the shared helper instance from getInstance, unlike Box and Drive, which build a
        // new helper for each call.
        final DropboxHelper dropboxHelper = DropboxHelper.getInstance(mContext);
        if (!dropboxHelper.isLoggedIn()) {
            Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
            safeStartActivity(mContext,
                    new Intent(mContext, CloudBackupPreferences.class));
        } else {
            final DropboxBackupUtil util = new DropboxBackupUtil(mContext);
            String appName = appInfo.getAppName(mContext.getPackageManager());
            final EasyDialog dialog = new EasyDialog.Builder(mContext)
            .setTitle(R.string.please_wait)
            .setIcon(R.drawable.dropbox)
            .setCancelable(false)
            .setIndeterminateProgress(mContext.getString(R.string.prg_uploading_app, appName))
            .setIndeterminateHorizontalProgress(appInfo.packageName)
            .setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
            .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                // Cancel shows the toast and closes the dialog before telling the upload utility
                // to stop.
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(mContext, R.string.tst_cancelled_upload, Toast.LENGTH_LONG)
                    .show();
                    dialog.dismiss();
                    util.cancelUpload();
                }
            }).show();

            new Thread() {
                @Override
                public void run() {
                    // Gives the worker thread a Looper, which Android requires before a Handler
                    // can be created on that thread.
                    Looper.prepare();
                    util.upload(dropboxHelper.mApi, appInfo, mBackupData, new CloudAppHelper.OnUploadListener() {
                        @Override
                        public void onStart(AppInfo app, File[] files) {}
                        @Override
                        public void onStartUploadFile(File file, int numBytes) {
                            // Each file resets the bar to a 0–100 scale, because onProgressUpdate
                            // delivers a percentage; numBytes is not used.
                            dialog.getBuilder().setHorizontalProgress(100, 0, file.getName());
                            dialog.rebuild();
                        }
                        @Override
                        public void onProgressUpdate(int progress) {
                            dialog.updateProgress(progress);
                            // A progress value of 40, for example, shows as 40 of 100.
                            dialog.setProgress(100, progress);
                        }
                        @Override
                        public void onFinished(AppInfo app, boolean uploadedSuccessfully) {
                            // Closes the dialog whether or not the upload succeeded.
                            dialog.dismiss();
                        }});
                }
            }.start();
        }
    }

    /**
     * Upload an app to Google Drive.
     * @param appInfo The {@link AppInfo} for the app to upload.
     */
    public void uploadToDrive(final AppInfo appInfo) {
        final DriveHelper driveHelper = new DriveHelper(mContext).init(false);
        if (!driveHelper.isLoggedIn() || driveHelper == null) {
            Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
            safeStartActivity(mContext,
                    new Intent(mContext, CloudBackupPreferences.class));
        } else {
            final DriveBackupUtil driveUtil = new DriveBackupUtil(mContext, driveHelper);
            String appName = appInfo.getAppName(mContext.getPackageManager());
            // No Cancel button is offered, and the bar stays indeterminate because every progress
            // callback below is empty.
            final EasyDialog dialog = new EasyDialog.Builder(mContext)
            .setTitle(R.string.please_wait)
            .setIcon(R.drawable.gdrive)
            .setCancelable(false)
            .setPositiveButton(R.string.db_minimize, EasyDialog.DIALOG_DISMISS_LISTENER)
            .setIndeterminateProgress(mContext.getString(R.string.prg_uploading_app, appName))
            .setIndeterminateHorizontalProgress(appInfo.packageName).show();
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    // Passes the shared delete-after-upload constant, so there is no per-call
                    // choice about keeping the local backup.
                    driveUtil.upload(appInfo, CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD, mBackupData,
                            new CloudAppHelper.OnUploadListener() {
                        @Override
                        public void onStart(AppInfo app, File[] files) {}
                        @Override
                        public void onStartUploadFile(File file, int numBytes) {}
                        @Override
                        public void onProgressUpdate(int progress) {}
                        @Override
                        public void onFinished(AppInfo app, boolean uploadedSuccessfully) {
                            // Finishing is the only event that closes this dialog.
                            dialog.dismiss();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Logs a fixed message, then starts the activity. A null intent returns without starting
     * anything; the context must be non-null.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
