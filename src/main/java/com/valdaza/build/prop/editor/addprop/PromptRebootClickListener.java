/*
 * Handles the Yes answer in the reboot prompt: closes the dialog, stores the opt-out preference if
 * the checkbox was ticked, then requests a normal reboot through the root helper.
 */
package com.valdaza.build.prop.editor.addprop;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.apps.root.RebootHelper;
import com.valdaza.apps.root.RebootType;

class PromptRebootClickListener implements DialogInterface.OnClickListener {

    final PropertyEditor editor;

    PromptRebootClickListener(PropertyEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (editor.neverShowAgain) {
            SharedPreferences.Editor edit = editor.prefs.edit();
            edit.putBoolean("bp_never_prompt_reboot", true);
            // Committed before the reboot request is made, so the choice is already saved.
            edit.commit();
        }
        RebootHelper.performReboot(RebootType.Reboot);
    }
}
