/*
 * Button handler for leaving shortcut setup: it dismisses the dialog, then finishes RebootShortcut
 * without saving anything.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

class ShortcutDismissListener implements DialogInterface.OnClickListener {
  
  final RebootShortcut shortcut;
  
  ShortcutDismissListener(RebootShortcut shortcut) {
    this.shortcut = shortcut;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    shortcut.finish();
  }
}
