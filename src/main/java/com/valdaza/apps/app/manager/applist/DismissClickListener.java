/*
 * Dialog button handler that closes the dialog and sets the owning AppGroupManager's pending flag
 * to false, whichever button was pressed.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and clears the pending flag.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final AppGroupManager owner;

    DismissClickListener(AppGroupManager owner) {
      super();
      this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      owner.pending = false;
    }
  }
