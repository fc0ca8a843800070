/*
 * Dismiss-only handler for a dialog button: whichever button index arrives, it just closes the
 * dialog.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final ProfileEditor owner;

  CancelDialogListener(ProfileEditor owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int i) {
    dialog.dismiss();
  }
}
