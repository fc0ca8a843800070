/*
 * Swipe-remove handler that drops a package from the queue and offers an undo through the message
 * bar.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Bundle;

import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.mobeta.android.dslv.DragSortListView;

class QueueRemoveListener implements DragSortListView.RemoveListener {

  final RomInstallQueue queue;

  QueueRemoveListener(RomInstallQueue queue) {
    this.queue = queue;
  }

  @Override
  public void remove(int position) {
    RomInstallQueue.InstallPackage item = (RomInstallQueue.InstallPackage) queue.adapter
        .getItem(position);
    // The bundle carries the removed package and its former index as the message bar's undo
    // payload.
    Bundle bundle = new Bundle();
    bundle.putParcelable("install_package", item);
    bundle.putInt("position", position);

    queue.packages.remove(item);
    queue.refreshQueue();

    // Any message already in the bar is cleared before the new one is shown.
    queue.messageBar.clear();
    queue.messageBar.show("Removed " + item.name, "UNDO",
        DrawableResourceIds.ic_messagebar_undo, bundle);
  }

}
