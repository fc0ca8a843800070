/*
 * Backs up single apps to a Google Drive backup folder, restores them onto the device and deletes
 * their cloud copies, using AdHelper for every remote call. A backup gathers four local files per
 * package (APK, data archive, icon and JSON metadata) and creates any that are missing. It then
 * uploads them or updates same-titled files in the folder, and broadcasts a CloudApp that
 * describes the result. A restore downloads the APK and data archive by the values stored in
 * CloudApp.categories, installs or restores them, and, unless CloudAppHelper.cancelled is set,
 * removes downloaded copies that were not already on disk. Callbacks and broadcasts are posted
 * through a static Handler, while the Drive and file work runs on the calling thread.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.drive.AdHelper;
import com.valdaza.apps.drive.DriveFile;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.util.helper.PreferenceWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GDriveBackupHelper {

    /**
     * Scratch folder for the generated icon and metadata files, which performBackup deletes after
     * each upload attempt.
     */
    private static final File backupDir = new File(RootShell.getAppDir(), ".gdrive_backups");
    /**
     * Created in the static initializer, so it posts to the Looper of the thread that first loads
     * this class.
     */
    private static final Handler handler = new Handler();
    /**
     * Static, so it is shared by all instances. Each performBackup that gets a folder listing
     * replaces it with that listing.
     */
    private static List<DriveFile> cachedFiles = new ArrayList<>();
    private CloudAppHelper cloudBackupManager;
    private Context context;

    private AdHelper driveService;

    /**
     * Copies three preferences into static CloudAppHelper flags, so constructing any instance
     * changes them for every other user of CloudAppHelper. enabled takes the inverse of its
     * preference.
     */
    public GDriveBackupHelper(Context context, AdHelper service) {
        PreferenceWrapper pref = new PreferenceWrapper(context);
        CloudAppHelper.enabled = !pref.getBoolean("cloud_backups_local_backups", false);
        CloudAppHelper.cancelled = pref.getBoolean("cloud_backups_save_when_restoring", false);
        CloudAppHelper.active = pref.getBoolean("cloud_backup_app_data", true);
        cloudBackupManager = new CloudAppHelper(context);
        this.context = context;
        driveService = service;
    }

    /**
     * Each notify helper posts to the handler, so the callback runs there instead of on the thread
     * doing the Drive work. A null callback skips the post.
     */
    private void notifyRestoreStart(final BackupCallback callback, final CloudApp app) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRestoreStart(app);
                }
            });
        }
    }

    private void notifyRestoreDone(final BackupCallback callback, final CloudApp app) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRestoreDone(app);
                }
            });
        }
    }

    private void notifyDeleteStart(final BackupCallback callback, final CloudApp app) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDeleteStart(app);
                }
            });
        }
    }

    private void notifyDeleteDone(final BackupCallback callback, final CloudApp app) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDeleteDone(app);
                }
            });
        }
    }

    /**
     * Reads the static flags set by the constructor: CloudAppHelper.enabled becomes the silent
     * flag, and CloudAppHelper.active decides whether data is included.
     */
    public void backupApp(AppInfo info, CloudAppHelper.Listener listener) {
        performBackup(info, CloudAppHelper.enabled, CloudAppHelper.active, listener);
    }

    public void performBackup(final AppInfo info, final boolean silent, boolean data, final CloudAppHelper.Listener listener) {
        // The index order (0 APK, 1 data archive, 2 icon, 3 metadata) is shared by names,
        // filesToBackup and driveFiles. The broadcast below maps those slots to apkPath,
        // archivePath, iconPath and jsonPath.
        final String[] names = new String[] {
                info.packageName + ".apk",
                info.packageName + ".tar.gz",
                info.packageName + ".png",
                info.packageName + ".json"
        };
        SharedPreferences pr = PreferenceManager.getDefaultSharedPreferences(context);
        File apk = info.getApkFile(pr),
                dataTarGz = info.getDataFile(pr),
                icon = new File(backupDir, names[2]),
                metadata = new File(backupDir, names[3]);
        File[] filesToBackup = new File[] {apk, dataTarGz, icon, metadata};
        final DriveFile[] driveFiles = new DriveFile[names.length];
        // Set when enabled is true and the APK is not already on disk, so the APK and data archive
        // built for this upload are deleted at the end. Local backups that already existed are
        // left alone.
        boolean cleanUp = false;
        if (CloudAppHelper.enabled && !apk.exists())
            cleanUp = true;

        CloudAppHelper.notifyFilesReady(listener, info, filesToBackup);

        boolean apkCreated = false;
        // If the APK cannot be created, the method returns here, after onFilesReady has been sent
        // but without notifyComplete.
        if (!apk.exists()) {
            if (!AppUtils.backupApk(context, info, apk).isSuccess())
                return;
            apkCreated = true;
        }

        // The data archive is built only when data is requested. The upload loop below skips the
        // file if it still does not exist.
        if (!dataTarGz.exists() && data)
            AppUtils.backupData(context, info, dataTarGz, true);
        if (apkCreated && !silent)
            cloudBackupManager.broadcastBackupComplete(apk);
        if (!icon.exists())
            cloudBackupManager.saveIcon(info, icon);
        cloudBackupManager.saveMetadata(info, metadata);
        boolean success = false;
        try {
            // A null folder ID or a null file listing leaves success false without throwing, so
            // the listener still gets onComplete with false.
            String folder = AdHelper.getBackupFolderId(driveService);
            if (folder != null) {
                List<DriveFile> files = AdHelper.listFiles(driveService, folder);
                if (files != null) {
                    synchronized (GDriveBackupHelper.class) {
                        cachedFiles = files;
                    }
                    // Matches remote files to local names by exact title. If the folder holds two
                    // files with the same title, the one later in the listing wins.
                    for (DriveFile f : files) {
                        for (int i = 0; i < names.length; i++)
                            if (f.title.equals(names[i]))
                                driveFiles[i] = f;
                    }
                    // Every slot reports onFileWritten with its 1-based position, including files
                    // that are then skipped. The data archive is uploaded only when data is true,
                    // and an existing remote file is updated in place rather than uploaded again.
                    for (int i = 0; i < names.length; i++) {
                        CloudAppHelper.notifyFileWritten(listener, filesToBackup[i], i + 1);
                        if (filesToBackup[i].exists() && (filesToBackup[i] != dataTarGz || data))
                            if (driveFiles[i] == null)
                                driveFiles[i] = AdHelper.uploadFile(driveService, folder, filesToBackup[i]);
                            else
                                driveFiles[i] = AdHelper.updateFile(driveService, driveFiles[i].id, driveFiles[i].title,
                                        driveFiles[i].description, driveFiles[i].mimeType, filesToBackup[i].getAbsolutePath(), false);
                    }
                    // Set once the loop completes, whatever uploadFile or updateFile returned.
                    success = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the loop has filled driveFiles, so the captured array
                            // holds the final results. A slot left null leaves the matching path
                            // and category null.
                            CloudApp cloudApp = CloudApp.fromAppInfo(context, info);
                            cloudApp.provider = CloudApp.CloudProvider.GoogleDrive;
                            CloudApp.ImageSet images = new CloudApp.ImageSet();
                            images.primaryImage = driveFiles[0];
                            images.secondaryImage = driveFiles[1];
                            images.tertiaryImage = driveFiles[2];
                            images.quaternaryImage = driveFiles[3];
                            // categories holds download URLs in the same slot order. restoreApp
                            // later passes categories[0] and categories[1] to downloadFile.
                            String[] cats = new String[4];
                            if (images.primaryImage != null) {
                                cats[0] = images.primaryImage.downloadUrl;
                                cloudApp.apkPath = images.primaryImage.id;
                            }
                            if (images.secondaryImage != null) {
                                cats[1] = images.secondaryImage.downloadUrl;
                                cloudApp.archivePath = images.secondaryImage.id;
                            }
                            if (images.tertiaryImage != null) {
                                cats[2] = images.tertiaryImage.downloadUrl;
                                cloudApp.iconPath = images.tertiaryImage.id;
                            }
                            if (images.quaternaryImage != null) {
                                cats[3] = images.quaternaryImage.downloadUrl;
                                cloudApp.jsonPath = images.quaternaryImage.id;
                            }
                            cloudApp.categories = cats;
                            Intent intent = new Intent();
                            intent.setAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
                            intent.putExtra("appinfo", info);
                            intent.putExtra("cloud_apps", cloudApp);
                            context.sendBroadcast(intent);
                        }
                    });
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on success, on IOException and when no folder or listing was found, so the icon
        // and metadata files made for this attempt are removed in each of those cases.
        icon.delete();
        metadata.delete();
        if (cleanUp) {
            apk.delete();
            dataTarGz.delete();
        }
        CloudAppHelper.notifyComplete(listener, info, success);
    }

    /**
     * Deletes up to four remote files by the IDs stored on the CloudApp, and a null ID counts as
     * deleted. For example, with iconPath null and the other three deletes succeeding, the result
     * is still true.
     */
    public boolean deleteBackup(final CloudApp app) {
        String apkKey = app.apkPath;
        String archiveKey = app.archivePath;
        String iconKey = app.iconPath;
        String jsonKey = app.jsonPath;
        boolean[] deletes = new boolean[] { true, true, true, true };
        String[] fileKeys = new String[] { apkKey, archiveKey, iconKey, jsonKey };

        for (int i = 0; i < fileKeys.length; i++)
            if (fileKeys[i] != null)
                deletes[i] = AdHelper.deleteFile(driveService, fileKeys[i]);

        // The DELETED_CLOUD_APP broadcast is posted only when all four slots are true. A failure
        // in any slot returns false with no broadcast.
        final boolean success = (deletes[0] && deletes[1] && deletes[2] && deletes[3]);

        if (success)
            handler.post(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
                    intent.putExtra("cloud_apps", app);
                    context.sendBroadcast(intent);
                }
            });

        return success;
    }

    /**
     * Returns two flags, APK installed and data restored. Each stays false unless its step
     * succeeds.
     */
    public boolean[] restoreApp(final CloudApp app, final BackupCallback callback) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        File apk = AppUtils.getApkBackupFile(prefs, app.system, app.packageName),
                archive = AppUtils.getDataBackupFile(prefs, app.packageName);
        // Remembers which local backup files existed beforehand, so only files this call
        // downloaded are candidates for deletion below.
        boolean apkExists = apk.exists(), archiveExists = archive.exists();
        String apkKey = app.categories[0];
        String archiveKey = app.categories[1];
        boolean[] success = new boolean[] { false, false };

        notifyRestoreStart(callback, app);

        // The APK download and install run only when hasDataBackup is set, and the archive steps
        // only when hasPrefsBackup is set. A failed APK download returns before notifyRestoreDone,
        // so the callback gets no done call for this app.
        if (app.hasDataBackup)
            try {
                // Creates the parent directory so downloadFile can write into it. A null parent
                // skips this.
                File backupDir = apk.getParentFile();
                if (backupDir != null)
                    if (!backupDir.exists())
                        backupDir.mkdirs();
                // Nothing else is restored when the APK could not be downloaded
                if (!AdHelper.downloadFile(driveService, apkKey, apk))
                    return new boolean[] { false, false };
                success[0] = AppUtils.installApk(apk.getAbsolutePath()).isSuccess();
                notifyDeleteStart(callback, app);
            } catch (Exception e) {
                Log.e("DriveBackupUtil", "Failed restoring " + app.apkPath, e);
            }
        if (app.hasPrefsBackup)
            try {
                File dataDir = archive.getParentFile();
                if (dataDir != null)
                    if (!dataDir.exists())
                        dataDir.mkdirs();
                if (AdHelper.downloadFile(driveService, archiveKey, archive)) {
                    // If the package lookup throws NameNotFoundException, for example when the APK
                    // was not installed, fixDataPermissions is skipped without any report.
                    success[1] = AppUtils.restoreData(context, archive, new String[0]).isSuccess();
                    try {
                        Thread.sleep(100L);
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(app.packageName, 0);
                        AppInfo info = new AppInfo(packageInfo);
                        AppUtils.fixDataPermissions(context, info);
                    } catch (PackageManager.NameNotFoundException | InterruptedException ignored) {}
                    notifyDeleteDone(callback, app);
                }
            } catch (Exception e) {
                Log.e("DriveBackupUtil", "Failed restoring " + app.apkPath, e);
            }
        // Unless CloudAppHelper.cancelled is set, files this call downloaded are removed. Files
        // that were there before are kept either way.
        if (!CloudAppHelper.cancelled) {
            if (!apkExists)
                apk.delete();
            if (!archiveExists)
                archive.delete();
        }
        // True only when the APK was newly downloaded and then kept, which means cancelled was set
        // and the download succeeded.
        if (!apkExists && apk.exists())
            cloudBackupManager.broadcastBackupComplete(apk);

        notifyRestoreDone(callback, app);

        return success;
    }

    /**
     * Callbacks that restoreApp posts to the handler. onDeleteStart is posted after the APK
     * install step, and onDeleteDone after a downloaded archive is restored.
     */
    public interface BackupCallback {
        void onRestoreStart(CloudApp app);
        void onRestoreDone(CloudApp app);
        void onDeleteStart(CloudApp app);
        void onDeleteDone(CloudApp app);
    }
}
