/*
 * Drives a progress dialog through a transfer. Each item update moves the bar on a 0 to 100 scale,
 * each finished file's name becomes the progress label, and completion dismisses the dialog.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.dialog.ConfigurableDialog;

import java.io.File;

final class DownloadDialogListener implements TransferCallback {

  final BackupThread owner;
  private final ConfigurableDialog dialog;

  DownloadDialogListener(BackupThread owner, ConfigurableDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onComplete() {
    dialog.dismiss();
  }

  @Override
  public void onItemReady(int progress) {
    dialog.showProgressValue(progress);
    // The maximum is fixed at 100, so progress is treated as a percentage; for example, 45 puts
    // the bar at 45 of 100.
    dialog.setMaxAndProgress(100, progress);
  }

  @Override
  public void onFileReady(File file) {
    dialog.getBuilder().setProgressLabel(100, file.getName());
    dialog.reload();
  }

}
