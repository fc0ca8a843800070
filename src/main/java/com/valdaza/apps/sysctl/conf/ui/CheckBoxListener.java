/*
 * Mirrors a checkbox toggle into its setting. The label switches between the enabled and disabled
 * text, and the display value becomes "1" or "0". The revert button shows only while the checked
 * state differs from the state the row was built with.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.sysctl.conf.model.SysctlSetting;

class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final SysctlPanel owner;
    private final CheckBox checkBox;
    private final SysctlSetting tweak;
    /**
     * This is the state when the row was built. ResetCheckBoxClickListener restores it, which
     * fires this listener again and hides the revert button.
     */
    private final boolean initialState;
    private final ImageView revertButton;

    CheckBoxListener(SysctlPanel panel, CheckBox checkBox, SysctlSetting tweak, boolean initialState, ImageView revertButton) {
        owner = panel;
        this.checkBox = checkBox;
        this.tweak = tweak;
        this.initialState = initialState;
        this.revertButton = revertButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkBox.setText(isChecked ? ResourceIds.enabled : ResourceIds.disabled);
        tweak.setDisplayValue(isChecked ? "1" : "0");
        if (isChecked == initialState) {
            revertButton.setVisibility(View.GONE);
        } else {
            revertButton.setVisibility(View.VISIBLE);
        }
    }
}
