/*
 * Checks and requests the POST_NOTIFICATIONS runtime permission, which only exists from API 33
 * (Tiramisu). POST_NOTIFICATIONS_REQUEST is the request code the activity's permission-result
 * callback can match its answer against.
 */
package com.valdaza.apps.rom.toolbox.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Permission check helpers
 */
@SuppressWarnings("WeakerAccess")
public abstract class PermissionUtils {

    // Notifications
    public static final int POST_NOTIFICATIONS_REQUEST = 1;

    public static boolean hasNotificationsPermission(Context context) {
        // Below Tiramisu, posting notifications needs no runtime grant, so the check reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true;
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestNotificationsPermission(Activity activity) {
        activity.requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, POST_NOTIFICATIONS_REQUEST);
    }
}
