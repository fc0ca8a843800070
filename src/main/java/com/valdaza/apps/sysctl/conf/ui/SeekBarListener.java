/*
 * Maps slider positions to setting values. The progress is an index into the steps list, and the
 * value at that index is shown with the setting's unit and stored as the display value. The revert
 * button shows only while that value differs from the value the row started with.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaza.apps.sysctl.conf.model.SysctlSetting;

import java.util.List;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SysctlPanel owner;
    private final List steps;
    private final SysctlSetting tweak;
    private final TextView valueView;
    /**
     * This is the value when the row was built, the baseline the revert button is compared
     * against.
     */
    private final int currentValue;
    private final ImageView revertButton;

    SeekBarListener(SysctlPanel panel, List steps, SysctlSetting tweak, TextView valueView, int currentValue, ImageView revertButton) {
        owner = panel;
        this.steps = steps;
        this.tweak = tweak;
        this.valueView = valueView;
        this.currentValue = currentValue;
        this.revertButton = revertButton;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, steps [0, 10, 20] at progress 2 display 20 followed by the unit and store
        // "20".
        int currentValue = (Integer) steps.get(progress);
        String value = String.format("%d%s", currentValue, tweak.getUnit());
        valueView.setText(value);
        tweak.setDisplayValue(Integer.toString(currentValue));
        if (currentValue == this.currentValue) {
            revertButton.setVisibility(View.GONE);
        } else {
            revertButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
