/*
 * File picker callback for the add menu. An invalid ZIP gets an alert inside the picker's layout
 * and the picker stays open. A valid one notifies the picker's pick listener and is appended to
 * the queue, which is then refreshed.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

import com.valdaza.apps.dialog.FilePicker;
import com.valdaza.apps.dialog.OnFileClickListener;
import com.valdaza.apps.util.file.FileUtils;
import com.notice.widget.AppMessage;

import java.io.File;

class ZipFileChosenListener implements OnFileClickListener {

  final QueueMenuListener listener;

  ZipFileChosenListener(QueueMenuListener listener) {
    this.listener = listener;
  }

  @Override
  public void onFileClick(FilePicker picker, View view, File file) {
    if (!FileUtils.isValidZip(file.getAbsolutePath())) {
      AppMessage alert = AppMessage
          .makeText(listener.queue.getHostActivity(), "Invalid ZIP file", AppMessage.STYLE_ALERT);
      alert.setParent(picker.getLayout());
      alert.show();
    } else {
      RomInstallQueue.InstallPackage ip = new RomInstallQueue.InstallPackage(
          file.getAbsolutePath());
      picker.pickListener.onPicked();
      listener.queue.packages.add(ip);
      listener.queue.refreshQueue();
    }
  }
}
