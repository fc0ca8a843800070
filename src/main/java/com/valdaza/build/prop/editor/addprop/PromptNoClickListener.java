/*
 * Handles the No answer in the reboot prompt: if the checkbox was ticked it stores the opt-out
 * preference, then it closes the dialog without rebooting.
 */
package com.valdaza.build.prop.editor.addprop;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class PromptNoClickListener implements DialogInterface.OnClickListener {

    final PropertyEditor editor;

    PromptNoClickListener(PropertyEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (editor.neverShowAgain) {
            SharedPreferences.Editor edit = editor.prefs.edit();
            edit.putBoolean("bp_never_prompt_reboot", true);
            // commit writes synchronously, so the flag is saved before the dialog closes.
            edit.commit();
        }
        dialog.dismiss();
    }
}
