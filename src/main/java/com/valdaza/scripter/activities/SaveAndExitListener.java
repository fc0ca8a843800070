/*
 * Save-and-exit button handler for the script editor.
 */
package com.valdaza.scripter.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.StringIds;

final class SaveAndExitListener implements DialogInterface.OnClickListener {
    final EditScriptActivity owner;

    SaveAndExitListener(EditScriptActivity editScriptActivity) {
        owner = editScriptActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When save returns false, the dialog stays open and the activity keeps running; on
        // success a toast shows the name from the name field, then the dialog closes and the
        // activity finishes.
        if (owner.editor.save()) {
            // Script saved successfully
            Toast.makeText(owner.getApplicationContext(),
                    owner.getString(StringIds.script_saved, owner.editor.nameInput.getText()
                            .toString()),
                    Toast.LENGTH_LONG).show();
            dialog.dismiss();
            owner.finish();
        }
    }
}
