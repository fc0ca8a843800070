/*
 * Stateless dialog button handler that only closes the dialog, whichever button was pressed.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class PlainDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
