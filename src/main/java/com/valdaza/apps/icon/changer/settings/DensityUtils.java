/*
 * Turns the device's display scale into a dpi value and then into a Density constant;
 * densityFolders lists drawable folder suffixes, and ManifestReader uses their order as its search
 * priority.
 */
package com.valdaza.apps.icon.changer.settings;

import android.content.Context;

public class DensityUtils {
    public static final String[] densityFolders = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xlarge-hdpi", "xlarge-mdpi"};

    /**
     * Return the density (in dpi) of the device.
     *
     * @param context Context to get density from
     * @return Device's density in DPI
     */
    public static int getDensityDpi(Context context) {
        return (int) (context.getResources().getDisplayMetrics().density * 160);
    }

    /**
     * Only exact dpi values map: a scale of 1.5 gives 240 and HDPI, while 1.33125 gives 213,
     * matches no case and returns null, which callers must handle.
     */
    public static Density getDensity(Context context) {
        Density density = null;
        int dpi = getDensityDpi(context);
        switch (dpi) {
            case 120:
                density = Density.LDPI;
                break;
            case 160:
                density = Density.MDPI;
                break;
            case 240:
                density = Density.HDPI;
                break;
            case 320:
                density = Density.XHDPI;
                break;
            case 480:
                density = Density.XXHDPI;
                break;
        }
        return density;
    }
}
