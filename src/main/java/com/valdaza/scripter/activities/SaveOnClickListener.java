/*
 * Saves the editor's contents when the dialog button is pressed. On success it shows a long toast
 * naming the file from the name field, then closes the dialog and finishes the activity.
 */
package com.valdaza.scripter.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class SaveOnClickListener implements DialogInterface.OnClickListener {

    final EditScriptActivity activity;

    SaveOnClickListener(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If save returns false, the dialog stays open and the activity keeps running, so the user
        // can try again.
        if (activity.editor.save()) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getString(ResourceIds.tst_saved_file,
                            activity.editor.nameField.getText().toString()),
                    Toast.LENGTH_LONG).show();
            dialog.dismiss();
            activity.finish();
        }
    }
}
