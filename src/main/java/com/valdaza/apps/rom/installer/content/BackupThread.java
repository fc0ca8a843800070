/*
 * Copies one partition into an image file in the background. It finds the partition, makes it
 * readable, copies it with dd as root and puts back the old permissions when they were known. It
 * then posts a BackupResultRunnable to the list's main handler. The output goes to
 * CacheLocations.externalDir/rom_installer/<backupName>/<imageName>. When the partition cannot be
 * found, nothing is copied and a failed result is posted.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.recovery2.PartitionFinder;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.exceptions.PermissionException;
import com.valdaza.apps.root.exceptions.RootException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.util.files.CacheLocations;

import java.io.File;
import java.io.FileNotFoundException;

class BackupThread extends Thread {
    private final CustomDialog dialog;
    private final String backupName;
    private final String imageName;
    final BackupList backupList;

    BackupThread(BackupList list, String name, String imgName, CustomDialog dialog) {
        this.backupList = list;
        this.backupName = name;
        this.imageName = imgName;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String path = null;
        String perms = null;
        String command = null;
        // Gives this worker thread a looper, so any Handler created on it during the work has one
        // to attach to.
        Looper.prepare();

        File imgBackupFolder = new File(new File(CacheLocations.externalDir, "rom_installer"), this.backupName);
        File imgFileOut = new File(imgBackupFolder, imageName);
        FileInfo partitionInfo = null;
        // Lookup failures are only printed; partitionInfo stays null and the failure branch below
        // runs.
        try {
            partitionInfo = PartitionFinder.findPartitionInfo(backupList.getContext(), backupName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (RootException e) {
            e.printStackTrace();
        }
        CommandResult result = null;

        boolean backupSuccess = false;
        if (partitionInfo == null) {
            // The failure result is an empty CommandResult and command stays null; the 200 ms
            // pause comes before that result is posted.
            result = new CommandResult();
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
        } else {
            // usesAltPath chooses which of the two recorded device paths is read.
            path = partitionInfo.usesAltPath ? partitionInfo.altPath : partitionInfo.path;
            try {
                perms = partitionInfo.getPermissions();
            } catch (PermissionException e) {
                // Permissions unknown; they are not restored afterwards.
            }
            Remounter.remount(path, "rw");
            // Both paths are quoted for the shell, and the output path goes through
            // normalizeSdcardPath first, giving dd if="<partition>" of="<normalized image path>".
            command = String.format("dd if=\"%s\" of=\"%s\"", path, RomUtils.normalizeSdcardPath(imgFileOut.getAbsolutePath()));
            imgBackupFolder.mkdirs();

            // The partition is opened to 0644 before the copy. When perms was read, it is set back
            // afterwards, and that restore runs even if dd fails.
            RootUtils.runCommand(new String[]{"chmod 0644 \"" + path + "\""});
            result = RootUtils.runCommand(new String[]{command});
            if (perms != null)
                RootUtils.runCommand(new String[]{"chmod " + perms + " \"" + path + "\""});
            // Only dd's result decides success; the remount and chmod results are not checked.
            backupSuccess = result.isSuccess();
        }
        // Posting to the main handler keeps the dialog and list updates off this worker thread.
        BackupList.mainHandler.post(new BackupResultRunnable(this, dialog, backupSuccess, command, result));
    }
}
