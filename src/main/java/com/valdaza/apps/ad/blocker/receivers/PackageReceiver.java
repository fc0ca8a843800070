/*
 * Scans a newly added or replaced package for ad providers and, when it finds any, posts a
 * notification that opens the system app-details screen for that package. onReceive takes the
 * package name from the intent's data URI, loads its PackageInfo with component lists, passes it
 * to AdScanner, and builds the notification from the returned ScannedApp. Exceptions inside the
 * try are caught and printed, so a failed lookup or scan posts nothing.
 */
package com.valdaza.apps.ad.blocker.receivers;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valdaza.apps.ad.blocker.types.ScannedApp;
import com.valdaza.apps.ad.blocker.util.AdScanner;
import com.jrummyapps.adblocker.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

/**
 * <p/>
 * This class scans the package when it's installed or updated, using the
 * <p/>
 * {@link android.content.pm.PackageManager}
 */
public class PackageReceiver extends BroadcastReceiver {

    private static final String TAG = "AdDetectorPackageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Use this to determine the single package that was added, replaced, or
        // removed
        String pkgName = intent.getDataString().split(":")[1];
        try {
            // pkgName comes from a data string such as package:com.example.app, where splitting on
            // ':' leaves com.example.app at index 1. The flags ask for activities, receivers and
            // services, including disabled ones, so the scanner gets every declared component of
            // those kinds.
            PackageInfo pkgInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_SERVICES
                            | PackageManager.GET_DISABLED_COMPONENTS);
            Log.i(TAG, "Scanning " + pkgName + " for ads...");

            // Let's create a new instance of AdScanner to find the ad providers
            // in this app
            AdScanner scanner = new AdScanner(context);
            // And let's actually tell it to scan the package
            ScannedApp app = scanner.scanPackage(pkgInfo);
            int numOfAds = app.getAdProviders().size();
            // With zero providers the method ends without a notification.
            if (numOfAds > 0) {
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                        getAppDetailsIntent(pkgName),
                        MM_PendingIntentHelper.appendMutabilityFlag(0));
                // The notification uses channel id general; on Android 8 and later it is shown
                // only if a channel with that id exists.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "general");
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setSmallIcon(R.drawable.ic_stat_adblocker);
                // For an app named Foo with two providers the ticker reads "Foo has 2 ad
                // provider(s)".
                mBuilder.setTicker(app.getAppName() + " has " + numOfAds + " ad provider(s)");
                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                mBuilder.setAutoCancel(true);
                mBuilder.setContentTitle(context.getString(R.string.title_ad_detector));
                mBuilder.setContentText(app.getAppName() + " contains " + app.getProvidersStr() + " ads");
                mBuilder.setContentIntent(contentIntent);
                // On Android 13 and later the method returns without posting unless
                // POST_NOTIFICATIONS is granted. Otherwise the notification is posted under the
                // fixed id 0xE46, so each new detection replaces the previous one instead of
                // stacking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Must already have user approval for notifications.
                    return;
                }
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(0xE46, mBuilder.build());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown when no package of that name is installed at lookup time, such as when it was
            // removed in between; both handlers only print the trace.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an explicit intent for the Settings app's InstalledAppDetails screen, with the
     * package passed as a pkg: URI. FLAG_ACTIVITY_NEW_TASK starts it in its own task when the
     * pending intent fires.
     */
    private Intent getAppDetailsIntent(String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.setData(Uri.fromParts("pkg", pkg, null));
        return intent;
    }
}
