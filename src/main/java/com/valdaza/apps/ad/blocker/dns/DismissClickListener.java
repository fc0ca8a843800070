/*
 * Dialog button handler that only dismisses the dialog it is attached to.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final AdBlockerController controller;

  DismissClickListener(AdBlockerController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
