/*
 * Closes the given dialog when its confirm button is pressed and does nothing else; the picker
 * reference is kept but not used here.
 */
package com.valdaza.font.manager.activities;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.file.manager.filelist.DialogButtonListener;

/**
 * Listener to dismiss the dialog.
 */
class DismissCallback implements DialogButtonListener {
  final InstallPathPicker picker;
  private final CustomDialog dialog;

  DismissCallback(InstallPathPicker picker, CustomDialog dialog) {
    this.picker = picker;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    dialog.dismiss();
  }
}
