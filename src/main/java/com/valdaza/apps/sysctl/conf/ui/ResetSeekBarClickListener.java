/*
 * Revert action for a slider row. It moves the slider back to the step index that held the value
 * when the row was built, and the slider's listener updates the rest.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.view.View;
import android.widget.SeekBar;

class ResetSeekBarClickListener implements View.OnClickListener {
    final SysctlPanel owner;
    private final SeekBar seekBar;
    private final int defaultProgress;

    ResetSeekBarClickListener(SysctlPanel panel, SeekBar seekBar, int progress) {
        owner = panel;
        this.seekBar = seekBar;
        defaultProgress = progress;
    }

    @Override
    public void onClick(View v) {
        seekBar.setProgress(defaultProgress);
    }
}
