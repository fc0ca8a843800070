/*
 * Background worker that copies the current hosts file into the backup directory under the chosen
 * name, then posts completion work to the manager's shared handler.
 */
package com.valdaza.apps.ad.blocker.dns;

import com.valdaza.apps.ad.blocker.hosts.Paths;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.util.io.FileUtils;

import java.io.File;

class BackupThread extends Thread {
  private final CustomDialog progress;
  final BackupClickListener owner;

  BackupThread(BackupClickListener c, CustomDialog progress) {
    owner = c;
    this.progress = progress;
  }

  @Override
  public void run() {
    File current = new File(owner.owner.hostsPath);
    File dest = new File(Paths.backupDir, owner.owner.backupName);
    // Creates the backup directory first so the copy has a place to write.
    dest.getParentFile().mkdirs();
    FileUtils.copyFile(current, dest);
    // Dialog and toast work is posted rather than done here, so it runs on the handler's thread.
    AdBlockerManager.handler.post(new BackupCompleteRunnable(this, progress));
  }
}
