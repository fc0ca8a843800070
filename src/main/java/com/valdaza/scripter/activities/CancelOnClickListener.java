/*
 * Closes the dialog and finishes the editing activity; this listener does not save anything
 * itself.
 */
package com.valdaza.scripter.activities;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {

    final EditScriptActivity activity;

    CancelOnClickListener(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
