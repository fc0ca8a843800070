/*
 * Background thread that reads finished downloads from the download database, keeps those whose
 * file still exists, and wraps each one as an unticked list item tagged with its download record.
 * The list is posted to RomInstallQueue's static handler, where DownloadListDialogRunnable
 * dismisses the dialog passed in and shows the result.
 */
package com.valdaza.apps.rom.installer.content;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.util.download.CompletedDownload;
import com.valdaza.apps.util.download.DownloadDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DownloadScanThread extends Thread {

  private final CustomDialog dialog;
  final RomInstallQueue queue;

  DownloadScanThread(RomInstallQueue queue, CustomDialog dialog) {
    this.queue = queue;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // Prepares a looper for this worker thread before the database and resources are used.
    Looper.prepare();
    List<CompletedDownload> list = DownloadDatabase.getDownloads(
        new DownloadDatabase(queue.getContext()), "FINISHED");
    Drawable icon = queue.getContext().getResources()
        .getDrawable(DrawableResourceIds.ic_file_zip);
    List<ListItem> choices = new ArrayList<ListItem>();
    for (CompletedDownload d : list) {
      File f = new File(d.path);
      // Entries whose file was moved or deleted after the download are dropped without notice.
      if (f.exists()) {
        ListItem item = new ListItem(icon, d.title);
        item.tag = d;
        item.checked = false;
        choices.add(item);
      }
    }

    RomInstallQueue.handler.post(new DownloadListDialogRunnable(this, dialog, choices));
  }
}
