/*
 * Copies the checked state of a compound button into the runner's useRoot flag each time it
 * changes, so the runner always holds the latest choice.
 */
package com.valdaza.scripter.actions;

import android.widget.CompoundButton;

class RootToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ScriptRunner runner;

    RootToggleListener(ScriptRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        runner.useRoot = isChecked;
    }
}
