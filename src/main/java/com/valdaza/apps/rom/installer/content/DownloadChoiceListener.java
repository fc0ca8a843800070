/*
 * Multi-choice handler passed to the downloads dialog by its parent runnable; a tick on an item
 * runs no code in this class.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class DownloadChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

  final DownloadListDialogRunnable parent;

  DownloadChoiceListener(DownloadListDialogRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
  }

}
