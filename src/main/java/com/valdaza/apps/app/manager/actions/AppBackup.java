/*
 * Backs up each selected app's package file and, on rooted devices, its data into a backup folder
 * tree, one app at a time on a background thread. The constructor reads the shared preferences and
 * creates the three target folders, the setters choose which steps run, and backup() drives the
 * loop. For each app it records a success flag, reports progress, and, when a package copy
 * succeeds and parses, posts a completion broadcast through the handler. Once the loop ends or is
 * canceled, the collected flags pick the final message.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.InvalidApkException;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

import java.io.File;

public class AppBackup extends AppAction {

    public static final String PREF_BACKUP_APP_DATA_CACHE = "backup_app_cache";
    public static final String PREF_BACKUP_EXTERNAL_DATA = "backup_external_app_data";
    public static final String PREF_MAX_EXTERNAL_BACKUP_SIZE = "max_size_for_external_data_backups";

    /**
     * Intent action and extra key of the broadcast sent after a package backup; the extra holds
     * the AppInfo parsed from the copied archive.
     */
    public static final String KEY_APP_INFO = "appinfo";
    public static final String ACTION_BACKUP_COMPLETE = "com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE";

    private File mUserApkBackupDirectory;
    private File mSystemApkBackupDirectory;
    private File mAppDataBackupDirectory;

    private boolean mBackupData = true;
    private boolean mBackupApk = true;
    /**
     * Always overwritten in the constructor, where the preference default is true, so false here
     * is never the effective value.
     */
    private boolean mBackupExternalAppData = false;
    private boolean mBackupAppDataCache = false;
    private long mMaxExternalBackupSize;
    /**
     * Null when the cache preference is on, otherwise a single entry naming the cache folder; it
     * is passed as it stands to the data archive call.
     */
    private String[] mFilesToExclude;

    public AppBackup(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public AppBackup(Context context, int themeId) {
        super(context, themeId);
        super.mAction = Action.Backup;

        createDefaultDirectories();
        mBackupExternalAppData = mSharedPrefs.getBoolean(
                PREF_BACKUP_EXTERNAL_DATA, true);
        // Falls back to 33554432, which is 32 × 1024 × 1024, when the preference is unset.
        mMaxExternalBackupSize = mSharedPrefs.getLong(
                PREF_MAX_EXTERNAL_BACKUP_SIZE, 33554432);
        mBackupAppDataCache = mSharedPrefs.getBoolean(
                PREF_BACKUP_APP_DATA_CACHE, false);
        // The cache exclusion is only set up here; a later setFilesToExclude call replaces the
        // whole array, so a caller that still wants the cache skipped must list it itself.
        if (!mBackupAppDataCache) {
            mFilesToExclude = new String[] { "cache" };
        }
    }

    /**
     * Set whether to backup application data. Defaults to true.
     * 
     * @param backupData
     *            true to backup app data, false to skip this step
     * @return this object for further editing
     */
    public AppBackup setBackupData(boolean backupData) {
        mBackupData = backupData;
        return this;
    }

    /**
     * Set whether to backup application package. Defaults to true.
     * 
     * @param backupApk
     *            true to backup the app package, false to skip this step
     * @return this object for further editing
     */
    public AppBackup setBackupApk(boolean backupApk) {
        mBackupApk = backupApk;
        return this;
    }

    /**
     * Set the files/directories to exclude from the application data backup.
     * 
     * @param files
     *            an array of files to exclude where every item in this array is
     *            a string representation of the path of the file to exclude
     * @return this object for further editing
     */
    public AppBackup setFilesToExclude(String[] files) {
        mFilesToExclude = files;
        return this;
    }

    /**
     * Builds the user, system and data subfolders under the configured backup root and creates any
     * that are missing, so the copy and archive calls have a target.
     */
    private void createDefaultDirectories() {
        String backupDir = AppUtils.getBackupDir(mSharedPrefs);
        mUserApkBackupDirectory = new File(backupDir + "/App_Backups/user_apps");
        mSystemApkBackupDirectory = new File(backupDir
                + "/App_Backups/system_apps");
        mAppDataBackupDirectory = new File(backupDir + "/App_Backups/app_data");

        File[] directories = new File[] { mUserApkBackupDirectory,
                mSystemApkBackupDirectory, mAppDataBackupDirectory };
        for (File directory : directories) {
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }

    }

    private void startProgress(AppInfo... appInfos) {
        startProgress(R.string.prg_backing_up, R.drawable.ic_action_archive,
                appInfos);
    }

    /**
     * Start the app backup(s) without requesting any confirmation from the user
     * even if dialog confirmations are enabled.
     * 
     * @param appInfos
     */
    public void backup(final AppInfo... appInfos) {
        // Null or empty input returns before any root check, dialog or thread.
        if (appInfos == null || appInfos.length == 0) {
            return;
        }
        // Root state is read once and captured as final, so the worker uses the same value for
        // every app in the run.
        final boolean rooted = isRooted();
        if (isRootAccessNeeded(mAction) && !rooted) {
            showNeedRootAccessDialog();
            return;
        }
        // Progress starts on the calling thread before the worker starts; the worker then calls
        // onBeforeAction, one onUpdateProgress per handled app, onAfterAction and onFinished, in
        // that order.
        startProgress(appInfos);
        new Thread() {
            public void run() {
                // Attaches a message queue to this new worker thread; Looper.prepare may be called
                // only once per thread.
                Looper.prepare();
                onBeforeAction(appInfos);

                int totalApps = appInfos.length;
                boolean[] result = new boolean[totalApps];
                for (int i = 0; i < totalApps; i++) {
                    AppInfo appInfo = appInfos[i];
                    String appName = appInfo.getAppName(getPackageManager());
                    // Cancellation is only seen between apps; breaking here leaves this entry and
                    // all later result entries false, and they count as failures when the message
                    // is chosen.
                    if (mCanceled) {
                        Log.i("AppAction", String.format(
                                "Canceled %s action on app #%d of %d (%s)",
                                mAction.toString(), (i + 1), totalApps,
                                appInfo.packageName));
                        break;
                    }

                    String apkName = appInfo.packageName + ".apk";
                    boolean systemApp = appInfo.isSystemApp();
                    // The package file goes to the system or user folder by app type and is named
                    // after the package, so a repeated backup targets the same file.
                    File apkDir = systemApp ? mSystemApkBackupDirectory
                            : mUserApkBackupDirectory;
                    File apkFile = new File(apkDir, apkName);

                    boolean isSuccessful = true;
                    if (mBackupApk) {
                        if (rooted) {
                            isSuccessful = AppUtils.backupApk(mContext,
                                    appInfo, apkFile).success();
                        } else {
                            // Without root the package is copied directly only if its source file
                            // is readable; otherwise this step fails.
                            File apk = new File(
                                    appInfo.applicationInfo.sourceDir);
                            if (apk.canRead()) {
                                isSuccessful = FileUtil.copy(apk, apkFile);
                            } else {
                                isSuccessful = false;
                            }
                        }
                    }

                    boolean isDataSuccessful = true;
                    // Data is archived only with root; without it isDataSuccessful stays true, so
                    // a non-rooted backup is judged on the package step alone.
                    if (mBackupData && rooted) {
                        String dataTarGz = appInfo.packageName + ".tar.gz";
                        File dataFile = new File(mAppDataBackupDirectory,
                                dataTarGz);
                        isDataSuccessful = AppUtils.backupAppDataToTarGz(
                                mContext, appInfo, dataFile,
                                mBackupExternalAppData, mMaxExternalBackupSize,
                                mFilesToExclude).success();
                    }

                    // The broadcast needs a parsed archive, so it is sent only when the package
                    // step ran and succeeded; a parse failure marks the whole app as failed. The
                    // send is posted through mHandler rather than made from this worker thread.
                    if (isSuccessful && mBackupApk) {
                        try {
                            final AppInfo backedupAppInfo = AppLoader
                                    .getAppArchiveInfo(getPackageManager(),
                                            apkFile,
                                            PackageManager.GET_PERMISSIONS);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent backupComplete = new Intent(
                                            ACTION_BACKUP_COMPLETE);
                                    backupComplete.putExtra(KEY_APP_INFO,
                                            backedupAppInfo);
                                    mContext.sendBroadcast(backupComplete);
                                }
                            });
                        } catch (InvalidApkException e) {
                            isSuccessful = false;
                        }
                    }
                    // An app counts as successful only if both steps succeeded; a skipped step
                    // counts as success.
                    isSuccessful = isSuccessful && isDataSuccessful;
                    result[i] = isSuccessful;

                    if (!isSuccessful) {
                        Log.i("AppAction", String.format("Failed to %s %s",
                                mAction.toString(), appInfo.packageName));
                        if (totalApps > 1) {
                            Util.showShortToast(
                                    mHandler,
                                    mContext,
                                    getString(R.string.nt_failed_backing_up,
                                            appName));
                        }
                    }

                    // Progress is reported for failed apps too, with i + 1 as the number of apps
                    // handled so far.
                    onUpdateProgress(R.string.prg_backing_up, appName, i + 1,
                            appInfos);
                }
                onAfterAction(result, appInfos);
                onFinished(getFinishedMessageStringId(result), appInfos);
            }
        }.start();
    }

    /**
     * Adds one per success and subtracts one per failure, then picks the success message only for
     * a positive sum. For example true, false, true sums to 1 and gives the finished message;
     * true, false sums to 0 and gives the failed message, as does an empty array.
     */
    private int getFinishedMessageStringId(boolean[] successes) {
        boolean success = false;
        int result = 0;
        for (int i = 0; i < successes.length; i++) {
            if (successes[i]) {
                result += 1;
            } else {
                result += -1;
            }
        }
        if (result > 0) {
            success = true;
        }
        return success ? R.string.nt_finished_backing_up
                : R.string.nt_failed_backing_up;
    }
}
