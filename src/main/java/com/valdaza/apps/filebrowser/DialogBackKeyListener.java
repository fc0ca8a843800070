/*
 * Makes the back key walk up the picker's folders: on an uncanceled back release it navigates up,
 * and when there is no parent left it closes the dialog instead.
 */
package com.valdaza.apps.filebrowser;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {

  private final FilePickerView browser;

  DialogBackKeyListener(FilePickerView browser) {
    this.browser = browser;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
    boolean handled;
    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP
        && !keyEvent.isCanceled()) {
      // navigate up the file tree
      if (browser.navigateUp()) handled = true;
      else {
        // The key is still reported as handled, so the dismiss here is the only thing that closes
        // the dialog on this press.
        handled = true;
        dialog.dismiss();
      }
    } else {
      // Other keys, back presses and canceled events return false and fall through to the dialog's
      // default handling.
      handled = false;
    }
    return handled;
  }
}
