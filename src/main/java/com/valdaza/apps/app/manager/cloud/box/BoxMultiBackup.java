/*
 * Uploads several apps' backups to Box one after another, each through its own BoxAppBackup task.
 * upload() shows an overall progress notification and starts the first app. Each task's finish or
 * failure callback either starts the next app or, after the last one, replaces the notification
 * with a completion notice and calls the inherited finished listener. A failure does not stop the
 * batch, while a cancel stops it without calling the listener.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.graphics.Bitmap;

import com.valdaza.apps.app.manager.appicon.AppIcon;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.ProgressNotificationHelper;
import com.valdaza.apps.box.BoxHelper;
import com.jrummyapps.appmanager.cloud.R;

import java.io.File;
import java.util.List;

public class BoxMultiBackup extends BoxMultiAppUtil {
    private AppInfo[] mAppInfos;
    /**
     * Index of the next app to start. uploadNext increments it before the task runs, so inside the
     * callbacks it equals the number of apps started.
     */
    private int mPos;

    public BoxMultiBackup(BoxHelper helper) {
        super(helper);
    }

    /**
     * Needs at least one app, because the first app's name labels the overall notification.
     */
    public void upload(AppInfo... appInfos) {
        mAppInfos = appInfos;
        mPos = 0;

        String name = appInfos[0].getAppName(mContext.getPackageManager());
        mNotifHelper = new ProgressNotificationHelper(mContext);
        mNotifHelper.startOngoingNotification(mContext.getString(R.string.nt_uploading_apps_to_cloud_service, mContext.getString(R.string.box)),
                name, mAppInfos.length, mPos);
        uploadNext();
    }

    private void uploadNext() {
        // For example, with three apps: after the first finishes mPos is 1, so the second starts;
        // after the third, mPos is 3 and the batch completes.
        final AppInfo appInfo = mAppInfos[mPos];
        mPos++;

        // This separate per-app notification, with its own icon and byte progress, runs alongside
        // the overall one in mNotifHelper.
        final ProgressNotificationHelper notification = new ProgressNotificationHelper(mContext);
        BoxAppBackup dropboxBackup = new BoxAppBackup(mBoxHelper, appInfo);
        dropboxBackup.setOnUploadBackupListener(new BoxAppBackup.OnUploadBackupListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStartUploading(List<File> uploadFiles) {
                // The counts shown are mPos of the total, so the count includes this app.
                if (uploadFiles != null && !uploadFiles.isEmpty()) {
                    String name = appInfo.getAppName(mContext.getPackageManager());
                    String msg = uploadFiles.get(0).getName();

                    if (appInfo.getAppIcon() != null) {
                        Bitmap bitmap = AppIcon.drawableToBitmap(appInfo.getAppIcon());
                        notification.setOngoingIcon(bitmap);
                    }
                    else {
                        notification.setOngoingIcon(R.drawable.box);
                    }

                    notification.startOngoingNotification(name, msg, mAppInfos.length, mPos);
                }
            }

            @Override
            public void onStartUploadFile(File file) {
            }

            @Override
            public void onProgress(File file, long progress) {
                // Progress is shown against the local file's length in bytes.
                notification.updateOngoingNotification(file.getName(), file.length(), progress);
            }

            @Override
            public void onFinished() {
                notification.dismissOngoingNotification();

                if (mPos >= mAppInfos.length) {
                    // Finished!
                    mNotifHelper.dismissOngoingNotification();

                    String ticker = mContext.getString(R.string
                                    .nt_upload_from_cloud_complete,
                            mContext.getString(R.string.box
                            ));
                    mNotifHelper.showFinishedNotification(
                            ticker,
                            mContext.getString(R.string.nt_upload_complete),
                            mContext.getString(R.string
                                    .nt_click_to_dismiss));

                    if (mOnFinishedListener != null) {
                        mOnFinishedListener.onFinished();
                    }
                }
                else {
                    String name = mAppInfos[mPos].getAppName(mContext.getPackageManager());
                    mNotifHelper.updateOngoingNotification(name, mAppInfos.length, mPos);

                    uploadNext();
                }
            }

            @Override
            public void onCleanUp() {
            }

            @Override
            public void onFailed(String msg) {
                // Handled the same way as onFinished, so a failed app is skipped and the rest
                // still upload; the message is not shown.
                notification.dismissOngoingNotification();

                if (mPos >= mAppInfos.length) {
                    // Finished!
                    mNotifHelper.dismissOngoingNotification();

                    String ticker = mContext.getString(R.string
                                    .nt_upload_from_cloud_complete,
                            mContext.getString(R.string.box
                            ));
                    mNotifHelper.showFinishedNotification(
                            ticker,
                            mContext.getString(R.string.nt_upload_complete),
                            mContext.getString(R.string
                                    .nt_click_to_dismiss));

                    if (mOnFinishedListener != null) {
                        mOnFinishedListener.onFinished();
                    }
                }
                else {
                    String name = mAppInfos[mPos].getAppName(mContext.getPackageManager());
                    mNotifHelper.updateOngoingNotification(name, mAppInfos.length, mPos);

                    uploadNext();
                }
            }

            @Override
            public void onCancelled() {
                // A cancel dismisses both notifications and starts no further app, and the
                // finished listener is not called.
                notification.dismissOngoingNotification();
                mNotifHelper.dismissOngoingNotification();
            }
        });
        dropboxBackup.execute();
    }

}
