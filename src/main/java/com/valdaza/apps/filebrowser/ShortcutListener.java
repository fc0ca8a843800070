/*
 * Turns a quick-actions shortcut code into picker navigation: codes 1 to 4 jump to fixed locations
 * and 5 closes the picker's host; any other code does nothing.
 */
package com.valdaza.apps.filebrowser;

import com.valdaza.apps.quickaction.ItemClickListener;
import com.valdaza.apps.quickaction.ListDialog;
import com.valdaza.apps.util.file.CacheLocations;

import java.io.File;

/**
 * Internal class to listen for a shortcut to be selected in the quick actions
 * menu.
 * 
 * @see com.valdaza.apps.quickaction.ItemClickListener
 */
class ShortcutListener implements ItemClickListener {

  final FilePickerView browser;

  ShortcutListener(FilePickerView browser) {
    this.browser = browser;
  }

  @Override
  public void onShortcutSelected(ListDialog parent, int position, int shortcut) {
    switch (shortcut) {
    case 1: // File system root
      browser.navigateTo(File.separator);
      break;
    case 2:
      // Each location is resolved when the item is clicked, not when the listener is built.
      browser.navigateTo(CacheLocations.getStorageDir(CacheLocations.SDCARD).getAbsolutePath());
      break;
    case 3:
      browser.navigateTo(CacheLocations.phoneDir.getAbsolutePath());
      break;
    case 4:
      browser.navigateTo(CacheLocations.getInternalDir().getAbsolutePath());
      break;
    case 5:
      // closeListener is optional, so with none set, code 5 is a no-op and the picker stays open.
      if (browser.closeListener != null) browser.closeListener.dismiss();
      break;
    }
  }
}
