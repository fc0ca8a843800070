/*
 * Screen density buckets, each storing its scale factor and a dpi of scale × 160, so LDPI gives
 * 120.
 */
package com.valdaza.apps.icon.changer.settings;

public enum Density {
    LDPI(0.75f),
    MDPI(1f),
    HDPI(1.5f),
    XHDPI(2f),
    XXHDPI(3f);
    private float scale;
    private int dpi;
    Density(float scale) {
        this.scale = scale;
        dpi = (int) (scale * 160);
    }
}
