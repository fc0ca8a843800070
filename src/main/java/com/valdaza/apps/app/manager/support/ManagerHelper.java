/*
 * Static helpers for help, support email, social links, the store page and log reports, each
 * working by starting an activity or showing a dialog from the given Context. sendEmail builds a
 * SEND intent and pins it to one app when exactly one handler is left after filtering. The dialog
 * helpers wire their buttons to listener classes in this package, and sendLogcat hands a wait
 * dialog and a handler to a background LogReportThread.
 */
package com.valdaza.apps.app.manager.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ManagerHelper {
    /**
     * Recipient list used by the support email sent from EmailLabelListener.
     */
    static final String[] SUPPORT_EMAILS = new String[]{"support@mail.example"};

    public static void openHelp(Context context) {
        AccessChecker.openHelp(context);
    }

    /**
     * The attachment may be null, in which case no stream extra is added and only the subject and
     * body are sent.
     */
    public static void sendEmail(Context context, String[] recipients, String subject, String body, File attachment) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", recipients);
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.TEXT", body);
        if (attachment != null) {
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(attachment));
        }

        // The handler list is used only to choose a target package; the intent is started whatever
        // the list holds.
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 0);
        Iterator<ResolveInfo> iterator = handlers.iterator();

        // Google Drive is not offered as a mail target
        while(iterator.hasNext()) {
            if (iterator.next().activityInfo.packageName.equals("com.google.android.apps.docs")) {
                iterator.remove();
                break;
            }
        }

        // With exactly one handler left, the intent is limited to that package. For example, one
        // mail app plus the excluded package leaves a single entry, so the mail app is used. With
        // several handlers, the system resolves the intent.
        if (handlers.size() == 1) {
            intent.setPackage(handlers.get(0).activityInfo.packageName);
        }

        context.startActivity(intent);
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        return AccessChecker.isPackageAvailable(context, packageName);
    }

    /**
     * Tries the native app's page link first, but only when its package is installed. If that
     * package is missing or the link can't be opened, it falls back to the web page. A failure at
     * either step is only logged.
     */
    public static void openFacebook(Context context) {
        if (isPackageInstalled(context, "com.facebook.katana")) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/100000000000001")));
                return;
            } catch (ActivityNotFoundException e) {
                Log.e("AppManagerHelper", "Failed opening Facebook to fb://page/100000000000001");
            }
        }

        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.facebook.com/ExampleApps")));
        } catch (ActivityNotFoundException e) {
            Log.e("AppManagerHelper", "Failed opening Facebook to http://www.facebook.com/ExampleApps");
        }

    }

    /**
     * Returns true only when the package manager finds the package; a NameNotFoundException is
     * logged at debug level and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;

        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pkgInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("AppManagerHelper", (new StringBuilder(String.valueOf(packageName))).append(" was not found by packageManager").toString(), e);
        }

        return installed;
    }

    public static void openTwitter(Context context) {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/#!/exampledev")));
    }

    /**
     * Asks about including debug information: db_no sends the support email at once through
     * EmailLabelListener, and db_yes goes to DialogDismissListener.
     */
    public static void showDebugDialog(Context context) {
        (new DialogBuilder(context)).setTitle(ResourceIds.dt_include_debug).setBodyRes(ResourceIds.dm_include_debug).setPositiveButton(ResourceIds.db_no, new EmailLabelListener(context)).setNegativeButton(ResourceIds.db_yes, new DialogDismissListener(context)).show();
    }

    /**
     * Must be called on a thread that has a Looper, because new Handler() binds to the calling
     * thread's Looper. The log thread receives this handler and the wait dialog that is already
     * showing.
     */
    public static void sendLogcat(Context context) {
        Handler handler = new Handler();
        CustomDialog dialog = (new DialogBuilder(context)).setTitle(ResourceIds.please_wait).setBodyRes(ResourceIds.generating_logcat).show();
        (new LogReportThread(context, handler, dialog)).start();
    }

    /**
     * Opens the store listing for this app's own package through a market: URI; any exception is
     * logged, not thrown.
     */
    public static void openGooglePlay(Context context) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Log.e("AppManagerHelper", "Failed opening Google Play", e);
        } catch (Exception e) {
            Log.e("AppManagerHelper", "Failed opening Google Play", e);
        }

    }

    /**
     * Returns this app's user-visible label, or an empty string if looking up its own package
     * fails.
     */
    static String getAppLabel(Context context) {
        String label = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo ai = packageManager.getPackageInfo(context.getPackageName(), 0);
            label = ai.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }

        return label;
    }
}
