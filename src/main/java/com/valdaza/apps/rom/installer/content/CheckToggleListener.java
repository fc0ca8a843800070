/*
 * Click handler that flips the wipe-data checkbox of the given queue whenever the view it is
 * attached to is tapped.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {

  final RomInstallQueue queue;

  CheckToggleListener(RomInstallQueue queue) {
    this.queue = queue;
  }

  @Override
  public void onClick(View v) {
    queue.wipeDataBox.setChecked(!queue.wipeDataBox.isChecked());
  }
}
