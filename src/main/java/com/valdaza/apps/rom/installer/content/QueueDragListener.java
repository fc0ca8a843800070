/*
 * Drop handler for the drag-sort list that moves a package from one index to another and redraws
 * the list.
 */
package com.valdaza.apps.rom.installer.content;

class QueueDragListener implements com.mobeta.android.dslv.o {

  final RomInstallQueue queue;

  QueueDragListener(RomInstallQueue queue) {
    this.queue = queue;
  }

  @Override
  public void a_(int from, int to) {
    // Dropping an item in place changes nothing, so no update is made.
    if (from != to) {
      RomInstallQueue.InstallPackage toMove = (RomInstallQueue.InstallPackage) queue.adapter
          .getItem(from);
      queue.packages.remove(toMove);
      queue.packages.add(to, toMove);
      queue.adapter.notifyDataSetChanged();
    }
  }

}
