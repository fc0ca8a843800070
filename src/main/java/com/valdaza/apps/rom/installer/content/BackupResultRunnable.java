/*
 * Reports a finished backup on the thread it is posted to. It first closes the progress dialog. On
 * success it shows a confirm banner and reloads the backup list. On failure it shows an alert
 * banner and logs the command with its output and exit code.
 */
package com.valdaza.apps.rom.installer.content;

import android.util.Log;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.shell.CommandResult;
import com.notice.banner.Banner;

class BackupResultRunnable implements Runnable {
    private final CustomDialog dialog;
    private final boolean success;
    private final String command;
    private final CommandResult result;
    final BackupThread thread;

    BackupResultRunnable(BackupThread thread, CustomDialog dialog, boolean success, String command, CommandResult result) {
        this.thread = thread;
        this.dialog = dialog;
        this.success = success;
        this.command = command;
        this.result = result;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
        if (this.success) {
            Banner.make(this.thread.backupList.getActivity(), "BACKUP COMPLETE", Banner.CONFIRM).show();
            this.thread.backupList.reload(true);
        } else {
            Banner.make(this.thread.backupList.getActivity(), "BACKUP FAILED", Banner.ALERT).show();
            // result is never null here, because the backup thread builds an empty result when the
            // partition is not found. In that case command is null and is logged as "null".
            Log.i(BackupList.tag, "Backup failed: " + this.command + " \nstdout: " + this.result.stdout + "\nstderr: " + this.result.stderr + "\nexitcode: " + this.result.exitCode);
        }
    }
}
