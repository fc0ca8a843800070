/*
 * Holds the display settings for the app list adapter as public fields: list layout, theme, item
 * style, display toggles, highlight colors and a date format. The constructor fills in defaults,
 * and the setters return this so calls can be chained. Some fields, such as the colors, useFonts,
 * showBorderOnSimpleGrid and dateFormat, have no setter and are assigned directly.
 */
package com.valdaza.apps.app.manager.adapter;

public class AdapterPrefs {

    public AppListStyle appListStyle;
    public AppListTheme appListTheme;
    public AppItemStyle appItemStyle;
    public boolean showBackupIcon;
    public boolean showProcessIcon;
    public boolean showBorderOnSimpleGrid;
    public boolean toggleCheckOnIconClick;
    public boolean indicateFrozenApps;
    public boolean showAppVersion;
    public boolean showAppColors;
    public boolean useFonts;

    public int systemAppColor;
    public int darkThemeAppColor;
    public int lightThemeAppColor;
    public int privateAppColor;

    public String dateFormat;

    /**
     * Defaults to a detailed grid in the dark theme with gradient items. Process icons, versions,
     * frozen-app marking, app colors and fonts are on, while the backup icon, grid border and
     * icon-click toggling are off.
     */
    public AdapterPrefs() {
        showBackupIcon = false;
        showProcessIcon = true;
        showBorderOnSimpleGrid = false;
        toggleCheckOnIconClick = false;
        indicateFrozenApps = true;
        showAppVersion = true;
        showAppColors = true;
        useFonts = true;

        systemAppColor = 0xffff0000;
        darkThemeAppColor = 0xffffffff;
        lightThemeAppColor = 0xff000000;
        privateAppColor = 0xffffff00;

        appListStyle = AppListStyle.Detailed_Grid;
        appListTheme = AppListTheme.Dark_Theme;
        appItemStyle = AppItemStyle.Gradient;

        dateFormat = "MMM dd, yyyy KK:mm:ss a";
    }

    public AdapterPrefs setListStyle(AppListStyle listStyle) {
        appListStyle = listStyle;
        return this;
    }

    public AdapterPrefs setListTheme(AppListTheme listTheme) {
        appListTheme = listTheme;
        return this;
    }

    public AdapterPrefs setItemStyle(AppItemStyle itemStyle) {
        appItemStyle = itemStyle;
        return this;
    }

    public AdapterPrefs showBackupIcon(boolean showBackupIcon) {
        this.showBackupIcon = showBackupIcon;
        return this;
    }

    public AdapterPrefs showProcessIcon(boolean showProcessIcon) {
        this.showProcessIcon = showProcessIcon;
        return this;
    }

    public AdapterPrefs setToggleOnIconClick(boolean toggleOnIconClick) {
        toggleCheckOnIconClick = toggleOnIconClick;
        return this;
    }

    public AdapterPrefs setIndicateFrozenApps(boolean indicateFrozen) {
        indicateFrozenApps = indicateFrozen;
        return this;
    }

    public AdapterPrefs showAppVersion(boolean showVersion) {
        showAppVersion = showVersion;
        return this;
    }

    public AdapterPrefs showAppColors(boolean showAppColors) {
        this.showAppColors = showAppColors;
        return this;
    }

    /**
     * AppListAdapter uses the chosen constant's hashCode to tell whether a recycled row view was
     * built for the current style.
     */
    public enum AppListStyle {
        Simple_List, Detailed_List, CheckBox_List, Simple_Grid, Detailed_Grid
    }

    public enum AppListTheme {
        Dark_Theme, Light_Theme
    }

    public enum AppItemStyle {
        Transparent, Gradient;
    }

}
