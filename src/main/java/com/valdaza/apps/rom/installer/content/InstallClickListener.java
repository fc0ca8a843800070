/*
 * Install button handler: it reads the saved recovery and both wipe checkboxes, turns each queued
 * package into a normalized sdcard path in queue order, and hands them to the installer. With an
 * empty queue it only shows a hint.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;
import com.notice.widget.AppMessage;

class InstallClickListener implements View.OnClickListener {

  final RomInstallQueue queue;

  InstallClickListener(RomInstallQueue queue) {
    this.queue = queue;
  }

  @Override
  public void onClick(View view) {
    // Install queue
    RecoverySettings settings = new RecoverySettings(queue.getContext());
    String recovery = settings.getRecovery();
    boolean wipeData = queue.wipeDataBox.isChecked();
    boolean wipeCache = queue.wipeCacheBox.isChecked();
    int size = queue.packages.size();

    if (size == 0) {
      AppMessage msg = AppMessage
          .makeText(queue.getHostActivity(), "PLEASE ADD ZIPS FIRST", AppMessage.STYLE_INFO);
      msg.setDuration(5000);
      msg.setParent(queue.getLayout());
      msg.show();
    } else {
      String[] zipList = new String[size];
      for (int i = 0; i < size; i++) {
        zipList[i] = RomUtils.normalizeSdcardPath(((RomInstallQueue.InstallPackage) queue.packages
            .get(i)).path);
      }

      // The saved recovery is used directly only when the picked_recovery flag is set; otherwise
      // the user chooses one in a dialog, and InstallCallback finishes the install with the same
      // arguments.
      if (recovery != null && settings.getBoolean("picked_recovery", false)) {
        queue.installer.install(recovery, wipeData, wipeCache, false, zipList);
      } else {
        settings.showRecoveryDialog(new InstallCallback(this, wipeData,
            wipeCache, zipList), -1);
      }
    }
  }
}
