/*
 * Button handler that closes the dialog first and then notifies the optional callback through
 * onDismissed, whichever button index was pressed.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
  
  private final RebootCallback callback;
  
  DialogDismissListener(RebootCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (callback != null) {
      callback.onDismissed();
    }
  }
}
