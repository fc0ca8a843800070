// Stand-in for SafeDK's touch monitor (an ad-SDK monitor that cannot be had here): it reports nothing.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
