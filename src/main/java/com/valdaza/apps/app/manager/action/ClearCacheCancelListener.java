/*
 * Closes the clear-cache confirmation dialog and leaves the quiet flag and preferences as they
 * were, so nothing is cleared.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {

    final ClearCacheAction action;

    ClearCacheCancelListener(final ClearCacheAction caller) {
      action = caller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
