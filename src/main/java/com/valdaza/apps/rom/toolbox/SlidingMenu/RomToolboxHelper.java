package com.valdaza.apps.rom.toolbox.SlidingMenu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.toolbox.helpers.NewsFetchThread;
import com.valdaza.apps.rom.toolbox.helpers.UrlOpenClickListener;
import com.valdaza.apps.rom.toolbox.utils.Intents;

import java.io.File;

/**
 * The main screen's helpers: version and package look-ups, the news dialog, support mail, rating
 * and sharing the app.
 */
public class RomToolboxHelper {

    private static final String TAG = "RomToolboxHelper";
    private static final String SUPPORT_EMAIL = "contact@developer.example";

    /** The version name, or the version code as text when there is none; null if unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context.getPackageManager(), context.getPackageName());
        if (info == null) {
            return null;
        }
        return info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
    }

    /** Returns null instead of throwing when the package is not installed. */
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Fetches the news in the background; a news item not seen before is shown in a dialog. */
    public static void checkNews(Context context) {
        new NewsFetchThread(context, new Handler()).start();
    }

    /** Shows the news page saved in file, with buttons that open their URLs. */
    public static void showDialogWithLinks(Context context, boolean cancelable, String title,
            File file, String positiveLabel, String negativeLabel, String positiveUrl,
            String negativeUrl) {
        new EasyDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setWebViewUrl(Uri.fromFile(file).toString())
                .setPositiveButton(positiveLabel, new UrlOpenClickListener(positiveUrl, context))
                .setNegativeButton(negativeLabel, new UrlOpenClickListener(negativeUrl, context))
                .show();
    }

    /**
     * Opens a mail to support. For a bug report (question false) the device's details are added to
     * the mail body.
     */
    public static void contactSupport(Context context, boolean question) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getPackageInfo(pm, context.getPackageName());
        String subject = info == null ? "" : info.applicationInfo.loadLabel(pm) + " " + getVersionName(context);
        String body = question ? "" : "\n\n-----" + subject + "-----\n"
                + " model: " + Build.MODEL + "\n"
                + " brand: " + Build.BRAND + "\n"
                + " device: " + Build.DEVICE + "\n"
                + " display: " + Build.DISPLAY + "\n"
                + " manufacturer: " + Build.MANUFACTURER + "\n"
                + " sdk: " + Build.VERSION.SDK_INT + "\n";
        Intent email = new Intent(Intent.ACTION_SEND)
                .setType("plain/text")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        start(context, Intent.createChooser(email, null));
    }

    public static void rateAppOnGooglePlay(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void openFacebookPage(Context context) {
        Intents.openInWebBrowser(context, "http://www.facebook.com/ExampleApps");
    }

    public static void openTwitterPage(Context context) {
        Intents.openInWebBrowser(context, "https://twitter.com/#!/exampledev");
    }

    /** Shares the app's store link; view is the row that was clicked. */
    public static void shareApp(Context context, View view) {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        start(context, Intent.createChooser(share, null));
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Failed starting " + intent, e);
        }
    }
}
