/*
 * Closes the RebootShortcut screen when its dialog is cancelled, so no shortcut is saved on that
 * path.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

class ShortcutCancelListener implements DialogInterface.OnCancelListener {
  
  final RebootShortcut shortcut;
  
  ShortcutCancelListener(RebootShortcut shortcut) {
    this.shortcut = shortcut;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    shortcut.finish();
  }
}
