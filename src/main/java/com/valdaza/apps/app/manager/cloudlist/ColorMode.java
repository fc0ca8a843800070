/*
 * Row background styles: Transparent rows are plain or bordered, Gradient rows use panel
 * drawables.
 */
package com.valdaza.apps.app.manager.cloudlist;

public enum ColorMode {
    Transparent,
    Gradient
}
