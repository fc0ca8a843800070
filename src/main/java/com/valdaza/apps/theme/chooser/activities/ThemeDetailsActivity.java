/*
 * Shows one theme's details. The theme arrives as a serialized HashMap in the "theme" extra, is
 * turned into a Theme and is handed to ThemeDetails to fill the tc_theme_details layout. The
 * action bar shows the theme's name and developer, and the static themeIcon if it was set
 * beforehand. The options menu adds only the entries whose target is available. Favorite changes
 * go through the shared ThemeList instance, whose adapter is refreshed afterwards.
 */
package com.valdaza.apps.theme.chooser.activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.theme.chooser.data.ThemeDetails;
import com.valdaza.apps.theme.chooser.data.ThemeList;
import com.valdaza.apps.theme.chooser.types.Theme;
import com.valdaza.apps.theme.chooser.util.MainUtil;
import com.jrummyapps.themechooserthemes.R;

import java.util.HashMap;

public class ThemeDetailsActivity extends AppCompatActivity {

	public static final String EXTRA_THEME = "theme";
	/**
	 * Static, so an icon set for an earlier theme stays in place until other code replaces it.
	 */
	public static Drawable themeIcon;
	/**
	 * These statics hold the most recently created activity's theme, context and PackageManager,
	 * which the menu methods read.
	 */
	private static Theme theme;
	private static Context context;
	private static PackageManager pm;
	private MenuItem mMenuItemFavorite;
	private ThemeDetails mThemeDetails;

	private static final int MENU_MARKET = 1;
	private static final int MENU_FAVORITE = 2;
	private static final int MENU_EMAIL_DEVELOPER = 3;
	private static final int MENU_DEVELOPER_WEBSITE = 4;
	private static final int MENU_THEME_CHOOSER = 5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tc_theme_details);
		context = this;
		pm = context.getPackageManager();
		HashMap<String, Object> map;
		try {
			// The cast is unchecked. An extra that is not a HashMap throws here, is shown as a
			// toast, and closes the screen.
			map = (HashMap<String, Object>) getIntent().getSerializableExtra(EXTRA_THEME);
		} catch (Exception e) {
			Toast.makeText(context.getApplicationContext(), "ERROR: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		theme = new Theme(map);

		mThemeDetails = new ThemeDetails(this);
		mThemeDetails.loadTheme(theme);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(theme.getName());
		actionBar.setSubtitle(theme.getDeveloper());
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (themeIcon != null) {
			actionBar.setIcon(themeIcon);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The market entry is added only if the Play Store package is installed, and its title is
		// that app's own label.
		PackageInfo marketPackage = MainUtil.getPackageInfo(context, "com.android.vending");
		if (marketPackage != null) {
			MenuItem menuMarket = menu.add(Menu.NONE, MENU_MARKET, Menu.NONE,
					marketPackage.applicationInfo.loadLabel(pm).toString());
			menuMarket.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		if (ThemeList.getThemeList() != null) {
			// The title and icon describe the action the item will perform: remove with a cancel
			// icon for a favorite, add otherwise.
			int title = theme.isFavorite() ? R.string.m_remove_favorite : R.string.m_favorite;
			int icon = theme.isFavorite() ? R.drawable.ic_action_cancel_dark
					: R.drawable.ic_action_favorite_dark;
			menu.add(Menu.NONE, MENU_FAVORITE, Menu.NONE, getString(title)).setIcon(icon)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			// Set mMenuItemFavorite to this item. This is the most recently added item.
			mMenuItemFavorite = menu.getItem(menu.size() - 1);
		}
		if (theme.getDeveloperEmail() != null) {
			MenuItem menuEmail = menu.add(Menu.NONE, MENU_EMAIL_DEVELOPER, Menu.NONE,
					getString(R.string.m_email_developer));
			menuEmail.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		if (theme.getDeveloperUrl() != null) {
			MenuItem menuWebsite = menu.add(Menu.NONE, MENU_DEVELOPER_WEBSITE, Menu.NONE,
					getString(R.string.m_developer_website));
			menuWebsite.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		PackageInfo themeChooserPackage = MainUtil.getPackageInfo(context, "com.tmobile.themechooser");
		// Needs both the theme chooser app and the theme's own package to be installed.
		if (themeChooserPackage != null && MainUtil.isPackageInstalled(context, theme.getPackageName())) {
			Drawable themeChooserIcon = themeChooserPackage.applicationInfo.loadIcon(pm);
			menu.add(Menu.NONE, MENU_THEME_CHOOSER, Menu.NONE, getString(R.string.m_theme_chooser))
					.setIcon(themeChooserIcon)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case MENU_MARKET:
			MainUtil.openGooglePlayLink(context, theme);
			return true;
		case MENU_FAVORITE:
			toggleFavorite();
			return true;
		case MENU_EMAIL_DEVELOPER:
			MainUtil.emailDeveloper(context, theme);
			return true;
		case MENU_DEVELOPER_WEBSITE:
			MainUtil.openDeveloperWebsite(context, theme);
			return true;
		case MENU_THEME_CHOOSER:
			MainUtil.startThemeChooser(context);
			return true;
		// The up arrow simply closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(menuItem);
		}
	}

	/**
	 * Toggles the status of the favorites for the current theme.
	 */
	private void toggleFavorite() {
		ThemeList themeList = ThemeList.getThemeList();
		if (themeList != null) {
			// The menu item is flipped before the favorite status changes, because after the
			// toggle the theme will be in the opposite state.
			int title = theme.isFavorite() ? R.string.m_favorite : R.string.m_remove_favorite;
			int icon = theme.isFavorite() ? R.drawable.ic_action_favorite_dark
					: R.drawable.ic_action_cancel_dark;
			mMenuItemFavorite.setTitle(getString(title));
			mMenuItemFavorite.setIcon(icon);
			if (theme.isFavorite()) {
				themeList.removeFromFavorites(theme);
			} else {
				themeList.saveToFavorites(theme);
			}
			// Refreshes the theme list's adapter so the list screen shows the new favorite state.
			themeList.mAdapter.notifyDataSetChanged();
		}
	}

}
