/*
 * Dialog button handler that only dismisses the clicked dialog, whichever button fired it.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

class ActionDismissListener implements DialogInterface.OnClickListener {
  final AdBlockerManager owner;

  ActionDismissListener(AdBlockerManager a) {
    owner = a;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
