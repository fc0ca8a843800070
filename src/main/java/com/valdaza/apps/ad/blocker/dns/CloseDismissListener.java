/*
 * Dialog button handler for the controller that only dismisses the clicked dialog and ignores
 * which button fired.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class CloseDismissListener implements DialogInterface.OnClickListener {
  final AdBlockerController owner;

  CloseDismissListener(AdBlockerController a) {
    owner = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
