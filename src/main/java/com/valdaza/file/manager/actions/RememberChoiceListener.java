/*
 * Copies the Open With dialog's remember checkbox into OpenWithDialogs.setAsDefault, which
 * LaunchActivityListener reads to decide whether to save the chosen app.
 */
package com.valdaza.file.manager.actions;

import android.widget.CompoundButton;

class RememberChoiceListener implements CompoundButton.OnCheckedChangeListener {
    final OpenWithDialogs outer;

    RememberChoiceListener(OpenWithDialogs outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        outer.setAsDefault = isChecked;
    }
}
