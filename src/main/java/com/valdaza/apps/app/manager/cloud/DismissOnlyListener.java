/*
 * A transfer callback whose only action is to dismiss the dialog once the whole transfer
 * completes. Per-item progress and per-file notices are ignored, so the dialog shows no progress
 * of its own.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.dialog.ConfigurableDialog;

import java.io.File;

final class DismissOnlyListener implements TransferCallback {

  final DownloadThread owner;
  private final ConfigurableDialog dialog;

  DismissOnlyListener(DownloadThread owner, ConfigurableDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onComplete() {
    dialog.dismiss();
  }

  @Override
  public void onItemReady(int progress) {
  }

  @Override
  public void onFileReady(File file) {
  }

}
