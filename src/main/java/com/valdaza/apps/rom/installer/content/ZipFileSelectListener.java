/*
 * Handles a file chosen in the flashable-ZIP picker built after the sdcard scan: it appends the
 * file's path to the install queue as given, refreshes the queue and closes that dialog.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.filebrowser.FileItemListener;
import com.valdaza.apps.filebrowser.FilePickerView;
import com.valdaza.apps.root.file.FileInfo;

class ZipFileSelectListener implements FileItemListener {

  private final CustomDialog dialog;
  final ZipPickerRunnable owner;

  ZipFileSelectListener(ZipPickerRunnable owner, CustomDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onFileAction(FilePickerView view, View viewAction, FileInfo file) {
    RomInstallQueue.InstallPackage ip = new RomInstallQueue.InstallPackage(
        file.path);
    owner.owner.queue.packages.add(ip);
    owner.owner.queue.refreshQueue();
    dialog.dismiss();
  }
}
