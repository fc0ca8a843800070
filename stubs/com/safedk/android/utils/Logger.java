// Stand-in for SafeDK's logger (an ad-SDK monitor that cannot be had here): writes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static int d(String message) {
        return Log.d("SafeDK", message);
    }
}
