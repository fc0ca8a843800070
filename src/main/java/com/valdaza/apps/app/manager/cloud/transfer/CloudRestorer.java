/*
 * Restores an app from a Box backup through the re-entrant restore method. The first call resolves
 * the APK and data ids and their expected sizes. Each later call, made from a download's success
 * callback, moves to the next step: download the APK, download the data archive if there is one,
 * then install and restore on a worker thread. Files that were not on disk before are deleted
 * afterwards unless keepFiles is set.
 */
package com.valdaza.apps.app.manager.cloud.transfer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;

import java.io.File;
import java.io.IOException;

public class CloudRestorer {

    public static interface RestoreListener {
        public void onStart();

        public void onStep(int steps, int currentStep);

        public void onProgress(long total, long progress);

        public void onError();

        public void onCancelled();

        public void onComplete();
    }

    /**
     * Bound to the thread that first loads this class; onCancelled and onComplete from the worker
     * thread are posted through it.
     */
    private static final Handler handler = new Handler();

    private BoxHelper boxHelper;

    private Context context;

    private SharedPreferences prefs;

    private CloudAppHelper cloudAppHelper;

    private RestoreListener listener;

    private com.box.androidlib.e.d currentTask;

    /**
     * Copied from the static CloudAppHelper.cancelled in the constructor. When true, downloaded
     * files stay on disk after the restore.
     */
    private boolean keepFiles;

    private CloudApp app;

    private int totalSteps;

    private int currentStep;

    private long apkId;

    private long dataId;

    private long apkLength;

    private long dataLength;

    private File apkFile;

    private File dataFile;

    private com.box.androidlib.a_2 boxApi;

    private String authToken;

    private boolean apkDownloaded;

    private boolean dataDownloaded;

    /**
     * Recorded before any download so the final cleanup deletes only files this restore created.
     */
    private boolean apkExisted;

    private boolean dataExisted;

    private boolean cancelled;

    private boolean installAfterRestore = true;

    public CloudRestorer(BoxHelper boxHelper) {
        this.boxHelper = boxHelper;
        this.context = boxHelper.getContext();
        this.cloudAppHelper = new CloudAppHelper(context);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boxApi = this.boxHelper.getApi();
        authToken = this.boxHelper.getAuthToken();

        keepFiles = CloudAppHelper.cancelled;
    }

    /**
     * Runs once per instance, because restore calls it only while apkFile is null.
     */
    private void prepareFiles() {
        apkFile = AppUtils.getApkFile(prefs, app.system, app.packageName);
        dataFile = AppUtils.getDataFile(prefs, app.packageName);

        apkExisted = apkFile.exists();
        dataExisted = dataFile.exists();

        apkId = -1;
        dataId = -1;
        apkLength = -1;
        dataLength = -1;

        if (app.extraInfo != null && (app.extraInfo instanceof com.box.androidlib.a.a_2[])) {
            com.box.androidlib.a.a_2[] bInfo = (com.box.androidlib.a.a_2[]) app.extraInfo;
            // Reads ids only from a four-entry array in the same order CloudDeleter assumes; any
            // other length falls through to the path fields.
            if (bInfo.length == 4) {
                // Information Object is stored in this order
                // 0 JSON , 1 APK , 2 DATA , 3 ICon
                apkId = bInfo[1].a();
                dataId = bInfo[2].a();

                apkLength = bInfo[1].b();
                dataLength = bInfo[2].b();
            }
        }

        // Reads back the pairs AppUploader stores: apkPath/createdTime and
        // archivePath/updatedTime. If apkPath parses but archivePath does not, apkId is kept while
        // dataId and both lengths stay -1.
        if (apkId == -1) {
            // May be hold only information about the file in the CloudApp.
            try {
                apkId = Long.parseLong(app.apkPath);
                dataId = Long.parseLong(app.archivePath);

                apkLength = app.createdTime;
                dataLength = app.updatedTime;
            } catch (NumberFormatException e) {

            }
        }

        // One step for the APK, plus one when a data id exists. For example, with both ids onStep
        // reports (2, 0), then (2, 1).
        totalSteps = 1;
        currentStep = 0;
        if (dataId != -1)
            totalSteps++;
    }

    private void downloadApk() {
        listener.onStep(totalSteps, currentStep);
        currentStep++;

        // A "download_ok" status marks the APK done and re-enters restore for the next step. The
        // first argument to onProgress is the expected length, which may be -1.
        currentTask = boxApi.a(authToken, apkId, apkFile, null, new com.box.androidlib.c.c() {

            @Override
            public void a(long progress) {
                listener.onProgress(apkLength, progress);
            }

            @Override
            public void a(IOException e) {
                listener.onError();
            }

            @Override
            public void a(String status) {
                if (status.equals("download_ok")) {
                    apkDownloaded = true;
                    currentTask = null;
                    restore(app, listener);
                } else if (status.equals("download_cancelled")) {
                    listener.onCancelled();
                }
            }

        });
    }

    private void downloadData() {
        listener.onStep(totalSteps, currentStep);
        currentStep++;

        currentTask = boxApi.a(authToken, dataId, dataFile, null, new com.box.androidlib.c.c() {

            @Override
            public void a(long progress) {
                listener.onProgress(dataLength, progress);
            }

            @Override
            public void a(IOException e) {
                listener.onError();
            }

            @Override
            public void a(String status) {
                if (status.equals("download_ok")) {
                    dataDownloaded = true;
                    currentTask = null;
                    restore(app, listener);
                } else if (status.equals("download_cancelled")) {
                    listener.onCancelled();
                }
            }

        });
    }

    /**
     * Posts onCancelled to the Handler when the flag is set, so callers only need to return.
     */
    private boolean isCancelled() {

        if (cancelled)
            handler.post(new Runnable() {

                @Override
                public void run() {
                    listener.onCancelled();
                }

            });

        return cancelled;

    }

    private void finishRestore() {
        // onStart is called here, at the install stage, not when downloading begins.
        listener.onStart();

        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                if (isCancelled())
                    return;

                if (apkFile.exists())
                    AppUtils.installApk(apkFile.getAbsolutePath());

                if (isCancelled())
                    return;

                // The data archive is restored only if it exists, a data id was found and
                // installAfterRestore is true.
                if (dataFile.exists()
                        && dataId != -1
                        && installAfterRestore) {
                    if (AppUtils.restoreData(context, dataFile, new String[0]).isSuccess()) {
                        try {
                            // Waits briefly before looking up the freshly installed package so its
                            // permissions can be fixed. A lookup failure skips the fix silently.
                            Thread.sleep(100);
                            PackageInfo info = context.getPackageManager()
                                    .getPackageInfo(app.packageName, 0);
                            AppInfo appInfo = new AppInfo(info);
                            AppUtils.fixPermissions(context, appInfo);
                        } catch (PackageManager.NameNotFoundException | InterruptedException e) {

                        }
                    }
                }

                // Cleanup if we need too
                if (!keepFiles) {
                    if (!apkExisted)
                        apkFile.delete();
                    if (!dataExisted)
                        dataFile.delete();
                }

                // True only when keepFiles left a newly downloaded APK on disk, which is then
                // announced as a completed backup.
                if (!apkExisted && apkFile.exists()) {
                    cloudAppHelper.broadcastBackupComplete(apkFile);
                }

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onComplete();
                    }
                });

            }
        }.start();
    }

    /**
     * Each call stores app and listener, then runs exactly one step chosen by the download flags.
     * Download callbacks call it again with the same arguments until finishRestore is reached.
     */
    public void restore(final CloudApp app, final RestoreListener listener) {
        this.app = app;
        this.listener = listener;

        if (apkFile == null) {
            prepareFiles();
            // No APK id means nothing can be restored, so onError is reported and nothing is
            // downloaded.
            if (apkId == -1) {
                this.listener.onError();
                return;
            }
        }

        if (!apkDownloaded) {
            downloadApk();
        } else if (!dataDownloaded && dataId != -1 && installAfterRestore) {
            downloadData();
        } else {
            finishRestore();
        }

    }

}
