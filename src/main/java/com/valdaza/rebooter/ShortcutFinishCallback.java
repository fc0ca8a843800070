/*
 * Finishes the RebootShortcut screen on either outcome of a reboot prompt, dismissal or command
 * completion, whatever the reboot type and success.
 */
package com.valdaza.rebooter;

import com.valdaza.apps.root.RebootType;

class ShortcutFinishCallback implements RebootCallback {

  final RebootShortcut shortcut;
  
  ShortcutFinishCallback(RebootShortcut shortcut) {
    this.shortcut = shortcut;
  }

  @Override
  public void onDismissed() {
    shortcut.finish();
  }

  @Override
  public void onCommandDone(RebootType type, boolean success) {
    shortcut.finish();
  }
}
