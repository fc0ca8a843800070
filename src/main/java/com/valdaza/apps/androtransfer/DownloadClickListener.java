/*
 * Starts a background download of one file when the positive button of the download prompt is
 * pressed.
 */
package com.valdaza.apps.androtransfer;

import android.content.DialogInterface;
import android.content.Intent;

import com.valdaza.apps.rom.manager.core.RomUtils;
import com.valdaza.apps.rom.manager.service.RomDownloadService;

final class DownloadClickListener implements DialogInterface.OnClickListener {
  final TransferListView owner;
  private final Item item;

  DownloadClickListener(TransferListView transferListView,
      Item item) {
    this.owner = transferListView;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    String fileDownloadPath = RomUtils.toDownloadPath(this.item.url);
    Intent intent = new Intent(this.owner.context,
        RomDownloadService.class);
    // The service receives four parallel arrays. Index 0 of each describes this single file, and
    // its local path is derived from the file's URL by RomUtils.
    intent.putExtra("urls", new String[] { this.item.url });
    intent.putExtra("download_names", new String[] { this.item.name });
    intent.putExtra("download_paths", new String[] { fileDownloadPath });
    intent.putExtra("md5sums", new String[] { this.item.md5 });
    this.owner.context.startService(intent);
  }
}
