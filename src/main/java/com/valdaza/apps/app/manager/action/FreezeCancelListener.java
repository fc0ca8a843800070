/*
 * Closes the freeze confirmation dialog and leaves the action untouched, so no app is frozen.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class FreezeCancelListener implements DialogInterface.OnClickListener {

    final FreezeAction action;

    FreezeCancelListener(FreezeAction caller) {
      action = caller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();        
    }
}
