/*
 * Revert action for a text row. It puts the setting's current value back in the field, and the
 * field's text watcher treats that as a change that restores the display value and hides the
 * button.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.view.View;
import android.widget.EditText;

import com.valdaza.apps.sysctl.conf.model.SysctlSetting;

class ResetEditClickListener implements View.OnClickListener {
    final SysctlPanel owner;
    private final EditText editText;
    private final SysctlSetting tweak;

    ResetEditClickListener(SysctlPanel panel, EditText editText, SysctlSetting tweak) {
        owner = panel;
        this.editText = editText;
        this.tweak = tweak;
    }

    @Override
    public void onClick(View v) {
        editText.setText(tweak.getCurrentValue());
    }
}
