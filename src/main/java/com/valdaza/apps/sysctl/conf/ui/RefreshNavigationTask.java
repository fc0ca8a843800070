/*
 * Wraps SysctlPanel.setupNavigation as a Runnable so the navigation list can be rebuilt through a
 * handler post.
 */
package com.valdaza.apps.sysctl.conf.ui;

class RefreshNavigationTask implements Runnable {
    final SysctlPanel owner;

    RefreshNavigationTask(SysctlPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        owner.setupNavigation();
    }
}
