/*
 * Dialog button handler that only closes the dialog it is attached to.
 */
package com.valdaza.apps.app.manager.support;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    DismissListener() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
