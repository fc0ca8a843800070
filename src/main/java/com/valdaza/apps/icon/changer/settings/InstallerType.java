/*
 * Kinds of installer reported through OnInstallerSelectedListener when one is picked.
 */
package com.valdaza.apps.icon.changer.settings;

public enum InstallerType {
    StatusBarIconInstaller,
    PremiumThemeList
}
