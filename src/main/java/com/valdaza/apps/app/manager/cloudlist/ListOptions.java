/*
 * Mutable set of display settings for app lists, read field by field by AppListAdapter and
 * AppViewHolder. A fresh instance gives a dark, gradient Detailed_Grid with system-app
 * highlighting and the running indicator on.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.graphics.Color;

public class ListOptions {

    public boolean showBackupIndicator = false;
    public boolean showRunningIndicator = true;
    public boolean useBorder = false;
    public boolean toggleOnClick = false;
    public boolean showIcons = true;
    public boolean showVersion = true;
    public boolean highlightSystemApps = true;
    public boolean showLabels = true;

    /**
     * The theme colors are the base text colors; systemAppColor and backupColor replace them for
     * highlighted system or unreadable apps.
     */
    public int systemAppColor = Color.RED;
    public int darkThemeColor = Color.WHITE;
    public int lightThemeColor = Color.BLACK;
    public int backupColor = Color.YELLOW;

    public ListMode listMode = ListMode.Detailed_Grid;

    public ThemeMode theme = ThemeMode.Dark_Theme;

    public ColorMode colorMode = ColorMode.Gradient;

    /**
     * Pattern passed to AppInfo.formatDate for the last-modified column.
     */
    public String dateFormat = "MMM dd, yyyy KK:mm:ss a";

    /**
     * The setters return this so presets can be chained, as StyleDialogListener does.
     */
    public ListOptions setListMode(ListMode listMode) {
        this.listMode = listMode;
        return this;
    }

    public ListOptions setColorMode(ColorMode colorMode) {
        this.colorMode =colorMode;
        return this;
    }

    public ListOptions setShowBackupIndicator(boolean showBackupIndicator) {
        this.showBackupIndicator = showBackupIndicator;
        return this;
    }

    public ListOptions setShowRunningIndicator(boolean showRunningIndicator) {
        this.showRunningIndicator = showRunningIndicator;
        return this;
    }

    public ListOptions setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        return this;
    }

    public ListOptions setShowVersion(boolean showVersion) {
        this.showVersion = showVersion;
        return this;
    }
}
