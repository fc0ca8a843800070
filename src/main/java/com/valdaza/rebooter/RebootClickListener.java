/*
 * Button handler that closes the prompt, runs a normal reboot, and hands the result to the
 * optional callback.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

import com.valdaza.apps.root.RebootHelper;
import com.valdaza.apps.root.RebootType;

class RebootClickListener implements DialogInterface.OnClickListener {
  
  private final RebootCallback callback;
  
  RebootClickListener(RebootCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // The callback runs only after performReboot returns, on the same thread, and receives its
    // success flag unchanged.
    boolean success = RebootHelper.performReboot(RebootType.Reboot);
    if (callback != null) {
      callback.onCommandDone(RebootType.Reboot, success);
    }
  }
}
