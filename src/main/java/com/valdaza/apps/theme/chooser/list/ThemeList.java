/*
 * Drives a filterable, sortable theme list backed by a master list, themes, and a separate visible
 * list held by the adapter. Filter and sort dialogs store their choices in package-visible fields
 * that the listener classes read and write, then call applyFilters, which rebuilds the adapter
 * items from themes. Favorites are kept in shared preferences as a semicolon-joined name string
 * and mirrored onto Theme objects. Loading hides the list and starts a DirectoryLoader.
 * LoadThemesTask fills the adapter and sets loaded, which gates clearFilters and most filter
 * dialogs.
 */
package com.valdaza.apps.theme.chooser.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.theme.chooser.adapter.ThemeListAdapter;
import com.valdaza.apps.theme.chooser.model.Theme;
import com.valdaza.apps.theme.chooser.util.SortDirection;
import com.valdaza.apps.theme.chooser.util.SortType;
import com.valdaza.apps.theme.chooser.util.StringDirectionComparator;
import com.valdaza.apps.theme.chooser.util.ThemeChooserUtils;
import com.valdaza.apps.theme.chooser.util.ThemeSortPrefs;
import com.valdaza.apps.views.ListGridViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ThemeList extends ListGridViewHelper {

	/**
	 * Holds the most recently constructed list; each constructor call overwrites it.
	 */
	private static ThemeList instance;
	/**
	 * Fixed choices for the ROM dialog; applyFilters matches the chosen one against theme names,
	 * ignoring case.
	 */
	private final static String[] ROM_NAMES = new String[] { "CM7", "CM9", "CM10", "AOKP" };
	
	public List<Theme> themes;
	public ThemeListAdapter adapter;
	SharedPreferences prefs;
	private boolean showingFavorites;
	/**
	 * showFree and showPaid start true so both price groups pass; loaded stays false until
	 * LoadThemesTask runs.
	 */
	boolean openPlayByDefault, showFree = true, showPaid = true, loaded = false, unusedFlag, sortPending;
	SortType sortType;
	/**
	 * Starts as the localized show-all label, which applyFilters treats as no ROM restriction.
	 */
	String romFilter;
	/**
	 * Both must be filled before applyFilters runs, as clearFilters does, because applyFilters
	 * calls contains on each.
	 */
	List<String> selectedRoms, selectedDevelopers;
	/**
	 * developerFilterIndex counts from the all-developers row at 0; sortIndex is the row the sort
	 * dialog preselects.
	 */
	int developerFilterIndex, sortIndex;
	Handler handler;

	public ThemeList(Activity activity) {
		// Passes the root of the activity's content view to the other constructor as the
		// container.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public ThemeList(Context context, ViewGroup root) {
		super(context, root);
		instance = this;
		adapter = new ThemeListAdapter(context);
		// prefs is assigned before the preference reads below and before
		// checkThemeChooserInstalled, which also reads it.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		openPlayByDefault = prefs.getBoolean("tc_open_google_play_as_default_action", false);
		sortType = ThemeSortPrefs.getSortType(prefs);
		romFilter = this.context.getString(ResourceIds.m_show_all);
		// Created on the constructing thread, so posts go to that thread's looper.
		handler = new Handler();
		checkThemeChooserInstalled();
	}

	public static ThemeList getInstance() {
		return instance;
	}

	/**
	 * Maps a localized sort label and a direction to a SortType; a label matching none of the five
	 * falls back to ThemeSortPrefs.defaultSortType. For example, the sort_price label with
	 * DESCENDING gives PRICE_DESCENDING.
	 */
	SortType toSortType(String sortType, SortDirection sortDirection) {
		SortType type = ThemeSortPrefs.defaultSortType;
		if (sortType.equals(context.getString(ResourceIds.sort_theme_name)))
			type = sortDirection == SortDirection.ASCENDING ? SortType.NAME_ASCENDING
					: SortType.NAME_DESCENDING;

		else if (sortType.equals(context.getString(ResourceIds.sort_developer)))
			type = sortDirection == SortDirection.ASCENDING ? SortType.DEVELOPER_ASCENDING
					: SortType.DEVELOPER_DESCENDING;
		else if (sortType.equals(context.getString(ResourceIds.sort_price)))
			type = sortDirection == SortDirection.ASCENDING ? SortType.PRICE_ASCENDING
					: SortType.PRICE_DESCENDING;
		else if (sortType.equals(context.getString(ResourceIds.sort_rating)))
			type = sortDirection == SortDirection.ASCENDING ? SortType.RATING_ASCENDING
					: SortType.RATING_DESCENDING;
		else if (sortType.equals(context.getString(ResourceIds.m_downloads)))
			type = sortDirection == SortDirection.ASCENDING ? SortType.DOWNLOADS_ASCENDING
					: SortType.DOWNLOADS_DESCENDING;
		return type;
	}

	/**
	 * Returns each distinct developer once, in case-insensitive order; the contains check on an
	 * ArrayList makes this quadratic in the number of themes.
	 */
	List<String> collectDevelopers(List<Theme> entries) {
		List<String> developers = new ArrayList<String>();
		String devName;
		for (Theme t : entries) {
			devName = t.getDeveloper();
			if (!developers.contains(devName)) {
				developers.add(devName);
			}
		}

		Collections.sort(developers, new ThemeNameComparator(this));
		return developers;
	}

	/**
	 * @param entries
	 * @return the sorted list
	 */
	List<String> collectRoms(List<Theme> entries) {
		// Gathers each distinct getDownloads value once and orders them with a
		// StringDirectionComparator set to DESCENDING; applyFilters matches selectedRoms against
		// the same getDownloads value.
		List<String> roms = new ArrayList<String>();
		String romName;
		for (Theme t : entries) {
			romName = t.getDownloads();
			if (!roms.contains(romName)) {
				roms.add(romName);
			}
		}
		Collections.sort(roms, new StringDirectionComparator(SortDirection.DESCENDING));
		return roms;
	}

	/**
	 * Sets each entry's favorite flag from the saved names and clears it when the name is absent,
	 * so stale flags are reset too.
	 */
	void markFavorites(List<Theme> entries) {
		String[] favorites = getFavoriteNames();
		boolean isFavorite;
		for (Theme entry : entries) {
			isFavorite = false;
			for (String favorite : favorites) {
				if (favorite.equals(entry.getName())) {
					isFavorite = true;
					break;
				}
			}
			entry.setFavorite(isFavorite);
		}
	}

	/**
	 * Check that the Theme Chooser is installed on the device
	 */
	private void checkThemeChooserInstalled() {
		// Nothing happens when the package is present. Otherwise it logs and shows the warning
		// dialog, unless tc_show_theme_chooser_warning is stored as false.
		if (!ThemeChooserUtils.isPackageInstalled(context, "com.tmobile.themechooser")) {
			Log.i("ThemeList", "The Theme Chooser is not installed on this device!");
			if (prefs.getBoolean("tc_show_theme_chooser_warning", true)) {
				new DialogBuilder(context)
						.setTitle(ResourceIds.dt_warning)
						.setMessage(ResourceIds.dm_tc_theme_chooser_not_installed)
						.setCheckBox(ResourceIds.cb_never_show_again, true,
								new NeverShowListener(this))
						.setNegativeButton(ResourceIds.db_exit, new ExitClickListener(this))
						.setPositiveButton(ResourceIds.db_ok, new OkClickListener(this))
						.show();
			}
		}
	}

	/**
	 * Sorts both the master list and the visible items, so later refilters from themes keep the
	 * order that is on screen.
	 */
	final void refreshAdapters() {
		ThemeSortPrefs.sort(themes, sortType);
		ThemeSortPrefs.sort(adapter.getItems(), sortType);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Turning the favorites view off always refilters. Turning it on needs at least one saved
	 * favorite; otherwise only a toast is shown and the flag stays false.
	 */
	private void toggleFavoritesFilter() {
		if (showingFavorites) {
			showingFavorites = false;
			applyFilters();
		} else if (hasFavorites()) {
			showingFavorites = true;
			applyFilters();
		} else {
			Toast.makeText(context, ResourceIds.tst_no_favorites, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The item ids here are the ones onOptionsItemSelected switches on: 3 for sort, 4 to 8 and 2
	 * in the filter submenu, 1 for search, 9 for the Theme Chooser and 10 for preferences.
	 */
	public void createOptionsMenu(Menu menu) {
		menu.add(0, 3, 0, context.getString(ResourceIds.m_sort))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		SubMenu filterSubMenu = menu.addSubMenu(context.getString(ResourceIds.m_filter));
		filterSubMenu.add(0, 4, 0, context.getString(ResourceIds.m_show_all));
		filterSubMenu.add(0, 5, 0, context.getString(ResourceIds.m_developers));
		filterSubMenu.add(0, 6, 0, context.getString(ResourceIds.m_filter_by_rom));
		filterSubMenu.add(0, 7, 0, context.getString(ResourceIds.m_price));
		filterSubMenu.add(0, 8, 0, context.getString(ResourceIds.m_downloads));
		filterSubMenu.add(0, 2, 0, context.getString(ResourceIds.favorites));
		// getItem returns the submenu's own entry, which is the one placed in the action bar.
		filterSubMenu.getItem().setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		MenuItem searchItem = menu.add(0, 1, 0, context.getString(ResourceIds.tb_search));
		searchItem.setIcon(DrawableResources.ic_action_search_dark)
				.setActionView(LayoutIds.collapsible_edittext)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// The cast requires collapsible_edittext to inflate to an EditText.
		EditText searchEditText = (EditText) searchItem.getActionView();
		searchEditText.addTextChangedListener(searchWatcher);
		searchItem.setOnActionExpandListener(new SearchActionExpandListener(this, searchEditText));

		// The Theme Chooser shortcut is added only when package info is found, and it uses that
		// app's icon.
		PackageInfo appInfo = ThemeChooserUtils.getPackageInfo(context, "com.tmobile.themechooser");
		if (appInfo != null) {
			Drawable appIcon = appInfo.applicationInfo.loadIcon(context.getPackageManager());
			menu.add(0, 9, 0, context.getString(ResourceIds.m_theme_chooser))
					.setIcon(appIcon)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		menu.add(0, 10, 0, context.getString(ResourceIds.m_preferences)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Rewrites the stored string without this name and ends each kept name with a separator:
	 * removing B from A;B;C stores A;C;. Java's split drops trailing empty strings, so the extra
	 * separator adds no entry on the next read.
	 */
	public void removeFavorite(Theme theme) {
		String themeName = theme.getName();
		String[] favorites = prefs.getString("theme_chooser_favorites", "").split(";");
		StringBuilder favs = new StringBuilder();
		for (String s : favorites) {
			if (!s.equals(themeName)) {
				favs.append(s + ";");
			}
		}
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putString("theme_chooser_favorites", favs.toString());
		prefEditor.commit();

		// Theme objects with the same name may sit in both lists, so each is cleared by name
		// rather than by reference.
		theme.setFavorite(false);
		for (Theme t : themes) {
			if (theme.getName().equals(t.getName())) {
				t.setFavorite(false);
			}
		}
		for (Theme t : adapter.getItems()) {
			if (theme.getName().equals(t.getName())) {
				t.setFavorite(false);
			}
		}
		// In the favorites view the theme leaves the visible list at once; remove drops the first
		// adapter item equal to theme.
		if (showingFavorites) {
			adapter.getItems().remove(theme);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns early when the name is already saved, so a name is never stored twice. Otherwise it
	 * adds a separator only when the stored string is non-empty: adding B to A stores A;B.
	 */
	public void addFavorite(Theme theme) {
		final String themeName = theme.getName();
		String favs = prefs.getString("theme_chooser_favorites", "");
		String[] favorites = getFavoriteNames();
		for (String s : favorites) {
			if (s.equals(themeName)) {
				return;
			}
		}
		favs = favs.length() > 0 ? favs + ";" + themeName : favs
				+ themeName;
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putString("theme_chooser_favorites", favs);
		prefEditor.commit();

		theme.setFavorite(true);
		for (Theme t : themes) {
			if (theme.getName().equals(t.getName())) {
				t.setFavorite(true);
			}
		}
		for (Theme t : adapter.getItems()) {
			if (theme.getName().equals(t.getName())) {
				t.setFavorite(true);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void showPreferences() {
		String openThemeDetails = context.getString(ResourceIds.db_theme_details);
		String openGooglePlay = context.getString(ResourceIds.q_google_play);
		String[] choices = new String[] { openThemeDetails, openGooglePlay };
		// Row 0 is the details view and row 1 is Google Play, the same positions
		// PlayPrefClickListener reads.
		int selectedIndex = openPlayByDefault ? 1 : 0;
		new DialogBuilder(context)
				.setTitle(ResourceIds.m_preferences)
				.setMessage(ResourceIds.dm_tc_prefs)
				.setSingleChoiceItems(choices, selectedIndex, new PlayPrefClickListener(this))
				.setPositiveButton(ResourceIds.db_cancel, new SettingsCancelListener(this)).show();
	}

	/**
	 * Rebuilds the visible list from themes. A theme is shown only when its developer is in
	 * selectedDevelopers and its price group is enabled. It must also be a favorite while the
	 * favorites view is on, and its getDownloads value must be in selectedRoms. Unless romFilter
	 * is the show-all label, its name must also contain romFilter.
	 */
	public void applyFilters() {
		// Returns without change until an adapter item list exists.
		if (adapter == null || adapter.getItems() == null) {
			return;
		}
		adapter.getItems().clear();
		boolean isFree, isDeveloperOK, priceOK, favoriteOK, romOK, romFilterOK;
		for (Theme theme : themes) {
			isDeveloperOK = selectedDevelopers.contains(theme.getDeveloper());

			if (!isDeveloperOK) {
				// don't even bother...
				continue;
			}
			// Only a price equal to free, ignoring case, counts as free; anything else is paid.
			// With showFree true and showPaid false, a theme priced 0.99 is dropped.
			isFree = theme.getPrice().equalsIgnoreCase("free");
			priceOK = (isFree && showFree) || (!isFree && showPaid);
			favoriteOK = !showingFavorites || theme.isFavorite();
			romOK = selectedRoms.contains(theme.getDownloads());
			romFilterOK = romFilter.equals(context.getString(ResourceIds.m_show_all))
					|| theme.getName().toLowerCase().contains(romFilter.toLowerCase());
			if (isDeveloperOK && priceOK && favoriteOK && romOK && romFilterOK) {
				this.adapter.getItems().add(theme);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Resets every filter to its widest value and copies all themes into the visible list; does
	 * nothing until loading has finished.
	 */
	public void clearFilters() {
		if (!loaded) {
			return;
		}
		this.showingFavorites = false;
		this.selectedRoms = this.collectRoms(themes);
		this.selectedDevelopers = this.collectDevelopers(themes);
		this.showFree = true;
		this.showPaid = true;
		this.romFilter = context.getString(ResourceIds.m_show_all);

		adapter.getItems().clear();
		adapter.getItems().addAll(themes);
		adapter.notifyDataSetChanged();
	}

	public void showRomFilter() {
		final List<String> roms = new ArrayList<String>();
		roms.add(context.getString(ResourceIds.m_show_all));
		roms.addAll(Arrays.asList(ROM_NAMES));
		// Stays -1 when romFilter matches none of the labels.
		int selectedIndex = -1;
		for (int i = 0; i < roms.size(); i++) {
			if (romFilter.equals(roms.get(i))) {
				selectedIndex = i;
				break;
			}
		}

		new DialogBuilder(context).setTitle(ResourceIds.m_filter_by_rom)
				.setSingleChoiceItems(roms.toArray(new String[] {}), selectedIndex, new RomFilterClickListener(this, roms))
				.setPositiveButton(ResourceIds.db_cancel, new RomFilterCancelListener(this)).show();

	}

	/**
	 * Builds a single-choice dialog whose row 0 is all developers. A developer's own row is
	 * preselected only when exactly one developer is selected; otherwise row 0 is.
	 */
	public void showDeveloperFilter() {
		if (!loaded) {
			return;
		}
		final List<String> developers = new ArrayList<String>();
		developers.add(context.getString(ResourceIds.all_developers));
		developers.addAll(collectDevelopers(themes));
		// Reset each time the dialog opens, so an earlier cancelled choice is not carried over;
		// DeveloperSelectListener updates it on each tap.
		developerFilterIndex = 0;
		if (selectedDevelopers.size() == 1) {
			String developerSelected = selectedDevelopers.get(0);
			for (int i = 0; i < developers.size(); i++) {
				if (developers.get(i).equals(developerSelected)) {
					developerFilterIndex = i;
				}
			}
		}

		new DialogBuilder(context).setTitle(ResourceIds.m_developers)
				.setSingleChoiceItems(developers.toArray(new String[] {}), developerFilterIndex, new DeveloperSelectListener(this))
				.setPositiveButton(ResourceIds.m_filter, new DeveloperFilterConfirmListener(this, developers))
				.setNegativeButton(ResourceIds.db_cancel, new DeveloperFilterCancelListener(this)).show();
	}

	/**
	 * Offers a multi-choice list built from collectRoms, with each row checked when its value is
	 * already in selectedRoms; the same list and check map go to the dialog's listeners.
	 */
	public void showDeveloperCheckFilter() {
		if (!loaded)
			return;

		final List<String> developers;
		developers = collectRoms(themes);
		final int thmSize = developers.size();
		final boolean[] isChecked = new boolean[thmSize];
		final HashMap<String, Boolean> devCheckMap = new HashMap<String, Boolean>();
		for (int i = 0; i < thmSize; i++) {
			isChecked[i] = selectedRoms.contains(developers.get(i));
			devCheckMap.put(developers.get(i), isChecked[i]);
		}
		new DialogBuilder(context)
				.setTitle(ResourceIds.m_developers)
				.setMultiChoiceItems(developers.toArray(new String[] {}), isChecked,
						new DeveloperMultiChoiceListener(this, devCheckMap, developers))
				.setPositiveButton(ResourceIds.m_filter,
						new DeveloperMultiChoiceConfirmListener(this, developers, devCheckMap))
				.setNegativeButton(ResourceIds.db_cancel, new DeveloperMultiChoiceCancelListener(this)).show();
	}

	public void showPriceFilter() {
		if (!loaded) {
			return;
		}
		String free = context.getString(ResourceIds.free);
		String paid = context.getString(ResourceIds.paid);
		String[] types = { free, paid };
		// The current flags preselect the rows: free is row 0 and paid is row 1.
		boolean[] toggles = { showFree, showPaid };
		new DialogBuilder(context).setTitle(ResourceIds.m_price)
				.setMultiChoiceItems(types, toggles, new PriceMultiChoiceListener(this))
				.setNegativeButton(ResourceIds.db_cancel, new PriceFilterCancelListener(this))
				.setPositiveButton(ResourceIds.m_filter, new PriceFilterConfirmListener(this)).show();
	}

	/**
	 * Preselects the row for the current sort type's field, whatever its direction, and passes the
	 * sort labels to both direction buttons.
	 */
	public void showSortDialog() {
		final String sortNameByDev = context.getString(ResourceIds.sort_theme_name);
		final String sortDev = context.getString(ResourceIds.sort_developer);
		final String sortPrice = context.getString(ResourceIds.sort_price);
		final String sortRating = context.getString(ResourceIds.sort_rating);
		final String sortDownloads = context.getString(ResourceIds.m_downloads);
		// Positions here must agree with the sortIndex values set below; for example, a
		// DEVELOPER_DESCENDING sort preselects row 1.
		final String[] sortTypes = { sortNameByDev, sortDev, sortPrice, sortRating, sortDownloads };
		// Set true before the dialog opens, so the save checkbox starts checked.
		sortPending = true;
		// Remains -1 only if sortType matches none of the ten cases.
		sortIndex = -1;
		switch (sortType) {
		case NAME_ASCENDING:
		case NAME_DESCENDING:
			sortIndex = 0;
			break;
		case DEVELOPER_ASCENDING:
		case DEVELOPER_DESCENDING:
			sortIndex = 1;
			break;
		case PRICE_ASCENDING:
		case PRICE_DESCENDING:
			sortIndex = 2;
			break;
		case RATING_ASCENDING:
		case RATING_DESCENDING:
			sortIndex = 3;
			break;
		case DOWNLOADS_ASCENDING:
		case DOWNLOADS_DESCENDING:
			sortIndex = 4;
			break;
		}
		new DialogBuilder(context)
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.setTitle(ResourceIds.dt_sort_themes)
				.setSingleChoiceItems(sortTypes, sortIndex, new SortChoiceListener(this))
				.setCheckBox(ResourceIds.cb_save_sort_type, sortPending, new SortSaveListener(this))
				.setNegativeButton(ResourceIds.descending, new SortDescendingListener(this, sortTypes))
				.setPositiveButton(ResourceIds.ascending, new SortAscendingListener(this, sortTypes)).show();
	}

	private TextWatcher searchWatcher = new SearchTextWatcher(this);

	/**
	 * Rebuilds the visible list by case-insensitive name match over all themes, without applying
	 * the other filter settings.
	 */
	public void filterBySearch(String query) {
		adapter.getItems().clear();
		query = query.toLowerCase();
		for (Theme theme : themes) {
			if (theme.getName().toLowerCase().contains(query)) {
				adapter.getItems().add(theme);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Get the names of the theme selected as favorites
	 * 
	 * @return The themes names marked as favorites.
	 */
	public String[] getFavoriteNames() {
		// An empty stored value splits into one empty string, so callers get a one-element array
		// rather than an empty one.
		return prefs.getString("theme_chooser_favorites", "").split(";");
	}

	/**
	 * Ignores blank entries, which is how an empty or separator-only stored value counts as having
	 * no favorites.
	 */
	public boolean hasFavorites() {
		String[] favorites = getFavoriteNames();
		for (String s : favorites) {
			if (!s.trim().equals("")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false for ids it does not handle, including 1, the search item, whose input goes to
	 * searchWatcher instead.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 6:
			showRomFilter();
			return true;
		case 9:
			ThemeChooserUtils.openThemeChooser(context);
			return true;
		case 3:
			showSortDialog();
			return true;
		case 7:
			showPriceFilter();
			return true;
		case 4:
			clearFilters();
			return true;
		case 5:
			showDeveloperFilter();
			return true;
		case 8:
			showDeveloperCheckFilter();
			return true;
		case 10:
			showPreferences();
			return true;
		case 2:
			toggleFavoritesFilter();
			return true;
		}
		return false;
	}

	/**
	 * Wraps LoadThemesTask, which fills the adapter from themes and sets loaded.
	 */
	Runnable loadRunnable = new LoadThemesTask(this);

	/**
	 * Hides the current list and shows the loading state before starting a DirectoryLoader on this
	 * list.
	 */
	public void loadThemes() {
		hideCurrentList();
		showLoading();
		new DirectoryLoader(this).start();
	}

	/**
	 * Field initializers run after super() but before the constructor body, so these listeners
	 * exist before loading starts.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ThemeItemClickListener(this);

	AdapterView.OnItemLongClickListener itemLongClickListener = new ThemeItemLongClickListener(this);
}
