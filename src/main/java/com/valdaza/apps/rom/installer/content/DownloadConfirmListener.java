/*
 * Confirm handler of the downloads dialog that appends every ticked download to the install queue
 * as a package built from its path, then refreshes the queue once and closes the dialog.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.util.download.CompletedDownload;

import java.util.List;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

  private final List downloads;
  final DownloadListDialogRunnable parent;

  DownloadConfirmListener(DownloadListDialogRunnable parent, List downloads) {
    this.parent = parent;
    this.downloads = downloads;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The raw list holds ListItem objects whose tag is the CompletedDownload set by
    // DownloadScanThread.
    for (ListItem l : (List<ListItem>) downloads) {
      if (l.checked) {
        CompletedDownload d = (CompletedDownload) l.tag;
        RomInstallQueue.InstallPackage ip = new RomInstallQueue.InstallPackage(
            d.path);
        parent.scanner.queue.packages.add(ip);
      }
    }
    parent.scanner.queue.refreshQueue();
    dialog.dismiss();
  }
}
