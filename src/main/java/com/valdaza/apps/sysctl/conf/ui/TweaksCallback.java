/*
 * Host hook that runs on the UI thread after SysctlPanel loads its settings.
 */
package com.valdaza.apps.sysctl.conf.ui;

public interface TweaksCallback {
    public void onTweaksChanged();
}
