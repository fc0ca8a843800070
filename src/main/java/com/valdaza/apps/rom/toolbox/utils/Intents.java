package com.valdaza.apps.rom.toolbox.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts other apps: an installed app or its store page, or a web page.
 */
public class Intents {

    /** Opens the app if it is installed, otherwise its store listing (the web one without a store). */
    public static void openAppOrMarket(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openInWebBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openInWebBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
