/*
 * Starts a backup upload of one app to Box, Dropbox or Google Drive, picked by the provider passed
 * to uploadToCloud. Each provider method first checks that the user is signed in. If not, it shows
 * a toast and opens CloudBackupPrefsActivity. Otherwise it shows a progress dialog that the user
 * cannot cancel by tapping outside it, then runs the upload. Box goes through AppUploader and its
 * listener callbacks. Dropbox and Google Drive run their backup helper on a new thread. The
 * overwrite flag is set through the chained setter before an upload method is called.
 */
package com.valdaza.apps.app.manager.cloud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.valdaza.apps.app.manager.activities.CloudBackupPrefsActivity;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.app.manager.cloud.gdrive.GDriveBackupHelper;
import com.valdaza.apps.app.manager.cloud.transfer.AppUploader;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.google.AdHelper;
import com.valdaza.apps.util.io.FileCopier;
import com.jrummyapps.app.manager.R;

import java.io.File;
import java.util.List;

public class CloudUploader {

    /**
     * Used for toasts, dialogs, starting the preferences activity and resolving the app label
     * through the package manager.
     */
    private Context context;

    /**
     * Defaults to false. It is handed to whichever provider runs: to AppUploader for Box and to
     * the backup helpers for Dropbox and Drive.
     */
    private boolean overwrite;

    public CloudUploader(Context context) {
        this.context = context;
    }

    /**
     * Returns this so the call can be chained straight after the constructor. Set it before
     * calling an upload method, because each path reads the field when it starts work.
     */
    public CloudUploader setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    /**
     * Provider values not listed here do nothing.
     */
    public void uploadToCloud(CloudApp.CloudProvider provider, AppInfo app) {
        switch (provider) {
            case Box:
                uploadToBox(app);
                break;

            case Dropbox:
                uploadToDropbox(app);
                break;

            case GoogleDrive:
                uploadToGoogleDrive(app);
                break;
        }
    }

    public void uploadToBox(final AppInfo app) {
        final BoxHelper boxHelper = new BoxHelper(context);
        // A signed-out account never starts a transfer; the user is sent to the cloud backup
        // preferences instead.
        if (!boxHelper.isLoggedIn()) {
            Toast.makeText(context, R.string.tst_login_first, Toast.LENGTH_LONG).show();
            context.startActivity(new Intent(context, CloudBackupPrefsActivity.class));
        } else {
            // setOverwrite replaces the value AppUploader's constructor took from
            // CloudAppHelper.active, so this class's flag decides the Box upload.
            final AppUploader uploader = new AppUploader(boxHelper, app).setOverwrite(overwrite);
            String appName = app.getLabel(context.getPackageManager());
            // The summary starts empty and is filled by onUploadingFile with the name of each file
            // as it is sent. The neutral button does not touch the uploader, so the upload keeps
            // running after that button closes the dialog.
            final Dialog2 dialog = new Dialog2.DialogBuilder(context)
                    .setTitle(R.string.box)
                    .setIcon(R.drawable.box)
                    .setCancelable(false)
                    .setMessage(context.getString(R.string.prg_uploading_app, appName))
                    .setSummary("")
                    .setNeutralButton(R.string.db_minimize, Dialog2.DISMISS_LISTENER)
                    .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the flag and the current task are touched here. The "cancelled"
                            // toast is shown later, when the uploader reports onCancelled.
                            uploader.cancel();
                            dialog.dismiss();
                        }
                    })
                    .show();
            uploader.setListener(new AppUploader.UploadListener() {

                @Override public void onStart() {}

                @Override
                public void onUploadingFile(File file) {
                    // Shows the bare file name in upper case, for example "COM.EXAMPLE.APP.PNG"
                    // for an icon file.
                    dialog.getSummaryView().setText(FileCopier.getName(file.getAbsolutePath()).toUpperCase());
                }

                @Override public void onError(String errorMsg) {
                    dialog.dismiss();
                }

                @Override
                public void onFilesReady(List<File> files) {
                    // The list keeps the order APK, data, icon, JSON, with missing files dropped,
                    // so entry 0 is the APK only when the APK file exists. The progress maximum is
                    // that file's length in bytes cast to int.
                    final File apkFile = files.get(0);
                    final int apkKBSize = (int) apkFile.length();
                    dialog.getProgressView().setProgress(apkKBSize, 0, apkFile.getName());
                    dialog.showProgress();
                }

                @Override public void onSuccess() {
                    dialog.dismiss();
                }

                @Override public void onCancelled() {
                    dialog.dismiss();
                    Toast.makeText(context, R.string.tst_cancelled_upload, Toast.LENGTH_LONG)
                            .show();
                }

            }).start();
        }
    }

    public void uploadToDropbox(final AppInfo app) {
        final DropboxHelper dropboxHelper = DropboxHelper.getInstance(context);
        if (!dropboxHelper.isLinked()) {
            Toast.makeText(context, R.string.tst_login_first, Toast.LENGTH_LONG).show();
            context.startActivity(new Intent(context, CloudBackupPrefsActivity.class));
        } else {
            final DropboxBackupUtil backupUtil = new DropboxBackupUtil(context);
            String appName = app.getLabel(context.getPackageManager());
            final Dialog2 dialog = new Dialog2.DialogBuilder(context)
                    .setTitle(R.string.please_wait)
                    .setIcon(R.drawable.dropbox)
                    .setCancelable(false)
                    .setMessage(context.getString(R.string.prg_uploading_app, appName))
                    .setSummary(app.packageName)
                    .setNeutralButton(R.string.db_minimize, Dialog2.DISMISS_LISTENER)
                    .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(context, R.string.tst_cancelled_upload, Toast.LENGTH_LONG)
                                    .show();
                            dialog.dismiss();
                            backupUtil.cancel();
                        }
                    })
                    .show();
            // Looper.prepare gives this worker thread a Looper. Android requires one before a
            // Handler can be created on the thread.
            new Thread() {
                public void run() {
                    Looper.prepare();
                    backupUtil.backupApp(dropboxHelper.api, app, overwrite, new CloudAppHelper.Listener() {
                        @Override public void onFilesReady(AppInfo app, File[] files) {}

                        @Override public void onComplete(AppInfo app, boolean complete) {
                            dialog.dismiss();
                        }

                        @Override public void onError(int statusCode) {
                            // A failure status code is shown directly as the percent and as the
                            // progress out of 100.
                            dialog.setPercent(statusCode);
                            dialog.setProgress(100, statusCode);
                        }

                        @Override public void onFileWritten(File file, int bytesWritten) {
                            // Each written file resets the progress view to 0 of 100, labelled
                            // with that file's name.
                            dialog.getProgressView().setProgress(100, 0, file.getName());
                            dialog.showProgress();
                        }
                    });
                };

            }.start();
        }
    }

    public void uploadToGoogleDrive(final AppInfo app) {
        final AdHelper adHelper = new AdHelper(context).setInteractive(false);
        // The same sign-in gate as Box and Dropbox, using an AdHelper set to non-interactive.
        if (!adHelper.isLoggedIn() || adHelper == null) {
            Toast.makeText(context, R.string.tst_login_first, Toast.LENGTH_LONG).show();
            context.startActivity(new Intent(context, CloudBackupPrefsActivity.class));
        } else {
            final GDriveBackupHelper backupHelper = new GDriveBackupHelper(context, adHelper);
            String appName = app.getLabel(context.getPackageManager());
            // This dialog has no cancel button; only the neutral button is offered.
            final Dialog2 dialog = new Dialog2.DialogBuilder(context)
                    .setTitle(R.string.please_wait)
                    .setIcon(R.drawable.gdrive)
                    .setCancelable(false)
                    .setNeutralButton(R.string.db_minimize, Dialog2.DISMISS_LISTENER)
                    .setMessage(context.getString(R.string.prg_uploading_app, appName))
                    .setSummary(app.packageName)
                    .show();

            new Thread() {

                public void run() {
                    Looper.prepare();
                    // Passes the static CloudAppHelper.enabled flag and this uploader's overwrite
                    // flag. Of the listener callbacks, only onComplete acts, by closing the
                    // dialog.
                    backupHelper.performBackup(app,
                            CloudAppHelper.enabled,
                            overwrite,
                            new CloudAppHelper.Listener() {
                                @Override
                                public void onError(int statusCode) {
                                }

                                @Override
                                public void onComplete(AppInfo app, boolean complete) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFilesReady(AppInfo app, File[] files) {

                                }

                                @Override
                                public void onFileWritten(File file, int bytesWritten) {

                                }
                            });
                };
            }.start();
        }
    }

}
