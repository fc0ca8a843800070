/*
 * Uploads one app's backup to Box as a chain of asynchronous steps. start calls onStart and
 * launches a worker thread that builds any missing APK and data archive plus a fresh icon and JSON
 * file. It collects those that exist into files, then posts to the shared Handler to look up the
 * backup folder. Once the folder is found, uploadNextFile sends the files one by one, each
 * completion callback starting the next. After the last file it broadcasts an UPLOADED_CLOUD_APP
 * intent, deletes temporary files and reports onSuccess. Any error or cancel status runs cleanup
 * and ends the chain.
 */
package com.valdaza.apps.app.manager.cloud.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.root.RootShell;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class AppUploader {

    /**
     * Holds the temporary icon and JSON files. cleanup deletes both after every run.
     */
    static final File BACKUP_DIR = new File(RootShell.getStorageDirectory(), ".box_backup");

    /**
     * Created without a Looper argument, so it binds to the thread that first loads this class.
     * All listener calls posted through it run on that thread.
     */
    private static final Handler handler = new Handler();

    /**
     * Static and reassigned by every constructor from the "box_backup_location" preference, so the
     * most recently constructed uploader decides the folder name for all instances.
     */
    public static String backupLocation = "Acme Backups";

    private AppInfo appInfo;

    private BoxHelper boxHelper;

    private Context appContext;

    private SharedPreferences prefs;

    private CloudAppHelper cloudAppHelper;

    private UploadListener listener;

    /**
     * Set when a file upload starts and cleared by cleanup, so cancel only reaches a task that is
     * still running.
     */
    private com.box.androidlib.e.d currentTask;

    private List<File> files;

    private File apkFile;

    private File dataFile;

    private File iconFile;

    private File jsonFile;

    private com.box.androidlib.a.b folder;

    /**
     * Index of the next file to upload. uploadNextFile increments it before the request is sent.
     */
    private int index;

    /**
     * True only when prepareFiles had to build the APK itself. It decides both the backup-complete
     * broadcast and whether cleanup deletes the APK and data file.
     */
    private boolean apkCreated;

    private boolean cancelled;

    public static interface UploadListener {
        public void onStart();

        public void onUploadingFile(File file);

        public void onError(String errorMsg);

        public void onFilesReady(List<File> files);

        public void onSuccess();

        public void onCancelled();
    }

    private com.box.androidlib.a.a_2 apkResponse;

    private com.box.androidlib.a.a_2 dataResponse;

    private com.box.androidlib.a.a_2 iconResponse;

    private com.box.androidlib.a.a_2 jsonResponse;

    private boolean overwrite = true;

    private boolean enabled = true;

    public AppUploader(BoxHelper boxHelper, AppInfo appInfo) {
        this.appInfo = appInfo;
        this.boxHelper = boxHelper;
        this.appContext = boxHelper.getContext();
        this.cloudAppHelper = new CloudAppHelper(appContext);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        this.apkFile = appInfo.getApkFile(prefs);
        this.dataFile = appInfo.getDataFile(prefs);
        this.iconFile = new File(BACKUP_DIR, appInfo.packageName + ".png");
        this.jsonFile = new File(BACKUP_DIR, appInfo.packageName + ".json");
        this.files = new ArrayList<>();

        // Both fields are copied from static CloudAppHelper flags. A later setOverwrite call
        // replaces overwrite, while enabled stays as read here.
        this.overwrite = CloudAppHelper.active;
        this.enabled = CloudAppHelper.enabled;
        this.backupLocation = prefs.getString("box_backup_location", "Acme Backups");
    }

    private void prepareFiles() {
        // Resetting here discards a cancel() made before the worker thread reached this point.
        cancelled = false;

        // We need the apk, and the data files...
        if (!apkFile.exists()) {
            AppUtils.backupApk(appContext, appInfo, apkFile);
            apkCreated = true;
        }

        // An existing data archive is reused. A missing one is built only when overwrite is true,
        // so with overwrite false and no archive on disk, no data file is uploaded.
        if (!dataFile.exists() && overwrite) {
            AppUtils.backupData(appContext, appInfo, dataFile);
        }

        // Always want a icon and json metadata.
        if (!iconFile.exists()) {
            cloudAppHelper.saveIcon(appInfo, iconFile);
        }

        // Metadata is rewritten on every run, while the icon is kept if it is already on disk.
        cloudAppHelper.saveMetadata(appInfo, jsonFile);

        // The order here fixes the upload order. For example, with no data archive the list
        // becomes APK, icon, JSON, three entries.
        File[] allFiles = new File[] {apkFile, dataFile, iconFile, jsonFile};
        for (File file : allFiles) {
            if (file.exists()) {
                files.add(file);
            }
        }

        // Moves back to the Handler's thread before the first network call and re-checks the
        // cancel flag set while files were being prepared.
        handler.post(new Runnable() {
            public void run() {
                if (cancelled) {
                    if (listener != null)
                        listener.onCancelled();
                } else {
                    // When enabled is false, the freshly built APK is kept and announced as a
                    // completed backup. When enabled is true, cleanup deletes it after the upload.
                    if (apkCreated && !enabled) {
                        cloudAppHelper.broadcastBackupComplete(apkFile);
                    }

                    fetchFolder();
                }
            }
        });
    }

    /**
     * Looks up the backup folder by the name in backupLocation. A successful reply is stored in
     * folder, whose a() value becomes the destination for every file.
     */
    private void fetchFolder() {
        boxHelper.getApi().a(
                boxHelper.getAuthToken(), 0L, backupLocation, false, new com.box.androidlib.c.a_2() {

                    @Override
                    public void a(IOException e) {
                        if (listener != null) {
                            listener.onError("Error while finding " + backupLocation + ": " + e.getMessage());
                        }

                        // Lookup failure reports onError and deletes the temporary files;
                        // onCancelled is not called on this path.
                        cleanup();
                    }

                    @Override
                    public void a(com.box.androidlib.a.b accountTree, String status) {
                        if (cancelled) {
                            if (listener != null)
                                listener.onCancelled();
                        } else {
                            if (listener != null) {
                                listener.onFilesReady(files);
                            }

                            folder = accountTree;
                            index = 0;
                            uploadNextFile();
                        }
                    }
                });
    }

    private void uploadNextFile() {
        // Assumes index is within files; the first call needs at least one collected file.
        final File file = files.get(index);
        index++;

        com.box.androidlib.a_2 api = boxHelper.getApi();
        String authToken = boxHelper.getAuthToken();
        String filename = file.getName();
        long destinationFolderId = folder.a();

        if (listener != null) {
            listener.onUploadingFile(file);
        }

        // The returned task is kept so cancel() can reach the upload that is in progress.
        currentTask = api.a(authToken, "upload", file, filename, destinationFolderId,
                new com.box.androidlib.c.d() {

                    @Override
                    public void a(FileNotFoundException e) {
                        if (listener != null) {
                            listener.onError(file + " not found.");
                        }

                        cleanup();
                    }

                    @Override
                    public void a(MalformedURLException e) {
                        if (listener != null) {
                            listener.onError("Malformed URL: " + e.getMessage());
                        }

                        cleanup();
                    }

                    @Override
                    public void a(com.box.androidlib.a.a_2 response, String status) {
                        if (status.equals("upload_ok")) {
                            // Save this file info
                            if (file == apkFile) {
                                apkResponse = response;
                            } else if (file == dataFile) {
                                dataResponse = response;
                            } else if (file == iconFile) {
                                iconResponse = response;
                            } else if (file == jsonFile) {
                                jsonResponse = response;
                            }

                            // Check the index to see if we finished
                            if (index >= files.size()) {
                                broadcastUploaded();
                                finishUpload();
                            } else {
                                uploadNextFile();
                            }
                        } else if (status.equals("upload_cancelled")) {
                            if (listener != null) {
                                listener.onCancelled();
                            }
                            cleanup();
                        } else {
                            if (listener != null) {
                                listener.onError("Error uploading: " + status);
                            }
                            cleanup();
                        }
                    }

                    @Override
                    public void a(IOException e) {
                        if (listener != null) {
                            listener.onError("Error while uploading " + file + ": " + e.getMessage());
                        }

                        cleanup();
                    }

                });
    }

    /**
     * cleanup runs on a fresh thread, keeping file deletion off the Handler's thread. onSuccess is
     * then posted back to the Handler.
     */
    private void finishUpload() {
        new Thread() {
            @Override public void run() {
                Looper.prepare();
                cleanup();

                handler.post(new Runnable() {
                    @Override public void run() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        }.start();
    }

    private void cleanup() {
        // Icon and JSON are always deleted. The APK and data file go only if this run built the
        // APK and enabled is true, so files that existed before start are left alone.
        currentTask = null;

        iconFile.delete();
        jsonFile.delete();

        if (apkCreated && enabled) {
            dataFile.delete();
            apkFile.delete();
        }
    }

    /**
     * The a() value of each upload reply becomes a path string and the b() value fills the paired
     * field (createdTime, updatedTime, downloadCount or rank). CloudRestorer later reads
     * apkPath/createdTime and archivePath/updatedTime back. Exceptions are caught so finishUpload
     * still runs.
     */
    private void broadcastUploaded() {
        try {
            CloudApp cloudApp = CloudApp.fromAppInfo(appContext, appInfo);
            cloudApp.provider = CloudApp.CloudProvider.Box;

            if (apkResponse != null) {
                cloudApp.apkPath = Long.toString(apkResponse.a());
                cloudApp.createdTime = apkResponse.b();
            }

            if (dataResponse != null) {
                cloudApp.archivePath = Long.toString(dataResponse.a());
                cloudApp.updatedTime = dataResponse.b();
            }

            if (iconResponse != null) {
                cloudApp.iconPath = Long.toString(iconResponse.a());
                cloudApp.downloadCount = iconResponse.b();
            }

            if (jsonResponse != null) {
                cloudApp.jsonPath = Long.toString(jsonResponse.a());
                cloudApp.rank = jsonResponse.b();
            }

            Intent intent = new Intent();
            intent.setAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
            intent.putExtra("appinfo", appInfo);
            intent.putExtra("cloud_apps", cloudApp);
            appContext.sendBroadcast(intent);
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }
    }

    // ! PUBLIC METHODS

    public AppUploader setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUploader setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    /**
     * Sets the flag checked before the folder lookup and after it, and calls a() on the current
     * upload task when one is running.
     */
    public void cancel() {
        cancelled = true;
        if (currentTask != null)
            currentTask.a();
    }

    /**
     * onStart is called on the caller's thread; everything after it runs on the worker thread and
     * the Handler.
     */
    public void start() {
        if (listener != null)
            listener.onStart();

        new Thread() {
            @Override public void run() {
                Looper.prepare();
                prepareFiles();
            }
        }.start();
    }

}
