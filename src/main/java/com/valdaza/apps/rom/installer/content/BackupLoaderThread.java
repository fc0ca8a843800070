/*
 * Runs on a worker thread to assemble the rows of the backup screen: a header, three action rows
 * for backing up the ROM, recovery and kernel, then sections for TWRP and CWMR backups and for
 * recovery and boot image files. The backup file lists are cached on owner, so each is read from
 * disk only while it is still null. The finished list is copied into owner.items by a runnable on
 * the main handler. An AdapterRefresher is posted after that runnable, so the adapter redraws from
 * the new contents.
 */
package com.valdaza.apps.rom.installer.content;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.activities.RomInstallerPreferences;
import com.valdaza.apps.root.file.FileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds the backup list off the UI thread. It rebuilds only when items is empty or forceRefresh
 * is set, and always posts the list and an adapter refresh.
 */
class BackupLoaderThread extends Thread {

    /**
     * Supplies the context, strings and drawables, and holds the cached backup lists and the items
     * the adapter shows.
     */
    final BackupList owner;

    /**
     * When true, the rows are rebuilt even if owner.items already has contents.
     */
    private final boolean forceRefresh;

    BackupLoaderThread(BackupList owner, boolean forceRefresh) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        // Attaches a Looper to this worker thread; Looper.loop is never called, so nothing sent to
        // that looper is processed.
        Looper.prepare();
        // Built here and handed to owner.items on the main thread, which alone changes it (the
        // adapter reads it while the list lays out), as BackupList.load does.
        final ArrayList<Object> items = new ArrayList<Object>(owner.items);
        if (items.isEmpty() || forceRefresh) {
            // The empty list is assigned before addAll, so a failed listing leaves it empty but
            // non-null. The isEmpty check further down therefore cannot hit null, and the listing
            // is not retried on later runs, even with forceRefresh.
            if (owner.backupFiles == null) {
                try {
                    owner.backupFiles = new ArrayList<FileInfo>();
                    owner.backupFiles.addAll(BackupList.getTwrpBackups());
                } catch (Exception e) {
                    Log.e(BackupList.tag, "Failed listing TWRP backups", e);
                }
            }
            // Same caching as for TWRP: a failure leaves an empty, non-null list that is kept for
            // later runs.
            if (owner.fileList == null) {
                try {
                    owner.fileList = new ArrayList<FileInfo>();
                    owner.fileList.addAll(BackupList.getClockworkBackups());
                } catch (Exception e) {
                    Log.e(BackupList.tag, "Failed listing CWMR backups", e);
                }
            }
            // Drops the rows copied from owner.items before the rebuild.
            items.clear();
            Drawable icon = owner.getDrawable(DrawableResourceIds.backup_folder);

            // Section headers are plain Strings mixed in with item objects in the same list.
            items.add(owner.getString(StringIds.backup).toUpperCase());
            BackupFileItem installedRom = new BackupFileItem(owner);
            installedRom.name = "Backup Current ROM";
            // For these action rows, size holds version text to display rather than a byte count.
            installedRom.size = RomInstallerPreferences.getRomVersion();
            installedRom.icon = icon;
            // The three action rows get sort orders 1, 2 and 3 in the order they appear.
            installedRom.sortOrder = 1;
            items.add(installedRom);

            BackupFileItem recovery = new BackupFileItem(owner);
            recovery.name = "Backup Recovery";
            recovery.size = BackupList.getRecoveryVersion(owner.getContext());
            recovery.icon = icon;
            recovery.sortOrder = 2;
            items.add(recovery);

            BackupFileItem kernel = new BackupFileItem(owner);
            kernel.name = "Backup Kernel";
            kernel.size = BackupList.getKernelVersion();
            kernel.icon = icon;
            kernel.sortOrder = 3;
            items.add(kernel);

            // A section header is added only when the section has at least one entry.
            if (!owner.backupFiles.isEmpty()) {
                items.add(owner.getString(StringIds.twrp_backups));
                for (FileInfo file : owner.backupFiles) {
                    // The second argument is 2 for TWRP backups and 1 for CWMR backups, and the
                    // value returned by refreshSize is what goes into the list.
                    items.add(new BackupList.RomBackup(file, 2).refreshSize());
                }
            }

            if (!owner.fileList.isEmpty()) {
                items.add(owner.getString(StringIds.cwmr_backups));
                for (FileInfo file : owner.fileList) {
                    items.add(new BackupList.RomBackup(file, 1).refreshSize());
                }
            }
            // listFiles returns null when the directory is missing or unreadable, so the null
            // check also skips the section in that case.
            File[] recoveryFiles = BackupList.recoveryDir.listFiles();
            if (recoveryFiles != null && recoveryFiles.length > 0) {
                items.add(owner.getString(StringIds.restore_recovery));
                for (File recoveryImg : recoveryFiles) {
                    // The type tag is "recovery" here and "boot" for kernel images.
                    BackupFileItem item = new BackupFileItem(owner,
                        recoveryImg, "recovery");
                    items.add(item);
                }
            }
            File[] kernelFiles = BackupList.bootDir.listFiles();
            if (kernelFiles != null && kernelFiles.length > 0) {
                items.add(owner.getString(StringIds.restore_kernel));
                for (File kernelImg : kernelFiles) {
                    BackupFileItem item = new BackupFileItem(owner,
                        kernelImg, "boot");
                    items.add(item);
                }
            }
        }
        // When nothing was rebuilt, items is a copy of the current contents, so this replaces the
        // list with the same rows.
        BackupList.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.items.clear();
                owner.items.addAll(items);
            }
        });
        // The Handler runs posts in order, so this refresh always runs after the copy above.
        BackupList.mainHandler.post(new AdapterRefresher(this));
    }

}
