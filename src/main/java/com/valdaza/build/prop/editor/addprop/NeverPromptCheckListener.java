/*
 * Copies the reboot prompt's "never show again" checkbox into the editor's neverShowAgain flag,
 * which the Yes and No handlers read when pressed.
 */
package com.valdaza.build.prop.editor.addprop;

import android.widget.CompoundButton;

class NeverPromptCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PropertyEditor editor;

    NeverPromptCheckListener(PropertyEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editor.neverShowAgain = isChecked;
    }
}
