/*
 * Launches the activities a theme entry leads to and builds its popup action menu. showQuickAction
 * checks which packages are installed through getPackageInfo and adds one item per available
 * action. On a click it routes the item's id to the matching launcher method here, to the
 * package-removal screen, or to the shared favorites list. Each launcher that catches
 * ActivityNotFoundException returns false when nothing can handle its intent and true once the
 * intent is started.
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

import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.theme.chooser.activities.ThemeDetailsActivity;
import com.valdaza.apps.theme.chooser.data.ThemeList;
import com.valdaza.apps.theme.chooser.types.Theme;
import com.jrummyapps.themechooserthemes.R;

public class MainUtil {
	
	/**
	 * Package name of the external chooser app; startThemeChooser spells out the same name
	 * literally, so both must change together.
	 */
	public static final String THEME_CHOOSER_PNAME = "com.tmobile.themechooser";

	/**
	 * Looks the package up with no extra flags; a NameNotFoundException means the package is
	 * absent and leaves the result null, so callers test for null instead of catching.
	 */
	public static final PackageInfo getPackageInfo(Context context, String pName) {
		PackageInfo pInfo=null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(pName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pInfo;
	}
	
	public static final boolean isPackageInstalled(Context context, String pName) {
		return getPackageInfo(context, pName) != null;
	}
	
	/**
	 * Names one activity by explicit component, so no other app can answer the intent; returns
	 * false when that activity is not installed.
	 */
	public static boolean startThemeChooser(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName("com.tmobile.themechooser", "com.tmobile.themechooser.ThemeChooser"));
			context.startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			return false;
		}
		return true;
	}
	
	public static boolean openGooglePlayLink(Context context, Theme theme) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(theme.getMarketUrl()));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Divides by the density relative to the 160 dpi baseline: on a 320 dpi screen 48 px gives 48
	 * / 2 = 24 dp.
	 */
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Inverse of convertPixelsToDp: on a 240 dpi screen 10 dp gives 10 × 1.5 = 15 px.
	 */
	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
	
	public static void showThemeDetails(Context context, Theme theme) {
		// The icon reaches the details activity through its static field while the other fields
		// travel in the intent as a map, so the field must be set before the activity starts and
		// reads it.
		ThemeDetailsActivity.themeIcon = theme.getIcon();
		Intent detailsIntent = new Intent(context, ThemeDetailsActivity.class);
		detailsIntent.putExtra("theme", theme.getThemeAsHashMap());
		context.startActivity(detailsIntent);
	}
	
	public static boolean emailDeveloper(Context context, Theme theme) {
		// Wrapped in a chooser so the user picks the mail app; the recipient goes in as an array
		// and the theme name fills the subject.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{theme.getDeveloperEmail()});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, theme.getName());
		try {
			context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.m_email_developer)));
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
	
	public static boolean openDeveloperWebsite(Context context, Theme theme) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(theme.getDeveloperUrl()));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Items are added in a fixed order (uninstall, store, favorite, details, website, email), each
	 * only when its condition holds, except details, which always appears. Each item's action id
	 * is a string resource id that the click listener below matches against.
	 */
	public static void showQuickAction(final Context context, final Theme theme, View v) {
		final PackageManager pm = context.getPackageManager();
		final Resources res = context.getResources();
		final QuickAction quickAction = new QuickAction(context);
		
		if (isPackageInstalled(context, theme.getPackageName())) {
			ActionItem uninstallAction = new ActionItem();
			uninstallAction.setIcon(res.getDrawable(R.drawable.tb_delete));
			uninstallAction.setTitle(context.getString(R.string.q_uninstall));
			uninstallAction.setActionId(R.string.q_uninstall);
			quickAction.addActionItem(uninstallAction);
		}
		
		// The store item appears only when the store package is installed, and borrows that app's
		// launcher icon.
		PackageInfo gpInfo = getPackageInfo(context, "com.android.vending");
		if (gpInfo != null) {
			ActionItem googlePlayAction = new ActionItem();
			googlePlayAction.setIcon(gpInfo.applicationInfo.loadIcon(pm));
			googlePlayAction.setTitle(context.getString(R.string.q_google_play));
			googlePlayAction.setActionId(R.string.q_google_play);
			quickAction.addActionItem(googlePlayAction);
		}

		// The favorite item toggles: its icon and title offer removal when the theme is already a
		// favorite and adding otherwise, as read when the menu is built.
		if (ThemeList.getThemeList() != null) {
			ActionItem favoriteAction = new ActionItem();
			favoriteAction.setIcon(res.getDrawable(theme.isFavorite() ? R.drawable.tb_cancel : R.drawable.favorite));
			favoriteAction.setTitle(context.getString(theme.isFavorite() ? R.string.m_remove_favorite : R.string.m_favorite));
			favoriteAction.setActionId(R.string.favorites);
			quickAction.addActionItem(favoriteAction);
		}
		
		Drawable detailsIcon = theme.getIcon();
		if (detailsIcon == null) detailsIcon = res.getDrawable(R.drawable.sym_def_app_icon);
		ActionItem detailsAction = new ActionItem();
		detailsAction.setIcon(detailsIcon);
		detailsAction.setTitle(context.getString(R.string.q_details));
		detailsAction.setActionId(R.string.q_details);
		quickAction.addActionItem(detailsAction);

		// The website item needs both a developer URL and the browser package, whose icon it
		// borrows.
		if (theme.getDeveloperUrl() != null) {
			PackageInfo browserInfo = getPackageInfo(context, "com.android.browser");
			if (browserInfo != null) {
				ActionItem websiteAction = new ActionItem();
				websiteAction.setIcon(browserInfo.applicationInfo.loadIcon(pm));
				websiteAction.setTitle(context.getString(R.string.q_website));
				websiteAction.setActionId(R.string.q_website);
				quickAction.addActionItem(websiteAction);
			}
		}
		
		if (theme.getDeveloperEmail() != null) {
			ActionItem emailAction = new ActionItem();
			emailAction.setIcon(res.getDrawable(R.drawable.tb_send));
			emailAction.setTitle(context.getString(R.string.q_email));
			emailAction.setActionId(R.string.q_email);
			quickAction.addActionItem(emailAction);
		}
		
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == R.string.q_uninstall) {
					// Asks the system package-removal screen to act on a package: URI built from
					// the theme's package name.
					Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", theme.getPackageName(), null));
					context.startActivity(uninstallIntent);
				} else if (actionId == R.string.q_google_play) {
					openGooglePlayLink(context, theme);
				} else if (actionId == R.string.q_details) {
					showThemeDetails(context, theme);
				} else if (actionId == R.string.q_website) {
					openDeveloperWebsite(context, theme);
				} else if (actionId == R.string.q_email) {
					emailDeveloper(context, theme);
				} else if (actionId == R.string.favorites) {
					// The list and the favorite state are read again at click time, so the toggle
					// follows the state when tapped, not when the menu was built.
					ThemeList themeList = ThemeList.getThemeList();
					if (themeList != null) {
						if (theme.isFavorite())
							themeList.removeFromFavorites(theme);
						else
							themeList.saveToFavorites(theme);
					}
				}
			}
		});
		quickAction.show(v);
	}
}
