/*
 * Loads the settings into the shared static list on a worker thread and derives the navigation
 * prefixes from them. It then posts the listener notification and the view rebuild to the UI
 * handler.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.os.Looper;

import com.valdaza.apps.sysctl.conf.settings.SysctlHelper;

class LoadTweaksThread extends Thread {
    final SysctlPanel owner;

    LoadTweaksThread(SysctlPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        Looper.prepare();
        SysctlPanel.tweaks = SysctlHelper.loadSettings();
        owner.filterPrefixes = owner.getPrefixes();
        SysctlPanel.uiHandler.post(owner.notifyTask);
        SysctlPanel.uiHandler.post(owner.rebuildTask);
    }
}
