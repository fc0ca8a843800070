/*
 * Handles the add menu by position: 0 opens a file picker at external storage limited to the
 * recovery settings' extensions, 1 adds from downloads, 2 scans the sdcard.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.FilePicker;
import com.valdaza.apps.menu.ItemClickListener;
import com.valdaza.apps.menu.ListDialog;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.root.RootUtils;

class QueueMenuListener implements ItemClickListener {

  final RomInstallQueue queue;

  QueueMenuListener(RomInstallQueue queue) {
    this.queue = queue;
  }

  @Override
  public void onItemClick(ListDialog listDialog, int position, int viewId) {
    // Any other position is ignored; the cases must match the order of the menu's items.
    switch (position) {
      case 0:
        FilePicker.show(queue.getContext(), RootUtils.getExternalStorage(),
            new ZipFileChosenListener(this), false,
            new RecoverySettings(queue.getContext()).getFilePickerExtensions());
        break;

      case 1:
        queue.addFromDownloads();
        break;

      case 2:
        queue.scanSdcard();
        break;
    }
  }
}
