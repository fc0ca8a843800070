/*
 * Turns a pick in the navigation list into a name filter. Only when that filter differs from the
 * current one does it rebuild the rows and save the filter to preferences.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.content.SharedPreferences;

import com.actionbarsherlock.app.ActionBar;

class NavigationListener implements ActionBar.OnNavigationListener {
    final SysctlPanel owner;

    NavigationListener(SysctlPanel panel) {
        owner = panel;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // The list position indexes filterPrefixes, and a dot is appended, so prefix "vm" becomes
        // the filter "vm.".
        String newFilter = owner.filterPrefixes[itemPosition] + ".";
        if (!newFilter.equals(owner.filter)) {
            owner.filter = newFilter;
            SysctlPanel.uiHandler.post(owner.rebuildTask);
            SharedPreferences.Editor pEditor = SysctlPanel.prefs.edit();
            pEditor.putString("sysctl_filter", owner.filter);
            pEditor.commit();
        }
        return true;
    }
}
