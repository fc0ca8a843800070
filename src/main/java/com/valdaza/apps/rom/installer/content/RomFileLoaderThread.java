/*
 * Collects, off the UI thread, the flashable files for the current ROM id and device from the file
 * browser, then posts RomListPopulator with the list.
 */
package com.valdaza.apps.rom.installer.content;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.gallenor.browse.GooBrowser;
import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

class RomFileLoaderThread extends Thread {
  final RomDetailsContent content;

  RomFileLoaderThread(RomDetailsContent content) {
    this.content = content;
  }

  public void run() {
    String devPath = "/devs/" + this.content.romInfo.id;
    List files = new ArrayList();
    // For a known device the family folder is listed first, so its files come before those listed
    // under the exact device id.
    if (RomUtils.isKnownDevice(this.content.deviceId)) {
      String family = RomUtils.getDeviceFamily(this.content.deviceId);
      files.addAll(GooBrowser.listRecursive(devPath, family));
      // The aokp id also gets that device's nightly folder added.
      if (this.content.romInfo.id.equals("aokp")) {
        files.addAll(GooBrowser.listFolder("/devs/aokp/" + family + "/nightly"));
      }
    }
    // The exact device id is listed whether or not the device is known.
    files.addAll(GooBrowser.listRecursive(devPath, this.content.deviceId));
    if (this.content.romInfo.id.equals("aokp")) {
      files.addAll(GooBrowser.listFolder("/devs/aokp/" + this.content.deviceId + "/nightly"));
    }
    // Keep only files that can be flashed.
    Iterator iterator = files.iterator();
    while (iterator.hasNext()) {
      // Iterator.remove is used here because removing items inside a for-each loop would throw
      // ConcurrentModificationException.
      if (!((GooFile) iterator.next()).flashable) {
        iterator.remove();
      }
    }
    this.content.post(new RomListPopulator(this, files));
  }
}
