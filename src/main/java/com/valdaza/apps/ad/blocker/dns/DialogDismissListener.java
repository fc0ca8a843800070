/*
 * Generic dialog button handler holding a DialogOwner; clicking any button just dismisses the
 * dialog.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
  final DialogOwner owner;

  DialogDismissListener(DialogOwner d) {
    owner = d;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  }
}
