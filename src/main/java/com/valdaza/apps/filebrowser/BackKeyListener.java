package com.valdaza.apps.filebrowser;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Internal class to listen for a certain key event to happen in the
 * {@link FilePickerView}.
 * <p>
 * 
 * Listens for the <b>back</b> key event to navigate up the file tree.
 * 
 * @see DialogInterface.OnKeyListener
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

  private final FilePickerView browser;

  BackKeyListener(FilePickerView browser) {
    this.browser = browser;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
    boolean handled;
    // Acts only on a key-up that was not canceled, so one press moves up once.
    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP
        && !keyEvent.isCanceled()) {
      // navigate up the file tree
      if (browser.navigateUp()) handled = true;
      else {
        // Nothing is left to go up to, so Back closes the dialog.
        handled = true;
        dialog.dismiss();
      }
    } else {
      // Keys other than Back are left to the dialog's default handling.
      handled = false;
    }
    return handled;
  }
}
