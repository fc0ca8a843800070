/*
 * Dialog button handler for the script editor that closes the dialog and then finishes the editing
 * activity without saving anything.
 */
package com.valdaza.scripter.activities;

import android.content.DialogInterface;

final class DiscardAndExitListener implements DialogInterface.OnClickListener {
    final EditScriptActivity owner;

    DiscardAndExitListener(EditScriptActivity editScriptActivity) {
        owner = editScriptActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
        owner.finish();
    }
}
