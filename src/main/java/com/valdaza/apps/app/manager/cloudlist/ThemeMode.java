/*
 * Dark or light theme; it picks text colors, the border drawable and the tint of the
 * active-application indicator.
 */
package com.valdaza.apps.app.manager.cloudlist;

public enum ThemeMode {
    Dark_Theme,
    Light_Theme
}
