/*
 * Dialog button handler that just dismisses the dialog it was clicked in, leaving the ScripterLite
 * activity as it is.
 */
package com.valdaza.scripter.activities;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    DismissListener(ScripterLite scripterLite) {
        owner = scripterLite;
    }

    final ScripterLite owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
