/*
 * Callback told which InstallerType was chosen; GlobalSettings holds one shared listener.
 */
package com.valdaza.apps.icon.changer.settings;

public interface OnInstallerSelectedListener {
    public void onInstallerSelected(InstallerType type);
}
