/*
 * Runs Google Drive restore, delete and upload jobs for a list of apps, using one background
 * thread per call, a single progress notification and a completion message at the end. Each job
 * passes the apps in list order to a GDriveBackupHelper that shares this object's AdHelper.
 * Restore progress is counted from onRestoreDone callbacks, which GDriveBackupHelper posts to its
 * own handler, while delete and upload progress advances after each synchronous helper call. The
 * optional CompletionListener is posted through a handler bound to the thread that first loads
 * this class.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.support.Notifier;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.drive.AdHelper;
import com.jrummyapps.library.resources.R;

import java.io.File;
import java.util.List;

public class GDriveCloudTasks {

    private static final Handler handler = new Handler();

    private Context context;
    private AdHelper driveService;
    private GDriveBackupHelper backupHelper;
    private Notifier progressNotifier;

    private CompletionListener listener;

    /**
     * Restore counters. They are reset at the start of each restoreBackups call and updated from
     * onRestoreDone on the GDriveBackupHelper handler's thread, not on the worker thread.
     */
    private int completed, total;

    public interface CompletionListener {
        void onFinished();
    }

    /**
     * Constructing GDriveBackupHelper also overwrites the static CloudAppHelper flags from
     * preferences.
     */
    public GDriveCloudTasks(Context context) {
        progressNotifier = new Notifier(context);
        progressNotifier.setSmallIcon(R.drawable.gdrive);
        driveService = new AdHelper(context).setInteractive(false);
        backupHelper = new GDriveBackupHelper(context, driveService);
        this.context = context;
    }

    /**
     * Posts to the static handler so onFinished runs on that handler's thread. Nothing is posted
     * when no listener is set.
     */
    private void notifyFinished() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinished();
                }
            });
        }
    }

    public GDriveCloudTasks setListener(CompletionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The list must be non-empty, since the first app's name is read before the worker starts.
     */
    public void restoreBackups(final List<CloudApp> apps) {
        progressNotifier.showProgress(context.getString(R.string.nt_restoring_from_gdrive), apps.get(0).name, apps.size(), 0);
        completed = 0;
        total = apps.size();
        new Thread() {
            @Override
            public void run() {
                // Gives the worker a Looper, so constructing a Handler on it does not fail. The
                // loop itself is not run here.
                Looper.prepare();
                for (int i = 0; i < apps.size(); i++) {
                    CloudApp app = apps.get(i);
                    backupHelper.restoreApp(app, new GDriveBackupHelper.BackupCallback() {
                        @Override
                        public void onRestoreStart(CloudApp app) {
                        }

                        @Override
                        public void onRestoreDone(CloudApp app) {
                            // With two apps, the first done call shows the second app's name at 1
                            // of 2, and the second replaces the progress with the completion
                            // message. If restoreApp returns without posting onRestoreDone, the
                            // count stays short and neither the message nor onFinished appears.
                            completed++;
                            if (completed >= apps.size()) {
                                progressNotifier.cancel();
                                String title = context.getString(R.string.nt_restore_complete),
                                        text = context.getString(R.string.nt_restore_from_cloud_complete, context.getString(R.string.google_drive)),
                                        confirm = context.getString(R.string.nt_click_to_dismiss);
                                progressNotifier.showMessage(text, title, confirm);
                                notifyFinished();
                            } else {
                                String appName = apps.get(completed).name;
                                progressNotifier.updateProgress(appName, total, completed);
                            }
                        }

                        @Override
                        public void onDeleteStart(CloudApp app) {
                        }

                        @Override
                        public void onDeleteDone(CloudApp app) {
                        }
                    });
                }
            }
        }.start();
    }

    public void deleteBackups(final List<CloudApp> apps) {
        progressNotifier.showProgress(context.getString(R.string.nt_deleting_backups_on_cloud_service, context.getString(R.string.google_drive)), apps.get(0).name, apps.size(), 0);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                for (int i = 0; i < apps.size(); i++) {
                    CloudApp app = apps.get(i);
                    // Progress advances after each call whatever it returns, and the final message
                    // is formatted with the size of the list.
                    backupHelper.deleteBackup(app);
                    // Shows the next app's name, clamped to the last entry. With four apps, i = 3
                    // keeps index 3 and shows 4 of 4.
                    int index = i + 1 >= apps.size() ? apps.size() - 1 : i + 1;
                    String appName = apps.get(index).name;
                    progressNotifier.updateProgress(appName, apps.size(), i + 1);
                }
                progressNotifier.cancel();
                String title = context.getString(R.string.nt_delete_complete),
                        text = context.getString(R.string.nt_delete_on_gdrive, apps.size()),
                        confirm = context.getString(R.string.nt_click_to_dismiss);
                progressNotifier.showMessage(text, title, confirm);
                notifyFinished();
            }
        }.start();
    }

    public void uploadApps(final List<AppInfo> apps) {
        final PackageManager pm = context.getPackageManager();
        progressNotifier.showProgress(context.getString(R.string.nt_uploading_apps_to_cloud_service, context.getString(R.string.google_drive)), apps.get(0).getLabel(pm), apps.size(), 0);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                for (int i = 0; i < apps.size(); i++) {
                    AppInfo app = apps.get(i);
                    // backupApp runs synchronously on this thread, and the listener is empty, so
                    // progress counts calls made rather than uploads that succeeded.
                    backupHelper.backupApp(app, new CloudAppHelper.Listener() {
                        @Override
                        public void onFileWritten(File file, int totalFiles) {

                        }

                        @Override
                        public void onFilesReady(AppInfo info, File[] files) {

                        }

                        @Override
                        public void onComplete(AppInfo info, boolean backedUp) {

                        }

                        @Override
                        public void onError(int error) {

                        }
                    });
                    // Same clamp to the last entry as in deleteBackups, but using the label from
                    // the PackageManager.
                    int index = i + 1 >= apps.size() ? apps.size() - 1 : i + 1;
                    String appName = apps.get(index).getLabel(pm);
                    progressNotifier.updateProgress(appName, apps.size(), i + 1);
                }
                progressNotifier.cancel();
                String title = context.getString(R.string.nt_upload_complete),
                        text = context.getString(R.string.nt_upload_from_cloud_complete, context.getString(R.string.google_drive)),
                        confirm = context.getString(R.string.nt_click_to_dismiss);
                progressNotifier.showMessage(text, title, confirm);
                notifyFinished();
            }
        }.start();
    }

}
