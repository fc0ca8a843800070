/*
 * Revert action for a checkbox row. It restores the checked state the row was built with, and the
 * checkbox's own change listener then updates the label, display value and revert button.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.view.View;
import android.widget.CheckBox;

class ResetCheckBoxClickListener implements View.OnClickListener {
    final SysctlPanel owner;
    private final CheckBox checkBox;
    private final boolean initialState;

    ResetCheckBoxClickListener(SysctlPanel panel, CheckBox checkBox, boolean initialState) {
        owner = panel;
        this.checkBox = checkBox;
        this.initialState = initialState;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(initialState);
    }
}
