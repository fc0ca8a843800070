/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button was pressed.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

  final BackupList list;

  DismissListener(BackupList list) {
    this.list = list;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
