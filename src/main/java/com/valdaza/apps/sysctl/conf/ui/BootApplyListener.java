/*
 * Saves the apply-at-boot checkbox state to the shared preferences. It commits the flag first and
 * then enables or disables the boot receiver, depending on whether any boot option is on, so the
 * check sees the new value.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;

class BootApplyListener implements CompoundButton.OnCheckedChangeListener {
    final SysctlPanel owner;

    BootApplyListener(SysctlPanel panel) {
        owner = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor pEditor = SysctlPanel.prefs.edit();
        pEditor.putBoolean("apply_sysctl_tweaks_at_boot", isChecked);
        pEditor.commit();
        BootReceiver.setReceiverEnabled(SysctlPanel.context, BootReceiver.isAnyBootOptionEnabled(SysctlPanel.prefs));
    }
}
