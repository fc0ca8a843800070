/*
 * Closes the edit dialog when its Cancel button is pressed, without saving anything.
 */
package com.valdaza.build.prop.editor.addprop;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {

    final PropertyEditor editor;

    CancelClickListener2(PropertyEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog is dismissed; no save thread is started.
        dialog.dismiss();
    }
}
