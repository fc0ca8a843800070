/*
 * Confirms a hosts backup. When the manager holds a non-blank backup name, it shows a progress
 * dialog that cannot be cancelled, starts a background copy and closes the prompt.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

class BackupClickListener implements DialogInterface.OnClickListener {
  final AdBlockerManager owner;

  BackupClickListener(AdBlockerManager a) {
    owner = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A blank or whitespace-only name does nothing and leaves the prompt open.
    if (!owner.backupName.trim().equals("")) {
      CustomDialog progress = new DialogBuilder(owner.context).setCancelable(false)
          .setShowCloseButton(false).setTitle(ResourceIds.please_wait)
          .setDescriptionRes(ResourceIds.dm_backing_up_hosts).show();
      new BackupThread(this, progress).start();
      dialog.dismiss();
    }
  }
}
