// Stand-in for SafeDK's ad-click detector (an ad-SDK monitor that cannot be had here): it reports nothing.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
