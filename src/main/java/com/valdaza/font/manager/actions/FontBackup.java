/*
 * Offers a backup-or-restore menu for the system fonts folder and carries out the chosen copy.
 * show() opens a three-item menu that routes to backupFonts(), which copies every file in the
 * system fonts folder into the backup folder, or to restoreFonts(). restoreFonts() lists the
 * backup folder in a multi-choice dialog and copies the ticked files back over the system fonts.
 * mBackups and mCheckedItems are filled by restoreFonts() and read later by its dialog callbacks,
 * so they describe only the most recent restore dialog. A restore that finishes ends with the
 * shared reboot prompt from FontInstaller, whether or not it succeeded.
 */
package com.valdaza.font.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.actions.CopyFile;
import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.jrummyapps.fontinstaller.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontBackup {
    
    private Context mContext;
    /**
     * Names of the entries in the backup folder, index-aligned with mCheckedItems and replaced on
     * each restoreFonts() call.
     */
    private String[] mBackups;
    /**
     * Tick state for each backup entry. The multi-choice listener updates it and the Restore
     * button reads it.
     */
    private boolean[] mCheckedItems;
    
    public FontBackup(Context context) {
        mContext = context;
    }
    
    public void show() {
        String[] items = new String[] {
                mContext.getString(R.string.db_backup),
                mContext.getString(R.string.db_restore),
                mContext.getString(R.string.db_cancel)
        };
        
        new EasyDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.a_backup_and_restore))
                .setItems(items, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The index follows the items array: 0 is backup and 1 is restore, while 2
                        // (cancel) only dismisses.
                        if (which == 0)
                            backupFonts();
                        else if (which == 1)
                            restoreFonts();
                    }
                }).show();
    }
    
    public void restoreFonts() {
        // list() returns null when the backup folder does not exist or cannot be read. An existing
        // but empty folder gives an empty array, which reaches the dialog with no choices.
        mBackups = FontInstallerActivity.BACKUP_DIR.list();
        if (mBackups == null) {
            Toast.makeText(
                    mContext,
                    mContext.getString(R.string.tst_no_backup_found),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }
        mCheckedItems = new boolean[mBackups.length];
        
        // Every backup starts ticked, so pressing Restore without changes restores all of them.
        for (int i = 0; i < mCheckedItems.length; i++)
            mCheckedItems[i] = true;
        
        new EasyDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.db_restore))
                .setMultiChoiceItems(mBackups, mCheckedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The dialog passes the row index, which is also the index into mBackups.
                        mCheckedItems[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_restore, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        List<File> files = new ArrayList<File>();
                        
                        // Full paths are rebuilt from the backup folder. For example, entries
                        // [a.ttf, b.ttf] with only b.ttf ticked give the single file
                        // BACKUP_DIR/b.ttf.
                        for (int i = 0; i < mCheckedItems.length; i++) {
                            if (mCheckedItems[i]) {
                                files.add(new File(FontInstallerActivity.BACKUP_DIR, mBackups[i]));
                            }
                        }
                        
                        CopyFile copy = new CopyFile(
                                mContext,
                                files.toArray(new File[0]),
                                FontInstallerActivity.SYSTEM_FONTS);
                        
                        copy.setOnFinishedListener(new CopyFile.OnFinishedListener() {
                            
                            @Override
                            public void OnFinished(boolean success) {
                                // Runs on finish without looking at the success flag.
                                FontInstaller.promptReboot(mContext);
                            }
                        });
                        
                        // Restored files replace same-named system fonts and get mode 0644 and
                        // owner and group 1000, the same values FontInstaller applies to installed
                        // fonts.
                        copy.setOverwriteFiles(true);
                        copy.setPermissionMode("0644");
                        copy.setUidAndGid("1000", "1000");
                        copy.copy();
                    }
                }).show();
    }
    
    /**
     * Copies every entry of the system fonts folder into BACKUP_DIR. If the system folder cannot
     * be listed, nothing is copied. The method returns true in both cases.
     */
    public boolean backupFonts() {
        File[] files = FontInstallerActivity.SYSTEM_FONTS.listFiles();
        
        if (files != null) {
            // Creates the destination, including parents, before the first backup. This does
            // nothing if the folder already exists.
            FontInstallerActivity.BACKUP_DIR.mkdirs();
            CopyFile copy = new CopyFile(mContext, files, FontInstallerActivity.BACKUP_DIR);
            copy.setOverwriteFiles(true);
            copy.copy();
        }
        
        return true;
    }
    
}
