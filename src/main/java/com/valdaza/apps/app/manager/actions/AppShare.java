package com.valdaza.apps.app.manager.actions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.utils.Bitly;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

import java.util.Iterator;
import java.util.List;

/** Shares links to apps through a dialog listing the available share targets */
public class AppShare {

    /**
     * Resolved share targets from these packages are dropped from the dialog. Entries must stay
     * distinct, because a second match on the same target would call iter.remove() twice and
     * throw.
     */
    static final String[] PACKAGES_TO_REMOVE = {
        "com.aokp.romcontrol", "com.google.android.googlequicksearchbox",
        "com.google.android.apps.docs"
    };

    private Context mContext;

    private int mThemeId;

    public AppShare(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public AppShare(Context context, int themeId) {
        mContext = context;
        mThemeId = themeId;
    }

    /**
     * Show a dialog to pick a share target for the given app(s), or to copy them to the clipboard.
     * 
     * @param appInfos one or more apps to share
     */
    public void share(final AppInfo... appInfos) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        final PackageManager pm = mContext.getPackageManager();
        final List<ResolveInfo> resolves = pm.queryIntentActivities(shareIntent, 0);
        Iterator<ResolveInfo> iter = resolves.iterator();
        while (iter.hasNext()) {
            ResolveInfo resolve = iter.next();
            for (String pkg : PACKAGES_TO_REMOVE) {
                if (resolve.activityInfo.packageName.equals(pkg)) {
                    // Removal goes through the iterator so the list can shrink during iteration
                    // without a ConcurrentModificationException.
                    iter.remove();
                }
            }
        }
        final int numOfResolves = resolves.size();
        // One extra slot holds the clipboard entry after the share targets. For example, with 4
        // targets, indices 0-3 map to resolves and index 4 is the clipboard.
        final String[] items = new String[numOfResolves + 1];
        final Drawable[] icons = new Drawable[numOfResolves + 1];
        for (int i = 0; i < numOfResolves; i++) {
            ResolveInfo resolve = resolves.get(i);
            items[i] = resolve.loadLabel(pm).toString();
            icons[i] = resolve.loadIcon(pm);
        }
        items[numOfResolves] = mContext.getString(R.string.db_copy_to_clipboard);
        icons[numOfResolves] = mContext.getResources().getDrawable(R.drawable.ic_copy_to_clipboard);
        new EasyDialog.Builder(mContext, mThemeId)
            .setIcon(R.drawable.ic_action_share)
            .setTitle(R.string.btn_share)
            .setItems(icons, items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dia, int index) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                    boolean useHtml = prefs.getBoolean("use_html", true);
                    boolean useBitly = prefs.getBoolean("use_bitly", true);
                    boolean usePlug = prefs.getBoolean("include_plug", true);
                    boolean includeVersion = prefs.getBoolean("include_version", false);
                    // The last index is the clipboard. It gets plain text with no HTML and no
                    // plug, but still honours the version and bit.ly preferences.
                    if (index == numOfResolves) {
                        String message = getShareMessage(mContext, appInfos, false, false, includeVersion, useBitly);
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text label", message);
                        clipboard.setPrimaryClip(clip);
                        Util.showLongToast(mContext, mContext.getString(R.string.tst_apps_to_clipboard));
                    } else {
                        ResolveInfo resolve = resolves.get(index);
                        String activityPackage = resolve.activityInfo.packageName;
                        // Asks whether the chosen package has an activity for text/html. Only then
                        // is the message sent as HTML (if use_html is on) with the plug; otherwise
                        // those preferences are ignored.
                        Intent sendPictureIntent = new Intent(Intent.ACTION_SEND);
                        sendPictureIntent.setType("text/html");
                        sendPictureIntent.setPackage(activityPackage);
                        boolean canHandleHtml = false;
                        if (!pm.queryIntentActivities(sendPictureIntent, 0).isEmpty()) {
                            // This changes the shared intent, but the dialog is dismissed after
                            // one pick, so a later pick never sees the changed type.
                            if (useHtml) shareIntent.setType("text/html");
                            canHandleHtml = true;
                        }
                        String message = getShareMessage(mContext, appInfos, useHtml && canHandleHtml, usePlug && canHandleHtml, includeVersion, useBitly);
                        String subject = appInfos.length == 1 ? appInfos[0].getAppName(pm) : mContext.getString(R.string.dt_android_apps);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        // HTML shares receive spanned text from Html.fromHtml rather than raw
                        // tags.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, useHtml && canHandleHtml ? Html.fromHtml(message) : message);
                        shareIntent.setClassName(activityPackage, resolve.activityInfo.name);
                        mContext.startActivity(shareIntent);
                    }
                    dia.dismiss();
                }
            })
            .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dia, int which) {
                    dia.dismiss();
                }
            })
            .show();
    }

    /**
     * Generates the string that appears in the share message
     * 
     * @param context context used to get the package manager
     * @param apps {@link AppInfo}s to compose app list from
     * @param useHtml use html tags
     * @param usePlug add plug
     * @param includeVersion include version name in app name
     * @param useBitly use bit.ly URL shortener
     * 
     * @return the composed message
     */
    public static String getShareMessage(final Context context, final AppInfo[] apps, final boolean useHtml, final boolean usePlug,
                                         final boolean includeVersion, final boolean useBitly) {
        final StringBuilder message = new StringBuilder();
        final PackageManager pm = context.getPackageManager();
        // A newline in plain text or a br tag in HTML goes between apps, never after the last one.
        // An empty array yields no app lines and, at most, the plug.
        final String spacing = useHtml ? "<br>" : "\n";
        final int length = apps.length;
        final int endAppsIndex = length - 1;
        // The heading is added only for HTML with two or more apps.
        if (useHtml && length > 1) {
            message.append("<p><b>My Android Apps:</b></p>");
        }
        for (int i = 0; i < length; i++) {
            AppInfo app = apps[i];
            String web = getGooglePlayLink(app);
            if (useHtml) {
                message.append("<a href=\"" + web + "\">" + app.getAppName(pm));
                if (includeVersion) message.append(" v. " + app.getVersionName());
                message.append("</a>");
            } else {
                message.append(app.getAppName(pm));
                if (includeVersion) message.append(" v. " + app.getVersionName());
                // Links are shortened only in plain text; HTML anchors keep the full link. If
                // shortening throws, the full link is kept and the message is still built.
                if (useBitly) {
                    try {
                        Bitly shortUrl = new Bitly();
                        web = shortUrl.getShortUrl(web);
                    } catch (Exception e) {}
                }
                // Each plain-text line is "Name, link", or "Name v. 1.2, link" when the version is
                // included.
                message.append(", " + web);
            }
            if (i != endAppsIndex) message.append(spacing);
        }
        if (useHtml && usePlug) {
            // Two spacings separate the app list from the plug paragraph.
            message.append(spacing.concat(spacing));
            message.append("<p>Generated by: " +
		                   "<font color=\"#a4ca39\">" +
		                   "<a href=\"https://market.android.com/search?q=pub:Example+Apps\">" +
		                   "Example Apps</a></font></p>");
        }
        return message.toString();
    }

    /**
     * Get a link to the Google Play store with the app's package name included
     * @param app the app used to get package name
     * @return a Google Play URL as a string
     */
    public static String getGooglePlayLink(AppInfo app) {
        // The package name is appended as is, without URL encoding.
        return "https://market.android.com/details?id=" + app.packageName;
    }

    /**
     * Get a link to the Google Play store with the given package name included
     * @param packageName the package name
     * @return a Google Play URL as a string
     */
    public static String getGooglePlayLink(String packageName) {
        return "https://market.android.com/details?id=" + packageName;
    }
}
