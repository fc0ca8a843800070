/*
 * Handles OK in the backup-name dialog. It closes the dialog, then calls flashRecovery with the
 * recovery currently saved in settings and the owner's backupTimestamp.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class BackupConfirmListener implements OnClickListener {
  final RecoveryManager owner;

  BackupConfirmListener(RecoveryManager recoveryManager) {
    owner = recoveryManager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // backupTimestamp is read when the button is pressed, not when this listener was built, so
    // whatever value the field holds at that moment is used.
    owner.flashRecovery(owner.storage.getCurrentRecovery(), owner.backupTimestamp);
  }
}
