package com.valdaza.apps.app.manager.support;

import android.content.Context;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public final class PlayStoreIcons {
    /**
     * Icon width in pixels picked in the dialog. The default of 512 matches the dialog's
     * preselected index 4. A value of -1 makes the download thread save the installed icon.
     */
    static int iconSize = 512;

    /**
     * Grabs the URL from the Google Play Store page for an application using
     * its package name.
     * 
     * @param packageName
     *            the application's package name
     * @return web URL address to file or null
     */
    public static String getIconUrl(String packageName) {
        String url = null;
        try {
            Document doc = Jsoup.connect(
                    "https://play.google.com/store/apps/details?id="
                            + packageName).get();
            Elements icon = doc.getElementsByClass("doc-banner-icon");
            // This takes the first element with that class. If there is none, get(0) throws and
            // the method returns null.
            String iconHtml = icon.get(0).html();
            String[] parts = iconHtml.split("\"");
            if (parts.length >= 2 && parts[1].startsWith("http")) {
                url = parts[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Grabs the URL from the Google Play Store page for an application using
     * its package name and changes the requested image width in the URL.
     * 
     * @param packageName
     *            the application's package name
     * @param size
     *            desired icon dimension size
     * @return web URL address to file or null
     */
    public static String getIconUrlForSize(String packageName, int size) {
        String url = null;
        try {
            Document doc = Jsoup.connect(
                    "https://play.google.com/store/apps/details?id="
                            + packageName).get();
            Elements icon = doc.getElementsByClass("doc-banner-icon");
            String iconHtml = icon.get(0).html();
            String[] parts = iconHtml.split("\"");
            if (parts.length >= 2 && parts[1].startsWith("http")) {
                url = parts[1];
                // For size 512, "=w124" becomes "=w512". A URL without "=w124" is returned
                // unchanged.
                url = url.replace("=w124", "=w" + Integer.toString(size));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static void showIconDialog(Context context, AppInfo info) {
        final String[] sizes = new String[] { "64x64", "72x72", "92x92",
                "124x124", "512x512", "Original" };
        // Matches the labels above by index. The -1 under Original means no download happens.
        final int[] sizesInt = new int[] { 64, 72, 92, 124, 512, -1 };
        // Index 4 (512x512) is preselected to match the starting value of iconSize.
        iconSize = sizesInt[4];
        new DialogBuilder(context)
                .setTitleText(info.getLabel(context.getPackageManager()))
                .setMessage(StringIds.iconSizeMessage)
                .setIcon(info.getIcon(context))
                .setSingleChoiceItems(sizes, 4,
                        new IconSizeListener(sizesInt))
                .setNegativeButton(StringIds.cancel, ConfigurableDialog.DISMISS_LISTENER)
                .setPositiveButton(StringIds.download, new IconDialogListener(context, info)).show();
    }
}
