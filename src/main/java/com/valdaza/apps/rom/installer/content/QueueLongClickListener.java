/*
 * Long-press handler that adds packages from finished downloads and returns true to mark the press
 * as consumed.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class QueueLongClickListener implements View.OnLongClickListener {

  final RomInstallQueue queue;

  QueueLongClickListener(RomInstallQueue queue) {
    this.queue = queue;
  }

  @Override
  public boolean onLongClick(View v) {
    queue.addFromDownloads();
    return true;
  }
}
