/*
 * Turns a dialog cancel, such as a back press, into the callback's onDismissed; with a null
 * callback the cancel does nothing.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

  private final RebootCallback callback;

  DialogCancelListener(RebootCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (callback != null) {
      callback.onDismissed();
    }
  }
}
