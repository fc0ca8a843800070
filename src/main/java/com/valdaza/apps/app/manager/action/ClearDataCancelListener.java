/*
 * Closes the clear-data confirmation dialog and changes nothing else, so no data is cleared.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class ClearDataCancelListener implements DialogInterface.OnClickListener {

    final ClearDataAction action;

    ClearDataCancelListener(final ClearDataAction caller) {
      action = caller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
