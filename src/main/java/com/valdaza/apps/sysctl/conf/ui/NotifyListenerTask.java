/*
 * Tells the registered TweaksCallback that the settings were reloaded, and does nothing if no
 * callback has been set.
 */
package com.valdaza.apps.sysctl.conf.ui;

class NotifyListenerTask implements Runnable {
    final SysctlPanel owner;

    NotifyListenerTask(SysctlPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        if (owner.callback != null)
            owner.callback.onTweaksChanged();

    }
}
