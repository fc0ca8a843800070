/*
 * Shows the installed themes in a list/grid container: it loads them on a worker thread, then
 * fills an adapter with a copy of them. Two lists are kept. themes holds every loaded theme in the
 * current sort order, and the adapter's items hold only the subset on screen, which filters,
 * searches and favorite changes rebuild from themes. Menu items from populateMenu reach
 * handleMenuItem, which opens dialogs whose buttons update the filter fields and call
 * applyFilters, applySort or resetFilters. Favorites and the sort and click preferences persist in
 * the default SharedPreferences.
 */
package com.valdaza.apps.theme.chooser.details;

import static com.jrummyapps.resources7.Resources2.string.*;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.theme.chooser.adapter.ThemeListAdapter;
import com.valdaza.apps.theme.chooser.model.Theme;
import com.valdaza.apps.theme.chooser.util.ThemeActions;
import com.valdaza.apps.theme.chooser.util.ThemeLoader;
import com.valdaza.apps.theme.chooser.util.ThemeSorter;
import com.valdaza.apps.theme.chooser.util.ThemeSorter.NumericStringComparator;
import com.valdaza.apps.theme.chooser.util.ThemeSorter.SortOrder;
import com.valdaza.apps.theme.chooser.util.ThemeSorter.SortType;
import com.valdaza.apps.views.ListGridContainer;
import com.jrummyapps.resources7.Resources2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ThemeListView extends ListGridContainer {

	/**
	 * Name fragments offered by the ROM filter dialog; choosing one keeps only themes whose name
	 * contains it, ignoring case.
	 */
	private static final String[] romFilters = new String[] { "CM7", "CM9", "CM10", "AOKP" };

	/**
	 * Menu item IDs shared by populateMenu and handleMenuItem; each must stay unique within the
	 * menu.
	 */
	private static final int MENU_SEARCH = 1;
	private static final int ON_FILTER_BY_FAVORITES = 2;
	private static final int ON_SORT = 3;
	private static final int ON_SHOW_ALL = 4;
	private static final int ON_FILTER_BY_DEVELOPER = 5;
	private static final int ON_FILTER_BY_ROM = 6;
	private static final int ON_FILTER_BY_PRICE = 7;
	private static final int ON_FILTER_BY_DOWNLOADS = 8;
	private static final int ON_LAUNCH_ELSEWHERE = 9;
	private static final int ON_PREFERENCES = 10;

	/**
	 * Set by every constructor call, so getInstance returns the most recently built view, or null
	 * before any.
	 */
	private static ThemeListView sInstance;
	/**
	 * Every loaded theme; null until the loader thread assigns it, and only ever re-sorted, never
	 * filtered.
	 */
	public List<Theme> themes;
	/**
	 * Its item list is separate from themes (see onLoaded) and holds only what is shown.
	 */
	public ThemeListAdapter adapter;

	public static ThemeListView getInstance() {
		return sInstance;
	}

	private SharedPreferences prefs;
	private boolean showWarning;
	private boolean openInPlayStore;

	/**
	 * Holds the current SortType despite the field name; read from preferences in the constructor
	 * and replaced by the sort dialog.
	 */
	private SortType sortOrder;
	/**
	 * Dialog index 0 to 4 of the chosen sort column, or -1 when sortOrder matched none of the
	 * cases.
	 */
	private int sortChoice;
	private int developerChoice;
	private boolean saveSortType;

	/**
	 * Label of the chosen ROM filter; equal to the localized show-all string when no name filter
	 * applies.
	 */
	private String romFilter;
	/**
	 * Developers whose themes may be shown; filled with all developers on load and on reset.
	 */
	private List<String> selectedDevelopers;
	/**
	 * Allowed getDownloads values; filled with all distinct values on load and on reset.
	 */
	private List<String> selectedRoms;
	private boolean favoritesOnly;

	private boolean showFree = true;
	private boolean showPaid = true;

	/**
	 * Created on the constructing thread, so onLoaded, posted from the loader thread, runs on that
	 * thread.
	 */
	private Handler handler;
	/**
	 * Set only by onLoaded; search, filter and sort do nothing until it is true.
	 */
	private boolean loaded = false;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes the adapter's filtered list, not themes.
			Theme theme = adapter.getItemAt(position);
			// The preference read in the constructor and changed in showPreferencesDialog picks
			// the market page over the details screen.
			if (openInPlayStore) ThemeActions.openMarketUrl(context, theme);
			else ThemeActions.openDetails(context, theme);
		}
	};

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			Theme theme = adapter.getItemAt(position);
			ThemeActions.showThemeMenu(context, theme, view);
			// Returning true consumes the long click, so the item click does not fire as well.
			return true;
		}
	};

	/**
	 * Runs on the handler's thread after loading: it swaps the loading view for a list, wires the
	 * adapter and the click listeners, and only then sets loaded.
	 */
	private Runnable onLoaded = new Runnable() {
		@Override
		public void run() {
			hideEmptyLayout();
			setViewType(ViewType.ListView);
			// The no-themes status shows only when the loader returned an empty list.
			showStatus(themes.isEmpty(), tv_no_theme_chooser_themes_available);
			// A copy goes to the adapter, so clearing and refilling its items for filters and
			// searches leaves themes complete.
			List<Theme> items = new ArrayList<Theme>();
			items.addAll(themes);
			adapter.setItems(items);
			listView.setAdapter(adapter);
			listView.setFastScrollEnabled(true);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnItemLongClickListener(itemLongClickListener);
			loaded = true;
		}
	};

	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every keystroke reruns the search; typing before load is ignored because themes may
			// still be null.
			if (loaded) searchThemes(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {}
	};

	public ThemeListView(Activity activity) {
		// Uses the root view of the activity's content area as the container's parent.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public ThemeListView(Context context, ViewGroup parent) {
		super(context, parent);
		sInstance = this;
		adapter = new ThemeListAdapter(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		openInPlayStore = prefs.getBoolean("tc_open_google_play_as_default_action", false);
		sortOrder = ThemeSorter.loadSortType(prefs);
		romFilter = this.context.getString(m_show_all);
		handler = new Handler();
		// Runs on each construction, so the warning can appear on every start until it is turned
		// off.
		checkThemeChooserInstalled();
	}

	/**
	 * Maps a localized sort label and a direction to a SortType by comparing against the same
	 * strings the sort dialog lists; a label matching none gives ThemeSorter.defaultSort. Example:
	 * the price label with DESCENDING gives PRICE_DESCENDING.
	 */
	private SortType toSortOrder(String sortType, SortOrder sortOrder) {
		SortType ret = ThemeSorter.defaultSort;
		if (sortType.equals(context.getString(sort_theme_name))) {
			ret = sortOrder == SortOrder.ASCENDING ? SortType.NAME_ASCENDING : SortType.NAME_DESCENDING;
		} else if (sortType.equals(context.getString(sort_developer))) {
			ret = sortOrder == SortOrder.ASCENDING ? SortType.DEVELOPER_ASCENDING : SortType.DEVELOPER_DESCENDING;
		} else if (sortType.equals(context.getString(sort_price))) {
			ret = sortOrder == SortOrder.ASCENDING ? SortType.PRICE_ASCENDING : SortType.PRICE_DESCENDING;
		} else if (sortType.equals(context.getString(sort_rating))) {
			ret = sortOrder == SortOrder.ASCENDING ? SortType.RATING_ASCENDING : SortType.RATING_DESCENDING;
		} else if (sortType.equals(context.getString(m_downloads))) {
			ret = sortOrder == SortOrder.ASCENDING ? SortType.DOWNLOADS_ASCENDING : SortType.DOWNLOADS_DESCENDING;
		}
		return ret;
	}

	/**
	 * Collects distinct developer names by exact equality, so names differing only in case stay
	 * separate, then sorts them ignoring case; beta, Alpha, beta gives Alpha, beta.
	 */
	private List<String> getDevelopers(List<Theme> themes) {
		List<String> developers = new ArrayList<String>();
		for (Theme theme : themes) {
			if (!developers.contains(theme.getDeveloper())) {
				developers.add(theme.getDeveloper());
			}
		}
		Collections.sort(developers, new Comparator<String>() {
			@Override
			public int compare(String object1, String object2) {
				return object1.compareToIgnoreCase(object2);
			}
		});
		return developers;
	}

	/**
	 * Collects the distinct getDownloads values of the themes and sorts them with ThemeSorter's
	 * NumericStringComparator in descending order; the multi-choice filter and applyFilters work
	 * from this list.
	 */
	private List<String> getRoms(List<Theme> themes) {
		List<String> roms = new ArrayList<String>();
		for (Theme theme : themes) {
			if (!roms.contains(theme.getDownloads())) {
				roms.add(theme.getDownloads());
			}
		}
		Collections.sort(roms, new NumericStringComparator(SortOrder.DESCENDING));
		return roms;
	}

	/**
	 * Sets each theme's favorite flag by exact name match against the stored names, clearing it
	 * for themes not listed.
	 */
	private void markFavorites(List<Theme> themes) {
		String[] favorites = getFavorites();
		for (Theme theme : themes) {
			boolean isFav = false;
			for (String fav : favorites) {
				if (fav.equals(theme.getName())) {
					isFav = true;
					break;
				}
			}
			theme.setFavorite(isFav);
		}
	}

	private void checkThemeChooserInstalled() {
		// The warning dialog is built only when that package is missing.
		if (!ThemeActions.isPackageInstalled(context, "com.tmobile.themechooser")) {
			Log.i("ThemeList", "The Theme Chooser is not installed on this device!");
			if (prefs.getBoolean("tc_show_theme_chooser_warning", true)) {
				new DialogBuilder(context)
						.setTitle(dt_warning)
						.setMessage(dm_tc_theme_chooser_not_installed)
						.setCheckBox(cb_never_show_again, true, new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Both buttons store showWarning. It keeps its default false
								// unless this box is toggled, and a stored false stops the dialog
								// on later starts.
								showWarning = !isChecked;
							}
						})
						.setNegativeButton(db_exit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								SharedPreferences.Editor editor = prefs.edit();
								editor.putBoolean("tc_show_theme_chooser_warning", showWarning);
								editor.commit();
								// Exit closes the screen only when the context is an Activity.
								if (context instanceof Activity)
									((Activity) context).finish();
							}
						})
						.setPositiveButton(db_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								SharedPreferences.Editor editor = prefs.edit();
								editor.putBoolean("tc_show_theme_chooser_warning", showWarning);
								editor.commit();
							}
						})
						.show();
			}
		}
	}

	/**
	 * Both lists are sorted because the adapter's items are a separate list; sorting only themes
	 * would leave the shown order unchanged until the next refilter.
	 */
	private void applySort() {
		ThemeSorter.sortThemes(themes, sortOrder);
		ThemeSorter.sortThemes(adapter.getItems(), sortOrder);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Turning the favorites filter on is refused with a toast when no non-blank favorite is
	 * stored; turning it off always refilters.
	 */
	private void toggleFavorites() {
		if (favoritesOnly) {
			favoritesOnly = false;
			applyFilters();
		} else {
			if (hasFavorites()) {
				favoritesOnly = true;
				applyFilters();
			} else {
				Toast.makeText(context, tst_no_favorites, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void populateMenu(Menu menu) {
		menu.add(0, ON_SORT, 0, context.getString(m_sort))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		SubMenu filterMenu = menu.addSubMenu(context.getString(m_filter));
		filterMenu.add(0, ON_SHOW_ALL, 0, context.getString(m_show_all));
		filterMenu.add(0, ON_FILTER_BY_DEVELOPER, 0, context.getString(m_developers));
		filterMenu.add(0, ON_FILTER_BY_ROM, 0, context.getString(m_filter_by_rom));
		filterMenu.add(0, ON_FILTER_BY_PRICE, 0, context.getString(m_price));
		filterMenu.add(0, ON_FILTER_BY_DOWNLOADS, 0, context.getString(m_downloads));
		filterMenu.add(0, ON_FILTER_BY_FAVORITES, 0, context.getString(favorites));
		// getItem returns the menu item that hosts the submenu, so this sets how the Filter entry
		// itself shows in the action bar.
		filterMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem searchItem = menu.add(0, MENU_SEARCH, 0, context.getString(tb_search));
		searchItem.setIcon(Resources2.drawable.ic_action_search_dark)
				.setActionView(Resources2.layout.collapsible_edittext)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// The collapsible action view is the EditText whose text drives searchThemes through
		// searchWatcher.
		final EditText searchField = (EditText) searchItem.getActionView();
		searchField.addTextChangedListener(searchWatcher);
		searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Clearing the text fires searchWatcher with an empty query, which every name
				// contains, so collapsing restores the whole theme list.
				searchField.setText("");
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				// Focus goes to the field and the keyboard is forced open so typing can start at
				// once.
				searchField.requestFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			}
		});

		PackageInfo packageInfo = ThemeActions.getPackageInfo(context, "com.tmobile.themechooser");
		// The launch item is added only when package info for that package is found, and it uses
		// that app's own icon.
		if (packageInfo != null) {
			Drawable icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
			menu.add(0, ON_LAUNCH_ELSEWHERE, 0, context.getString(m_theme_chooser)).setIcon(icon)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		menu.add(0, ON_PREFERENCES, 0, context.getString(m_preferences))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Rewrites the stored list without entries equal to the name, writing a semicolon after each
	 * kept entry: A;B;C minus B becomes A;C;. It then clears the flag on the given theme and on
	 * every theme with that name in both lists.
	 */
	public void removeFavorite(Theme theme) {
		String name = theme.getName();
		String prefFavorites = prefs.getString("theme_chooser_favorites", "");
		String[] favorites = prefFavorites.split(";");
		StringBuilder newFavorites = new StringBuilder();
		for (String fav : favorites) {
			if (fav.equals(name))
				continue;
			newFavorites.append(fav + ";");
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("theme_chooser_favorites", newFavorites.toString());
		editor.commit();
		theme.setFavorite(false);
		for (Theme theme2 : themes) {
			if (theme.getName().equals(theme2.getName()))
				theme2.setFavorite(false);
		}
		for (Theme theme2 : adapter.getItems()) {
			if (theme.getName().equals(theme2.getName()))
				theme2.setFavorite(false);
		}
		// With the favorites filter on, the theme leaves the shown list at once instead of waiting
		// for a refilter.
		if (favoritesOnly)
			adapter.getItems().remove(theme);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the shown list from all themes whose name contains the query, ignoring case; the
	 * developer, price, ROM and favorites filters are not applied here.
	 */
	public void searchThemes(String query) {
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
	 * Returns true for the IDs it handles. Any other ID, including the search item, returns false
	 * so the caller can deal with it.
	 */
	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
			case ON_SHOW_ALL:
				resetFilters();
				break;
			case ON_FILTER_BY_DEVELOPER:
				showDeveloperFilter();
				break;
			case ON_FILTER_BY_ROM:
				showRomFilter();
				break;
			case ON_FILTER_BY_FAVORITES:
				toggleFavorites();
				break;
			case ON_FILTER_BY_PRICE:
				showPriceFilter();
				break;
			case ON_FILTER_BY_DOWNLOADS:
				showRomMultiFilter();
				break;
			case ON_SORT:
				showSortDialog();
				break;
			case ON_PREFERENCES:
				showPreferencesDialog();
				break;
			case ON_LAUNCH_ELSEWHERE:
				ThemeActions.launchThemeChooser(context);
				break;
			default:
				return false;
		}
		return true;
	}

	/**
	 * Returns early when the name is already stored. Otherwise it adds a semicolon separator only
	 * when the stored string is non-empty: an empty list plus C gives C, and A;B plus C gives
	 * A;B;C. It then sets the flag on matching themes in both lists.
	 */
	public void addFavorite(Theme theme) {
		String name = theme.getName();
		String prefFavorites = prefs.getString("theme_chooser_favorites", "");
		for (String fav : getFavorites()) {
			if (fav.equals(name)) {
				return;
			}
		}
		if (prefFavorites.length() > 0)
			prefFavorites += ";";
		prefFavorites += name;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("theme_chooser_favorites", prefFavorites);
		editor.commit();
		theme.setFavorite(true);
		for (Theme theme2 : themes) {
			if (theme.getName().equals(theme2.getName()))
				theme2.setFavorite(true);
		}
		for (Theme theme2 : adapter.getItems()) {
			if (theme.getName().equals(theme2.getName()))
				theme2.setFavorite(true);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the current view and shows progress. A worker thread then fetches the themes, marks
	 * favorites, fills both filter lists with all values and sorts, and hands off to onLoaded
	 * through handler. Calling it again replaces themes and both filter lists.
	 */
	public void load() {
		hideCurrentView();
		showLoading();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				themes = ThemeLoader.fetchThemes();
				markFavorites(themes);
				selectedDevelopers = getDevelopers(themes);
				selectedRoms = getRoms(themes);
				ThemeSorter.sortThemes(themes, sortOrder);
				handler.post(onLoaded);
			}
		}.start();
	}

	/**
	 * Index 0 opens theme details and 1 opens the market page. Picking either saves the choice at
	 * once and closes the dialog; the only button just cancels.
	 */
	public void showPreferencesDialog() {
		final String[] items = {
				context.getString(db_theme_details),
				context.getString(q_google_play),
		};
		int checked = openInPlayStore ? 1 : 0;
		new DialogBuilder(context)
				.setTitle(m_preferences)
				.setMessage(dm_tc_prefs)
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0)
							openInPlayStore = false;
						else
							openInPlayStore = true;
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("tc_open_google_play_as_default_action", openInPlayStore);
						editor.commit();
					}
				})
				.setPositiveButton(db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Rebuilds the shown list from themes. A theme is kept only when its developer is selected,
	 * and its price passes the free/paid flags (a price of free in any case counts as free). It
	 * must also be a favorite when favoritesOnly is set, and its getDownloads value must be
	 * selected. Last, romFilter must be show-all or occur in its name, ignoring case. Example:
	 * romFilter CM9 keeps a theme named Dark CM9 Glass.
	 */
	public void applyFilters() {
		if ((adapter == null) || (adapter.getItems() == null))
			return;
		adapter.getItems().clear();

		for (Theme theme : themes) {
			if (selectedDevelopers.contains(theme.getDeveloper())) {
				boolean free = theme.getPrice().equalsIgnoreCase("free");
				// && binds tighter than ||, so this skips free themes when free is hidden and paid
				// themes when paid is hidden.
				if (free && !showFree || !free && !showPaid)
					continue;
				if (favoritesOnly && !theme.isFavorite())
					continue;
				if (selectedRoms.contains(theme.getDownloads())
						&& (romFilter.equals(context.getString(m_show_all)) ||
								theme.getName().toLowerCase().contains(romFilter.toLowerCase())))
					adapter.getItems().add(theme);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Restores every filter to its widest value and shows all themes in their current sort order.
	 */
	public void resetFilters() {
		// themes is null until the first load ends.
		if (!loaded)
			return;
		favoritesOnly = false;
		selectedRoms = getRoms(themes);
		selectedDevelopers = getDevelopers(themes);
		showFree = true;
		showPaid = true;
		romFilter = context.getString(m_show_all);
		adapter.getItems().clear();
		adapter.getItems().addAll(themes);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Offers show-all plus romFilters. checkedItem stays -1, meaning nothing is preselected, when
	 * romFilter matches no entry. Picking an entry applies it right away.
	 */
	public void showRomFilter() {
		final List<String> filters = new ArrayList<String>();
		filters.add(context.getString(m_show_all));
		filters.addAll(Arrays.asList(romFilters));
		int checkedItem = -1;
		for (int i = 0; i < filters.size(); i++) {
			if (romFilter.equals(filters.get(i))) {
				checkedItem = i;
				break;
			}
		}
		new DialogBuilder(context)
				.setTitle(m_filter_by_rom)
				.setSingleChoiceItems(filters.toArray(new String[] {}), checkedItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						romFilter = filters.get(which);
						applyFilters();
					}
				})
				.setPositiveButton(db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Entry 0 stands for all developers. A preselection is found only when exactly one developer
	 * is selected: with entries All, Alpha, beta and selection beta, developerChoice becomes 2;
	 * otherwise it stays 0. Taps only update developerChoice; Filter replaces selectedDevelopers
	 * and refilters, and Cancel changes nothing.
	 */
	public void showDeveloperFilter() {
		if (loaded) {
			final List<String> developers = new ArrayList<String>();
			developers.add(context.getString(all_developers));
			developers.addAll(getDevelopers(themes));
			developerChoice = 0;
			if (selectedDevelopers.size() == 1) {
				String selectedDeveloper = selectedDevelopers.get(0);
				for (int i = 0; i < developers.size(); i++) {
					if (developers.get(i).equals(selectedDeveloper)) {
						developerChoice = i;
					}
				}
			}
			new DialogBuilder(context)
					.setTitle(m_developers)
					.setSingleChoiceItems(developers.toArray(new String[] {}), developerChoice, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							developerChoice = which;
						}
					})
					.setPositiveButton(m_filter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							selectedDevelopers.clear();
							if (developerChoice == 0)
								selectedDevelopers.addAll(getDevelopers(themes));
							else
								selectedDevelopers.add(developers.get(developerChoice));
							applyFilters();
						}
					})
					.setNegativeButton(db_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
		}
	}

	/**
	 * Lists every distinct getDownloads value with a checkbox, prechecked when the value is in
	 * selectedRoms. Checks are tracked in the selection map and copied into selectedRoms only on
	 * Filter, so Cancel leaves the filter as it was.
	 */
	public void showRomMultiFilter() {
		if (loaded) {
			final List<String> developers = getRoms(themes);
			int length = developers.size();
			final boolean[] selected = new boolean[length];
			final HashMap<String, Boolean> selection = new HashMap<String, Boolean>();
			for (int i = 0; i < length; i++) {
				selected[i] = selectedRoms.contains(developers.get(i));
				selection.put(developers.get(i), selected[i]);
			}
			new DialogBuilder(context)
					.setTitle(m_developers)
					.setMultiChoiceItems(developers.toArray(new String[] {}), selected, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							selection.put(developers.get(which), isChecked);
						}
					})
					.setPositiveButton(m_filter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							selectedRoms.clear();
							for (String dev : developers) {
								if (selection.get(dev))
									selectedRoms.add(dev);
							}
							applyFilters();
						}
					})
					.setNegativeButton(db_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
		}
	}

	/**
	 * Checkbox changes write showFree and showPaid at once; the list is refiltered only when
	 * Filter is pressed.
	 */
	public void showPriceFilter() {
		if (loaded) {
			final String[] filters = { context.getString(free), context.getString(paid) };
			boolean[] selection = { showFree, showPaid };
			new DialogBuilder(context)
					.setTitle(m_price)
					.setMultiChoiceItems(filters, selection, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							if (which == 0)
								showFree = isChecked;
							else
								showPaid = isChecked;
						}
					})
					.setNegativeButton(db_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton(m_filter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							applyFilters();
						}
					})
					.show();
		}
	}

	public void showSortDialog() {
		// Like the filter dialogs, it waits for the first load: until then themes is null.
		if (!loaded)
			return;
		final String[] sort_types = {
				context.getString(sort_theme_name),
				context.getString(sort_developer),
				context.getString(sort_price),
				context.getString(sort_rating),
				context.getString(m_downloads),
		};
		// The save-sort checkbox starts checked each time the dialog opens.
		saveSortType = true;
		sortChoice = -1;
		// Both directions of a column map to the same index, because the buttons pick the
		// direction.
		switch (sortOrder) {
			case NAME_ASCENDING:
			case NAME_DESCENDING:
				sortChoice = 0;
				break;
			case DEVELOPER_ASCENDING:
			case DEVELOPER_DESCENDING:
				sortChoice = 1;
				break;
			case PRICE_ASCENDING:
			case PRICE_DESCENDING:
				sortChoice = 2;
				break;
			case RATING_ASCENDING:
			case RATING_DESCENDING:
				sortChoice = 3;
				break;
			case DOWNLOADS_ASCENDING:
			case DOWNLOADS_DESCENDING:
				sortChoice = 4;
				break;
			default:
				break;
		}

		new DialogBuilder(context)
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.setTitle(dt_sort_themes)
				.setSingleChoiceItems(sort_types, sortChoice, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sortChoice = which;
					}
				})
				.setCheckBox(cb_save_sort_type, saveSortType, new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						saveSortType = isChecked;
					}
				})
				.setNegativeButton(descending, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The negative button sorts descending and the positive one ascending;
						// either one also saves the SortType when the box is checked.
						sortOrder = toSortOrder(sort_types[sortChoice], SortOrder.DESCENDING);
						if (saveSortType)
							ThemeSorter.saveSortType(prefs, sortOrder);
						applySort();
					}
				}).setPositiveButton(ascending, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						sortOrder = toSortOrder(sort_types[sortChoice], SortOrder.ASCENDING);
						if (saveSortType)
							ThemeSorter.saveSortType(prefs, sortOrder);
						applySort();
					}
				})
				.show();
	}

	// Favorites are stored as a semicolon-separated list of theme names.
	public String[] getFavorites() {
		// Java's split drops trailing empty entries but keeps inner ones, so A;;B yields a blank
		// entry between A and B; callers match by exact name.
		return prefs.getString("theme_chooser_favorites", "").split(";");
	}

	/**
	 * True when any stored entry is non-blank, so an empty preference, whose split gives one empty
	 * string, counts as having no favorites.
	 */
	public boolean hasFavorites() {
		boolean favs = false;
		for (String fav : getFavorites()) {
			if (!fav.trim().equals("")) {
				favs = true;
				break;
			}
		}
		return favs;
	}

}
