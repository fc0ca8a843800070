/*
 * Posted to the manager's handler after the hosts copy finishes, it closes the progress dialog and
 * shows a short completion toast.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;

class BackupCompleteRunnable implements Runnable {
  final BackupThread owner;
  private final CustomDialog progress;

  BackupCompleteRunnable(BackupThread owner, CustomDialog progress) {
    this.owner = owner;
    this.progress = progress;
  }

  @Override
  public void run() {
    progress.dismiss();
    // The context comes through the chain thread, click listener, manager.
    Toast.makeText(owner.owner.owner.context, ResourceIds.tst_backup_complete,
        Toast.LENGTH_SHORT).show();
  }
}
