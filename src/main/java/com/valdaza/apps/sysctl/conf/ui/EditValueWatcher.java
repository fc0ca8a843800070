/*
 * Follows edits in a value field. On every change, the typed text becomes the setting's display
 * value, and the revert button stays visible only while that text differs from the setting's
 * current value.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.valdaza.apps.sysctl.conf.model.SysctlSetting;

class EditValueWatcher implements TextWatcher {
    final SysctlPanel owner;
    private final SysctlSetting tweak;
    private final ImageView revertButton;

    EditValueWatcher(SysctlPanel panel, SysctlSetting tweak, ImageView revertButton) {
        owner = panel;
        this.tweak = tweak;
        this.revertButton = revertButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tweak.setDisplayValue(s.toString());
        // The text is compared with the current value, which is what ResetEditClickListener
        // restores, so a reset hides the button.
        if (s.toString().equals(tweak.getCurrentValue())) {
            revertButton.setVisibility(View.GONE);
        } else {
            revertButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
