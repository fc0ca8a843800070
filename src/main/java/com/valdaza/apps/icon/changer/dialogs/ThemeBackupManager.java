/*
 * Runs an icon backup before a theme install. After the backup choice, startBackup asks for a
 * name, and once it is accepted, runBackup turns the checked rows into extraction jobs, shows a
 * progress dialog and starts BackupExtractThread. That thread fills tmpDir and messages
 * BackupHandler, whose last message calls createBackupZip to zip tmpDir into the backups folder.
 * BackupCompleteListener then clears tmpDir and reports to the InstallCallback. backupName,
 * backupList and progressDialog are shared across these steps.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.util.Log;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.icon.changer.settings.StoragePaths;
import com.valdaza.file.manager.archive.ArchiveCallback;
import com.valdaza.file.manager.archive.ArchiveCreator;
import com.valdaza.file.manager.archive.ArchiveFormat;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ThemeBackupManager extends BaseDialog {

    /**
     * Extraction jobs built by toBackupList; each entry is one progress step.
     */
    List<HashMap<String, String>> backupList;
    InstallCallback listener;
    /**
     * Null until startBackup sets a timestamp name.
     */
    String backupName = null;
    CustomDialog progressDialog;
    /**
     * The handler is created along with the manager, so it binds to the creating thread's Looper.
     * That thread must be the UI thread for the progress updates to work.
     */
    Handler handler = new BackupHandler(this);
    private ArchiveCallback callback = new BackupCompleteListener(this);


    public ThemeBackupManager(Context context) {
        this(context, CustomDialog.defaultTheme);
    }

    public ThemeBackupManager(Context context, int theme) {
        super(context, theme);
    }

    final void startCleanup() {
        new BackupCleanupThread(this).start();
    }

    final boolean isActivityFinishing() {
        // A null or non-Activity context counts as not finishing.
        if (context == null || !(context instanceof Activity)) return false;
        return ((Activity) context).isFinishing();
    }

    /**
     * Keeps only non-title rows that are both found in the APK and checked. Each job extracts
     * original_icon_path into tmpDir, then the package name, then the entry's folders. For
     * example, res/drawable/a.png for com.x goes to tmpDir + com.x/res/drawable.
     */
    private List<HashMap<String, String>> toBackupList(List<HashMap<String, Object>> rawDataList) {
        List<HashMap<String, String>> backupList = new ArrayList<>();
        for (HashMap<String, Object> raw : rawDataList) {
            // The flags are unboxed directly, so a row missing any of them throws a
            // NullPointerException.
            if (!(Boolean) raw.get("is_title")) {
                boolean foundInApk = (Boolean) raw.get("found_in_apk");
                boolean checked = (Boolean) raw.get("checked");
                if (foundInApk && checked) {
                    String file = (String) raw.get("original_icon_path");
                    PackageInfo packageInfo = (PackageInfo) raw.get("package_info");
                    String output = StoragePaths.tmpDir + packageInfo.packageName + File.separator + file;
                    output = new File(output).getParent();
                    HashMap<String, String> data = new HashMap<>();
                    data.put("file_to_extract", file);
                    data.put("apk_source_dir", packageInfo.applicationInfo.sourceDir);
                    data.put("output_dir", output);
                    backupList.add(data);
                }
            }
        }
        return backupList;
    }

    /**
     * Default name is day-month-year_hour-minute-second of now, with hours on the 24-hour clock.
     */
    private void generateBackupName() {
        backupName = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date());
    }

    /**
     * Zips every top-level item in tmpDir, which is one folder per package, into iconBackupsDir.
     * The result arrives through BackupCompleteListener, and an exception thrown here is only
     * logged.
     */
    final void createBackupZip() {
        // For example, the name mybackup becomes mybackup.zip, while a name already ending in .zip
        // is kept as is.
        if (!backupName.endsWith(".zip"))
            backupName += ".zip";
        File backupZip = new File(StoragePaths.iconBackupsDir, backupName);
        File[] tmpData = new File(StoragePaths.tmpDir).listFiles();
        ArchiveCreator createZip = new ArchiveCreator(
                context, backupZip, tmpData, ArchiveFormat.Zip);
        createZip.setCallback(callback);
        try {
            createZip.create();
        } catch (Exception e) {
            Log.e("ThemeBackup", "Failed creating backup", e);
        }
    }

    /**
     * Empties tmpDir so that only this run's extracted files get zipped.
     */
    final void resetIconsDir() {
        File dir = new File(StoragePaths.tmpDir);
        if (dir.exists())
            FileNameUtils.deleteRecursively(dir);
        dir.mkdirs();
    }

    public void setListener(InstallCallback listener) { this.listener = listener;}

    public void showBackupChoice(BackupChoiceListener listener) {
        new DialogBuilder(context, theme)
                .setCancelable(true)
                .setShowCloseButton(false)
                .setIconFromResource(DrawableResources.tb_refresh)
                .setTitle(ResourceIds.dt_theme_backup)
                .setBodyRes(ResourceIds.dm_theme_backup)
                .setPositiveButton(ResourceIds.db_theme_backup_no, new InstallWithoutBackupListener(this, listener))
                .setNeutralButton(ResourceIds.db_cancel, new CancelInstallListener(this, listener))
                .setNegativeButton(ResourceIds.db_theme_backup_yes, new BackupAndInstallListener(this, listener))
                .show();
    }

    /**
     * Seeds the name with the current timestamp, used as both the input text and the hint; OK
     * passes dataList to BackupConfirmListener.
     */
    public void startBackup(List<HashMap<String, Object>> dataList) {
        generateBackupName();
        new DialogBuilder(context, theme)
                .setTitle(ResourceIds.dt_theme_backup)
                .setInputWithHint(backupName, backupName, new BackupNameInputListener(this))
                .setPositiveButton(ResourceIds.db_cancel, new CloseDialogListener(this))
                .setNegativeButton(ResourceIds.db_ok, new BackupConfirmListener(this, dataList))
                .show();
    }

    public void runBackup(List<HashMap<String, Object>> dataList) {
        backupList = toBackupList(dataList);
        // The progress maximum equals the job count, matching one increment message per job.
        progressDialog = new DialogBuilder(context, theme)
                .setTitle(ResourceIds.please_wait)
                .setBodyRes(ResourceIds.dm_backing_up_files)
                .setScrollable(true)
                .setCancelable(false)
                .setShowCloseButton(false)
                .setProgress(backupList.size(), 0, "")
                .show();
        // Started only after backupList and progressDialog are set, because the thread and the
        // handler read both.
        new BackupExtractThread(this).start();
    }
}
