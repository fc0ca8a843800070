/*
 * Process-wide mutable flags and one installer-selection listener, all shared as static fields;
 * setListener replaces any earlier listener.
 */
package com.valdaza.apps.icon.changer.settings;

public class GlobalSettings {
    public static boolean debugMode = false;
    public static boolean showIcons = true;
    public static boolean showThumbnails = true;
    public static OnInstallerSelectedListener listener;

    public static void setListener(OnInstallerSelectedListener listener) {
        GlobalSettings.listener = listener;
    }
}
