// Stand-in for the monetisation SDK's PendingIntent helper (io.torverel.commons): adds the
// mutability flag that Android 6+ (and 12+ by requirement) expects on PendingIntent flags.
package io.torverel.commons.android;

import android.app.PendingIntent;
import android.os.Build;

public class MM_PendingIntentHelper {

    public static int appendMutabilityFlag(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
