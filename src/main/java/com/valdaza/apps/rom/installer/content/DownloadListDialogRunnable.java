/*
 * Runs through the queue's handler after a download scan and replaces the dialog handed over by
 * the scan with the result: an info message when nothing was found, or a multi-choice list of
 * finished downloads. DownloadConfirmListener adds the ticked items to the queue, while the close
 * button only dismisses.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.notice.widget.AppMessage;

import java.util.List;

class DownloadListDialogRunnable implements Runnable {

  private final CustomDialog dialog;
  private final List downloads;
  final DownloadScanThread scanner;

  DownloadListDialogRunnable(DownloadScanThread scanner, CustomDialog dialog,
      List downloads) {
    this.scanner = scanner;
    this.dialog = dialog;
    this.downloads = downloads;
  }

  @Override
  public void run() {
    // The scan's dialog is closed first in both branches, so it never stays open behind the
    // result.
    dialog.dismiss();
    // The list holds only downloads whose file still exists, so it is also empty when every
    // finished download's file was deleted.
    if (downloads.isEmpty()) {
      AppMessage alert = AppMessage.makeText(scanner.queue.getHostActivity(), "NO DOWNLOADS FOUND",
          AppMessage.STYLE_INFO);
      alert.setDuration(5000);
      alert.setParent(scanner.queue.getLayout());
      alert.show();
    } else {
      CustomDialog d = new DialogBuilder(scanner.queue.getContext()).setTitle(
          StringIds.downloads).setIconFromResource(
          DrawableResourceIds.ic_action_download).setMultiChoiceItems(
          downloads, new DownloadChoiceListener(this)).setPositiveButton(
          StringIds.db_close, CustomDialog.dismissListener).setNegativeButton(
          StringIds.db_ok, new DownloadConfirmListener(this, downloads))
          .build();
      // Tints the title icon with the app's holo color resource.
      d.getTitleIcon().setColorFilter(
          scanner.queue.getContext().getResources().getColor(ColorIds.holo));
      d.show();
    }
  }
}
