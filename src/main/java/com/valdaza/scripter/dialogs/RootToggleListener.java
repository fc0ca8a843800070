/*
 * Copies the run-as-root checkbox state into the runner's useRootShell, which executeScript reads
 * to pick the process runner for the next run.
 */
package com.valdaza.scripter.dialogs;

import android.widget.CompoundButton;

final class RootToggleListener implements CompoundButton.OnCheckedChangeListener {
    RootToggleListener(ScriptRunner scriptRunner) {
        owner = scriptRunner;
    }

    private final ScriptRunner owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.useRootShell = isChecked;
    }
}
