/*
 * Dialog button handler that only closes the dialog, with no other effect.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class CloseClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
  }
