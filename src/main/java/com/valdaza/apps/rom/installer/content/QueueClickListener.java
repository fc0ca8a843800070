/*
 * Click handler that opens the queue's menu for adding packages.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class QueueClickListener implements View.OnClickListener {

  final RomInstallQueue queue;

  QueueClickListener(RomInstallQueue queue) {
    this.queue = queue;
  }

  @Override
  public void onClick(View v) {
    queue.showAddMenu();
  }
}
