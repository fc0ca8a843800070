/*
 * Close hook given to the file picker view, so that its close action dismisses the dialog built by
 * ZipPickerRunnable.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.filebrowser.Dismissable;

class ZipPickerCancelListener implements Dismissable {

  private final CustomDialog dialog;
  final ZipPickerRunnable owner;

  ZipPickerCancelListener(ZipPickerRunnable owner, CustomDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void dismiss() {
    dialog.dismiss();
  }
}
