/*
 * Applies a list of modified settings off the UI thread. Each setting's display value is written
 * through SysctlHelper and becomes its current value. The sysctl file is then applied, and the
 * panel rebuild and the dialog dismissal are posted to the UI handler.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.sysctl.conf.model.SysctlSetting;
import com.valdaza.apps.sysctl.conf.settings.SysctlHelper;

import java.util.List;

class ApplyTweaksThread extends Thread {
    final SysctlPanel owner;
    private final List tweaks;
    private final CustomDialog dialog;

    ApplyTweaksThread(SysctlPanel panel, List settings, CustomDialog dialog) {
        owner = panel;
        tweaks = settings;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Looper.prepare();
        for (SysctlSetting tweak : (List<SysctlSetting>) tweaks) {
            SysctlHelper.writeSysctl(SysctlPanel.context, tweak.getName(), tweak.getDisplayValue());
            // Once the current value is updated, the rebuilt row treats the applied value as its
            // new unmodified baseline.
            tweak.setCurrentValue(tweak.getDisplayValue());
        }
        SysctlHelper.applySysctlFile("/system/etc/sysctl.conf");
        SysctlPanel.uiHandler.post(owner.rebuildTask);
        SysctlPanel.uiHandler.post(new DismissDialogTask(this, dialog));
    }
}
