/*
 * Deletes several Box app backups in sequence, using one BoxAppDeleter per app. A single progress
 * notification shows the current app's label and count. Each deleter's finish or failure callback
 * starts the next app until all have been tried, then shows a completion notice and calls the
 * inherited finished listener.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.util.ProgressNotificationHelper;
import com.valdaza.apps.box.BoxHelper;
import com.jrummyapps.appmanager.cloud.R;

import java.util.List;

public class BoxMultiDelete extends BoxMultiAppUtil {
    /**
     * Counts the apps started so far; deleteNext reads the app at mPos and then increments it.
     */
    private int mPos;
    private List<CloudApp> mCloudApps;

    public BoxMultiDelete(BoxHelper helper) {
        super(helper);
    }

    /**
     * The list must be non-empty, because its first label names the notification.
     */
    public void delete(List<CloudApp> apps) {
        mCloudApps = apps;
        mPos = 0;

        String name = apps.get(0).label;
        mNotifHelper = new ProgressNotificationHelper(
                mContext);
        mNotifHelper.startOngoingNotification(
                mContext.getString(R.string
                        .nt_deleting_backups_on_cloud_service, mContext
                        .getString(R.string.box)), name, apps.size(), mPos);

        deleteNext();
    }

    private void deleteNext() {
        // For example, with two apps, the first call handles index 0 and leaves mPos at 1. Its
        // callback sees 1 < 2 and starts index 1, whose callback sees 2 and finishes the batch.
        CloudApp cloudApp = mCloudApps.get(mPos);
        mPos++;
        BoxAppDeleter deleter = new BoxAppDeleter(mBoxHelper);
        deleter.execute(cloudApp, new BoxAppDeleter.
                BoxAppDeleteListener() {
            @Override
            public void onStart(int apps) {
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onFailed(CloudApp app) {
                // A failed delete is treated like a success, so one failure doesn't stop the rest,
                // and the completion notice is the same either way.
                if (mPos >= mCloudApps.size()) {
                    // Finished!
                    mNotifHelper.dismissOngoingNotification();

                    // The ticker reuses the in-progress deleting text.
                    String ticker = mContext.getString(R.string.nt_deleting_backups_on_cloud_service, mContext.getString(R.string.box));
                    mNotifHelper.showFinishedNotification(
                            ticker,
                            mContext.getString(R.string.nt_delete_complete),
                            mContext.getString(R.string.nt_click_to_dismiss));

                    if (mOnFinishedListener != null) {
                        mOnFinishedListener.onFinished();
                    }
                }
                else {
                    String name = mCloudApps.get(mPos).label;
                    mNotifHelper.updateOngoingNotification(name,
                            mCloudApps.size(), mPos);

                    deleteNext();
                }
            }

            @Override
            public void onFinished(CloudApp app) {
                if (mPos >= mCloudApps.size()) {
                    // Finished!
                    mNotifHelper.dismissOngoingNotification();

                    String backupsOnBox = mContext.getString(R.string.nt_deleting_backups_on_cloud_service, mContext.getString(R.string.box));
                    mNotifHelper.showFinishedNotification(
                            backupsOnBox,
                            mContext.getString(R.string
                                    .nt_delete_complete),
                            mContext.getString(R.string
                                    .nt_click_to_dismiss));

                    if (mOnFinishedListener != null) {
                        mOnFinishedListener.onFinished();
                    }
                }
                else {
                    String name = mCloudApps.get(mPos).label;
                    mNotifHelper.updateOngoingNotification(name,
                            mCloudApps.size(), mPos);

                    deleteNext();
                }
            }
        });

    }

}
