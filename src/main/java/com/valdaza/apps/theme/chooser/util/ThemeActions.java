/*
 * Static helpers that turn a Theme into user actions: a popup ActionList whose items depend on
 * what is installed and which theme fields are set, and intent launchers for uninstalling, the
 * store page, the details screen, the developer site and email. Each menu item's id is the id of
 * its own title string resource. The listener in showThemeMenu dispatches on that id, either to
 * the matching launcher or, for favorites, to the shared ThemeListView instance. The launchers
 * that return a boolean use it to report whether an activity was found, instead of throwing.
 */
package com.valdaza.apps.theme.chooser.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import com.valdaza.apps.actions.ActionItem;
import com.valdaza.apps.actions.ActionList;
import com.valdaza.apps.theme.chooser.activities.ThemeDetailsActivity;
import com.valdaza.apps.theme.chooser.details.ThemeListView;
import com.valdaza.apps.theme.chooser.model.Theme;
import com.jrummyapps.resources7.Resources2;

public class ThemeActions {

    /**
     * Scales by densityDpi over the default 160 dpi. The float cast keeps fractions, so at 240 dpi
     * 10dp gives 15px, where integer division would give 10px.
     */
    public static float dpToPx(float dp, Context context){
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Returns null instead of throwing when the package is not installed; flags 0 asks for no
     * extra details.
     */
    public static final PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    public static void showThemeMenu(final Context context, final Theme theme, View anchor) {
        final PackageManager pm = context.getPackageManager();
        final Resources r = context.getResources();
        ActionList actionList = new ActionList(context);
        // Uninstall is offered only for a theme package that is present on the device.
        if (isPackageInstalled(context, theme.getPackageName())) {
            ActionItem item = new ActionItem();
            item.setIcon(r.getDrawable(Resources2.DrawableIds.tb_delete));
            item.setTitle(context.getString(Resources2.StringIds.q_uninstall));
            item.setId(Resources2.StringIds.q_uninstall);
            actionList.addItem(item);
        }
        // The store item appears only when that package is installed, and it borrows that app's
        // icon.
        PackageInfo pInfo = getPackageInfo(context, "com.android.vending");
        if (pInfo != null) {
            ActionItem item = new ActionItem();
            item.setIcon(pInfo.applicationInfo.loadIcon(pm));
            item.setTitle(context.getString(Resources2.StringIds.q_google_play));
            item.setId(Resources2.StringIds.q_google_play);
            actionList.addItem(item);
        }
        // The favorite toggle needs the live list view, so it is hidden when no instance exists.
        // Its icon and title reflect the favorite state at the moment the menu is built.
        if (ThemeListView.getInstance() != null) {
            ActionItem item = new ActionItem();
            item.setIcon(r.getDrawable(theme.isFavorite() ? Resources2.DrawableIds.tb_cancel : Resources2.DrawableIds.favorite));
            item.setTitle(context.getString(theme.isFavorite() ? Resources2.StringIds.m_remove_favorite : Resources2.StringIds.m_favorite));
            item.setId(Resources2.StringIds.favorites);
            actionList.addItem(item);
        }
        // Details is always offered, showing the theme's own icon, or the default app icon if none
        // is loaded.
        Drawable drawable = theme.getIconDrawable();
        if (drawable == null)
            drawable = r.getDrawable(Resources2.DrawableIds.sym_def_app_icon);
        ActionItem item = new ActionItem();
        item.setIcon(drawable);
        item.setTitle(context.getString(Resources2.StringIds.q_details));
        item.setId(Resources2.StringIds.q_details);
        actionList.addItem(item);
        // The website item needs both a non-null developer URL and the stock browser package,
        // whose icon it uses.
        if (theme.getDeveloperUrl() != null) {
            PackageInfo browserInfo = getPackageInfo(context, "com.android.browser");
            if (browserInfo != null) {
                ActionItem websiteItem = new ActionItem();
                websiteItem.setIcon(browserInfo.applicationInfo.loadIcon(pm));
                websiteItem.setTitle(context.getString(Resources2.StringIds.q_website));
                websiteItem.setId(Resources2.StringIds.q_website);
                actionList.addItem(websiteItem);
            }
        }
        if (theme.getDeveloperEmail() != null) {
            ActionItem emailItem = new ActionItem();
            emailItem.setIcon(r.getDrawable(Resources2.DrawableIds.tb_send));
            emailItem.setTitle(context.getString(Resources2.StringIds.q_email));
            emailItem.setId(Resources2.StringIds.q_email);
            actionList.addItem(emailItem);
        }
        // Dispatches on the item id set above. The favorite branch fetches the list view again
        // because it may be gone by the time the user taps.
        actionList.setActionListener(new ActionList.ActionListener() {

            @Override
            public void onAction(ActionList actionList, int position, int actionId) {
                if (actionId == Resources2.StringIds.q_uninstall) {
                    // ACTION_DELETE with a package: URI asks the system to uninstall that package,
                    // with the user confirming.
                    Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", theme.getPackageName(), null));
                    context.startActivity(intent);
                } else if (actionId == Resources2.StringIds.q_google_play) {
                    openMarketUrl(context, theme);
                } else if (actionId == Resources2.StringIds.q_details) {
                    openDetails(context, theme);
                } else if (actionId == Resources2.StringIds.q_website) {
                    openDeveloperWebsite(context, theme);
                } else if (actionId == Resources2.StringIds.q_email) {
                    sendEmail(context, theme);
                } else if (actionId == Resources2.StringIds.favorites) {
                    ThemeListView instance = ThemeListView.getInstance();
                    if (instance != null) {
                        if (theme.isFavorite())
                            instance.removeFavorite(theme);
                        else
                            instance.addFavorite(theme);
                    }
                }
            }
        });
        actionList.show(anchor);
    }

    public static boolean launchThemeChooser(Context context) {
        boolean success = false;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets one fixed activity by explicit component; if that app is absent,
            // startActivity throws ActivityNotFoundException and the method returns false.
            intent.setComponent(new ComponentName("com.tmobile.themechooser", "com.tmobile.themechooser.ThemeChooser"));
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
        }
        return success;
    }

    public static boolean openMarketUrl(Context context, Theme theme) {
        boolean success = false;
        try {
            // Opens whatever app handles the theme's market URL; false means no handler was found.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(theme.getMarketUrl())));
            success = true;
        } catch (ActivityNotFoundException e) {
        }
        return success;
    }

    public static void openDetails(Context context, Theme theme) {
        // The drawable is not part of toMap, so it is handed over through a static field that must
        // be set before the activity starts.
        ThemeDetailsActivity.actionBarIcon = theme.getIconDrawable();
        Intent intent = new Intent(context, ThemeDetailsActivity.class);
        intent.putExtra("theme", theme.toMap());
        context.startActivity(intent);
    }

    public static final boolean isPackageInstalled(Context context, String pkgName) {
        return getPackageInfo(context, pkgName) != null;
    }

    public static boolean sendEmail(Context context, Theme theme) {
        boolean success = true;
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // The recipient goes in as a one-element array, as EXTRA_EMAIL expects, and the theme name
        // becomes the subject.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { theme.getDeveloperEmail() });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, theme.getName());
        try {
            // A chooser lets the user pick the mail app; success starts true and is cleared only
            // when no activity can be started.
            context.startActivity(Intent.createChooser(emailIntent, context.getString(Resources2.StringIds.m_email_developer)));
        } catch (ActivityNotFoundException e) {
            success = false;
        }
        return success;
    }

    public static boolean openDeveloperWebsite(Context context, Theme theme) {
        boolean success = false;
        try {
            context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(theme.getDeveloperUrl())));
            success = true;
        } catch (ActivityNotFoundException e) {

        }
        return success;
    }

}
