/*
 * Runs Dropbox restore, delete and upload jobs for a list of apps, using one background thread per
 * call and a single Notifier notification for progress that ends with a completion message. Each
 * job reads the account from the DropboxHelper instance and hands the apps to DropboxBackupUtil in
 * list order. Restores advance the notification from the per-app finish callback, while deletes
 * and uploads advance it after each call returns. When a job ends, the optional CompletionListener
 * is called through a Handler created when this class is first loaded, so it runs on that thread's
 * looper.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.support.Notifier;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.jrummyapps.library.resources.R;

import java.io.File;
import java.util.List;

public class DropboxCloudTasks {

    /**
     * Built in the static initializer, so it is bound to the Looper of the thread that first loads
     * this class, and every instance posts completion callbacks through it.
     */
    private static final Handler handler = new Handler();

    private Context context;
    private DropboxHelper appSettings;
    private DropboxBackupUtil dropboxClient;
    private Notifier progressNotifier;

    private CompletionListener listener;

    /**
     * Restore progress counters. completed is reset and total is set at the start of each
     * restoreBackups call, so two restores running at once on one instance share them.
     */
    private int completed, total;

    public interface CompletionListener {
        void onFinished();
    }

    public DropboxCloudTasks(Context context) {
        appSettings = DropboxHelper.getInstance(context);
        dropboxClient = new DropboxBackupUtil(context);
        progressNotifier = new Notifier(context);
        progressNotifier.setSmallIcon(R.drawable.dropbox);
        this.context = context;
    }

    /**
     * Posts instead of calling directly, so the listener runs on the handler's thread rather than
     * the worker thread. With no listener, nothing is posted.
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

    /**
     * Returns this so the listener can be set in the same expression that creates the object. It
     * must be set before a job finishes for it to be called.
     */
    public DropboxCloudTasks setListener(CompletionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The list must be non-empty. The first app's name is read for the initial notification before
     * the thread starts, so an empty list throws IndexOutOfBoundsException on the caller's thread.
     */
    public void restoreBackups(final List<CloudApp> apps) {
        progressNotifier.showProgress(context.getString(R.string.nt_restoring_from_dropbox), apps.get(0).name, apps.size(), 0);
        completed = 0;
        total = apps.size();
        new Thread() {
            @Override
            public void run() {
                // Gives this worker thread a Looper, so code that constructs a Handler on it has
                // one to bind to. The loop itself is not started here.
                Looper.prepare();
                for (int i = 0; i < apps.size(); i++) {
                    CloudApp app = apps.get(i);
                    dropboxClient.restoreBackup(appSettings.api, app, new DropboxBackupUtil.BackupListener() {
                        @Override
                        public void onRestoreStart(CloudApp app) {
                        }

                        @Override
                        public void onRestoreFinish(CloudApp app) {
                            // Each finished restore moves the count on. With three apps, after the
                            // first finish completed is 1 and the notification shows the second
                            // app's name at 1 of 3; the third finish replaces the progress with
                            // the completion message.
                            completed++;
                            if (completed >= apps.size()) {
                                progressNotifier.cancel();
                                String title = context.getString(R.string.nt_restore_complete),
                                        text = context.getString(R.string.nt_restore_from_cloud_complete, context.getString(R.string.dropbox)),
                                        confirm = context.getString(R.string.nt_click_to_dismiss);
                                progressNotifier.showMessage(text, title, confirm);
                                notifyFinished();
                            } else {
                                String appName = apps.get(completed).name;
                                progressNotifier.updateProgress(appName, total, completed);
                            }
                        }

                        @Override
                        public void onApkRestored(CloudApp app) {
                        }

                        @Override
                        public void onDataRestored(CloudApp app) {
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Deletes run one after another on the worker thread. The list must be non-empty for the same
     * reason as in restoreBackups.
     */
    public void deleteBackups(final List<CloudApp> apps) {
        progressNotifier.showProgress(context.getString(R.string.nt_deleting_backups_on_cloud_service, context.getString(R.string.dropbox)), apps.get(0).name, apps.size(), 0);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                for (int i = 0; i < apps.size(); i++) {
                    CloudApp app = apps.get(i);
                    dropboxClient.deleteBackup(appSettings.api, app);
                    // Shows the name of the next app to be deleted, clamped to the last entry.
                    // With three apps, i = 2 gives index 2 and progress 3 of 3.
                    int index = i + 1 >= apps.size() ? apps.size() - 1 : i + 1;
                    String appName = apps.get(index).name;
                    progressNotifier.updateProgress(appName, apps.size(), i + 1);
                }
                progressNotifier.cancel();
                // The message is formatted with the size of the list as its count.
                String title = context.getString(R.string.nt_delete_complete),
                        text = context.getString(R.string.nt_delete_on_dropbox, apps.size()),
                        confirm = context.getString(R.string.nt_click_to_dismiss);
                progressNotifier.showMessage(text, title, confirm);
                notifyFinished();
            }
        }.start();
    }

    public void uploadApps(final List<AppInfo> apps) {
        final PackageManager pm = context.getPackageManager();
        progressNotifier.showProgress(context.getString(R.string.nt_uploading_apps_to_cloud_service, context.getString(R.string.dropbox)), apps.get(0).getLabel(pm), apps.size(), 0);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                for (int i = 0; i < apps.size(); i++) {
                    AppInfo app = apps.get(i);
                    // All of the listener's methods are empty, so the notification advances when
                    // backupApp returns, whatever the upload's outcome.
                    dropboxClient.backupApp(appSettings.api, app, new CloudAppHelper.Listener() {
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
                    // Same clamp to the last entry as in deleteBackups, but using the app label
                    // from the PackageManager.
                    int index = i + 1 >= apps.size() ? apps.size() - 1 : i + 1;
                    String appName = apps.get(index).getLabel(pm);
                    progressNotifier.updateProgress(appName, apps.size(), i + 1);
                }
                progressNotifier.cancel();
                String title = context.getString(R.string.nt_upload_complete),
                        text = context.getString(R.string.nt_upload_from_cloud_complete, context.getString(R.string.dropbox)),
                        confirm = context.getString(R.string.nt_click_to_dismiss);
                progressNotifier.showMessage(text, title, confirm);
                notifyFinished();
            }
        }.start();
    }

}
