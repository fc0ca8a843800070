package com.valdaza.apps.icon.changer.install;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.icon.changer.util.StoragePaths;
import com.valdaza.apps.icon.changer.themes.ThemeBackupList;
import com.valdaza.file.manager.archive.ArchiveCreator;
import com.valdaza.file.manager.archive.ArchiveCreator.ArchiveListener;
import com.valdaza.file.manager.archive.ArchiveCreator.ArchiveType;
import com.valdaza.file.manager.archive.zip.ZipExtractor;
import com.valdaza.file.manager.util.FileManager;
import com.jrummyapps.resources.R.DrawableIds;
import com.jrummyapps.resources.R.StringIds;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipException;

/**
 * This class provides functionality to backup themes before they are installed. Set a 
 * {@link BackupListener} and call {@link #startBackup(List)} to start backing up the 
 * files and create a zip archive.
 */
public class ThemeBackupDialog extends BaseDialog {
    
    /**
     * Whether or not to create the backup, to install without backup, or to cancel the install 
     */
    public enum BackupChoice {
        INSTALL_WITHOUT_BACKUP, CANCEL_INSTALL, BACKUP_AND_INSTALL
    }
    
    /**
     * Interface used with {@link #showBackupPrompt(BackupChoiceListener)} to get user's choice
     * of {@link BackupChoice}
     */
    public interface BackupChoiceListener {
        public void onBackupChoice(BackupChoice choice);
    }
    
    /**
     * Interface used to listen for when the backup is done
     */
    public interface BackupListener {
        public void onBackupDone(boolean success, File backup);
    }
    
    /**
     * The list of files to backup. Each HashMap should contain the following keys:
     * "file_to_extract", "apk_source_dir", and "output_dir".
     */
    private List<HashMap<String, String>> backupItems;

    /**
     * The name that is given to the backup file
     */
    private String backupName = null;
    
    /**
     * The progress dialog that is shown to inform user of progress of file backups
     */
    private Dialog2 progressDialog;
    
    /**
     * Listener that is notified when the backup is finished
     */
    private BackupListener listener;
    
    /**
     * Listen for the results of the backup
     */
    private ArchiveListener backupCallback = new ArchiveListener() {
        
        @Override
        public void onArchiveDone(boolean success, File archive) {
            // Deletion runs on its own thread, so it may still be in progress when the listener is
            // called.
            clearTempDir();
            
            if(listener != null)
                listener.onBackupDone(success, archive);
            
            // The archive is added to the backup list only when success is true. A failure here
            // is logged and does not change what the listener was told.
            ThemeBackupList backupList = ThemeBackupList.getInstance();
            if(success && backupList != null) {
                try {
                    backupList.addBackup(ThemeBackupList.createBackupInfo(archive));
                }
                catch(Exception e) {
                    Log.e("ThemeBackup", "Failed adding " + archive + " to backup list", e);
                }
            }
        }
    };
    
    /**
     * Bound to the looper of the thread that creates this object, so construct it on a looper
     * thread. Message 0 advances progress by one item, 1 dismisses the progress dialog, and 2
     * builds the zip.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    // Skipped once the activity is finishing, so no dialog calls are made on a
                    // window that is going away.
                    if(progressDialog != null && !isActivityFinishing()) {
                        progressDialog.incrementProgress();
                    }
                    break;
                case 1:
                    if(progressDialog != null && !isActivityFinishing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 2:
                    createBackupArchive();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Create a new ThemeBackupDialog to backup icons before they are installed
     */
    public ThemeBackupDialog(Context context) {
        this(context, Dialog2.DEFAULT_THEME);
    }
    
    /**
     * Create a new ThemeBackupDialog to backup icons before they are installed
     */
    public ThemeBackupDialog(Context context, int theme) {
        super(context, theme);
    }
    
    /**
     * Delete the temporary directory in a background thread
     */
    private void clearTempDir() {
        new Thread() {
            public void run() {
                Looper.prepare();

                FileManager.delete(new File(StoragePaths.tmpDir));
            }

        }.start();
    }
    
    /**
     * Make sure the activity isn't finishing so that the progress dialog isn't shown 
     * over it after the activity has already been killed
     * 
     * @return true if the current activity is finishing
     */
    private boolean isActivityFinishing() {
        if(context != null && context instanceof Activity)
            return ((Activity)context).isFinishing();
        return false;
    }
    
    /**
     * Build the list of items to backup
     */
    private List<HashMap<String, String>> buildBackupList(
            List<HashMap<String, Object>> themeApps) {
        List<HashMap<String,String>> backupItems = new ArrayList<HashMap<String,String>>();
        for(HashMap<String, Object> app : themeApps) {
            // Title rows are section headers, not apps. Every other row needs non-null is_title,
            // found_in_apk and checked values, or unboxing throws NullPointerException.
            if((Boolean) app.get("is_title"))
                continue;
            
            boolean foundInApk = (Boolean)app.get("found_in_apk");
            boolean checked = (Boolean)app.get("checked");
            if(foundInApk && checked) {
                String originalIconPath = (String)app.get("original_icon_path");
                PackageInfo appInfo = (PackageInfo)app.get("package_info");
                // Extracted icons keep their APK-relative path under tmpDir and the package name.
                // For example, package "a.b" with icon "res/drawable-hdpi/icon.png" gives the
                // output dir tmpDir + "a.b/res/drawable-hdpi". tmpDir must end with a separator
                // for this to work.
                String tmpDir = new File(StoragePaths.tmpDir +  
                        appInfo.packageName + File.separator + 
                        originalIconPath).getParent();
                
                HashMap<String, String> entry = new HashMap<String, String>();
                entry.put("file_to_extract", originalIconPath);
                entry.put("apk_source_dir", appInfo.applicationInfo.sourceDir);
                entry.put("output_dir", tmpDir);

                backupItems.add(entry);
            }
        }
        return backupItems;
    }
    
    /**
     * Generate a backup name using the current date and time
     */
    private void generateBackupName() {
        // The generated name has no extension; createBackupArchive adds ".zip". HH is the 24-hour
        // field.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
        backupName = sdf.format(new Date());
    }
    
    /**
     * Create a .zip file containing all of the icons that are to be replaced 
     */
    private void createBackupArchive() {
        // Names the user typed may already end in ".zip", so it is added only when missing. The
        // check is case-sensitive.
        if(!backupName.endsWith(".zip")) {
            backupName += ".zip";
        }
        File backup = new File(StoragePaths.iconBackupDir, backupName);
        File tmpDir = new File(StoragePaths.tmpDir);
        // The top-level entries of the temp dir, one directory per package, become the archive's
        // contents.
        File[] backupFiles = tmpDir.listFiles();
        
        ArchiveCreator backupCreator = new ArchiveCreator(context, backup, backupFiles, ArchiveType.Zip);
        backupCreator.setListener(backupCallback);
        // Exceptions from create() are logged and not rethrown.
        try {
            backupCreator.create();
        }
        catch(Exception e) {
            Log.e("ThemeBackup", "Failed creating backup", e);
        }
    }
    
    /**
     * This makes sure the temporary directory for backups exists. If it already existed, 
     * it is first deleted and then recreated.
     */
    private void recreateBackupDir() {
        File backupDir = new File(StoragePaths.tmpDir);
        // Deleting first keeps files from an earlier backup out of this archive.
        if(backupDir.exists())
            FileManager.delete(backupDir);
        backupDir.mkdirs();
    }
    
    /**
     * Set the listener to listen for the completion of the backup
     */
    public void setListener(BackupListener listener) {
        this.listener = listener;
    }
    
    /**
     * Show the dialog informing the user that the current icons can be backed up
     */
    public void showBackupPrompt(final BackupChoiceListener choiceListener) {
        new DialogBuilder(context, theme)
        .setCanceledOnTouchOutside(true)
        .setCancelable(false)
        .setIcon(DrawableIds.tb_refresh)
        .setTitle(StringIds.dt_theme_backup)
        .setMessage(StringIds.dm_theme_backup)
        .setNegativeButton(StringIds.db_theme_backup_no, new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                choiceListener.onBackupChoice(BackupChoice.INSTALL_WITHOUT_BACKUP);
            }
        })
        .setNeutralButton(StringIds.db_cancel, new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                choiceListener.onBackupChoice(BackupChoice.CANCEL_INSTALL);
            }
        }).setPositiveButton(StringIds.db_theme_backup_yes, new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                choiceListener.onBackupChoice(BackupChoice.BACKUP_AND_INSTALL); 
            }
        }).show();
    }
    
    /**
     * Show the dialog that allows the user to name their backup otherwise a name based on the
     * current date and time will be used.
     */
    public void showNameDialog(final List<HashMap<String, Object>> themeApps) {
        generateBackupName();
        new DialogBuilder(context, theme)
        .setTitle(StringIds.dt_theme_backup)
        .setTextInput(backupName, backupName, new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit replaces backupName, so the OK check and createBackupArchive see the
                // latest text.
                backupName = s.toString();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, 
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        })
        .setNegativeButton(StringIds.db_cancel, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .setPositiveButton(StringIds.db_ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Blank names, and names already in the backup dir with or without ".zip", leave
                // the dialog open so the user can change them.
                if(!backupName.trim().equals("")){
                    if(new File(StoragePaths.iconBackupDir, backupName).exists()
                            || new File(StoragePaths.iconBackupDir, backupName + ".zip").exists()) {
                        return;
                    }
                    dialog.dismiss();
                    startBackup(themeApps);
                }
            }
        }).show();
    }
    
    /**
     * Build the list of items that will be backed up, then start the backup operation in a 
     * separate thread.
     */
    public void startBackup(List<HashMap<String, Object>> apps) {
        backupItems = buildBackupList(apps);        
        // The progress maximum is the item count. The worker reports once per item, including
        // items that fail.
        progressDialog = new DialogBuilder(context, theme)
        .setTitle(StringIds.please_wait)
        .setMessage(StringIds.dm_backing_up_files)
        .setIndeterminate(true)
        .setCanceledOnTouchOutside(false)
        .setCancelable(false)
        .setProgress(backupItems.size(), 0, "").show();
        
        new Thread() {
            public void run() {
                Looper.prepare();
                // Runs before any extraction, so the archive holds only this run's files.
                recreateBackupDir();

                for(HashMap<String, String> item : backupItems) {
                    String fileToExtract = item.get("file_to_extract");
                    String outputDir = item.get("output_dir");
                    String apkSourceDir = item.get("apk_source_dir");

                    try {
                        File tmpIconDir = new File(outputDir);
                        if(!tmpIconDir.exists())
                            tmpIconDir.mkdirs();
                        ZipExtractor.extract(apkSourceDir, outputDir, fileToExtract);
                    }
                    catch(ZipException e) {
                        Log.e("ThemeBackup", "Failed to extract " + fileToExtract, e);
                    }
                    catch(IOException e) {
                        Log.e("ThemeBackup", "Failed to extract " + fileToExtract, e);
                    }
                    handler.sendEmptyMessage(0);
                }
                // The handler runs these messages in order, after all progress updates. The dialog
                // is therefore dismissed before archiving begins on the handler's thread.
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
            };
        }.start();
    }
}
