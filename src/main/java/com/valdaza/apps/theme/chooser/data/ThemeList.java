package com.valdaza.apps.theme.chooser.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.theme.chooser.adapters.ThemeListAdapter;
import com.valdaza.apps.theme.chooser.types.Theme;
import com.valdaza.apps.theme.chooser.util.MainUtil;
import com.valdaza.apps.theme.chooser.util.ManifestReader;
import com.valdaza.apps.theme.chooser.util.ThemeSorter;
import com.valdaza.apps.theme.chooser.util.ThemeSorter.SortDirection;
import com.valdaza.apps.theme.chooser.util.ThemeSorter.SortType;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.themechooserthemes.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ThemeList extends BaseListView {

	public static final String KEY_SHOW_THEME_CHOOSER_WARNING = "tc_show_theme_chooser_warning";
	public static final String KEY_OPEN_GOOGLE_PLAY_AS_DEFAULT_ACTION = "tc_open_google_play_as_default_action";

	private static final String KEY_FAVORITES = "theme_chooser_favorites";

	private static final int MENU_SEARCH 			= 1;
	private static final int MENU_FAVORITES 		= 2;
	private static final int MENU_SORT 				= 3;
	private static final int MENU_SHOW_ALL 			= 4;
	private static final int MENU_FILTER_DEVS 		= 5;
	private static final int MENU_FILTER_BY_ROM 	= 6;
	private static final int MENU_FILTER_PRICE 		= 7;
	private static final int MENU_FILTER_DOWNLOADS 	= 8;
	private static final int MENU_THEME_CHOOSER 	= 9;
	private static final int MENU_PREFERENCES 		= 10;

	/**
	 * Matched as case-insensitive substrings of theme names, not against any ROM field.
	 */
	private static final String[] ROM_FILTERS = {"CM7", "CM9", "CM10", "AOKP"};

	public List<Theme> mThemes;
	public ThemeListAdapter mAdapter;
	private SortType mSortType;
	private List<String> mDevelopers;
	private List<String> mNumDownloadCategories;
	private boolean mIsViewingFavs;
	private boolean mShowFreeApps;
	private boolean mShowPaidApps;
	private boolean mShowThemeChooserWarning;
	private boolean mOpenGooglePlayAsDefault;
	private boolean mSaveSortType;
	private String mRomFilter;
	private Handler mHandler;
	private SharedPreferences mPrefs;
	private int mSelectedDeveloper;
	private int mSelectedSortType;

	private static ThemeList themeList;

	/**
	 * Retrieves the most recently created ThemeList.
	 * 
	 * @return The last created {@link ThemeList} object or null if no instance
	 * of ThemeList exists.
	 */
	public static ThemeList getThemeList() {
		return themeList;
	}

	public ThemeList(Activity a) {
		// Uses the root of the activity's content view as the list's container.
		this(a, (ViewGroup) a.findViewById(android.R.id.content).getRootView());
	}

	public ThemeList(Context c, ViewGroup v) {
		super(c, v);
		// Static handle returned by getThemeList. Each new instance replaces the previous one.
		themeList = this;

		mShowFreeApps = true;
		mShowPaidApps = true;

		mAdapter = new ThemeListAdapter(c);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(c);

		mOpenGooglePlayAsDefault = mPrefs.getBoolean(
				KEY_OPEN_GOOGLE_PLAY_AS_DEFAULT_ACTION, false);
		mSortType = ThemeSorter.getSavedSortType(mPrefs);
		// The "show all" label doubles as the no-ROM-filter value. filter and filterByRom compare
		// mRomFilter against this localized string.
		mRomFilter = mContext.getString(R.string.m_show_all);

		mHandler = new Handler();

		checkThemeChooser();
	}

	public void loadList() {
		hideList();
		showProgress();

		new Thread() {
			public void run() {
				// This runs on a fresh worker thread, which has no Looper. Preparing one lets code
				// on this thread create a Handler without throwing.
				Looper.prepare();

				mThemes = ManifestReader.getThemeList();
				setFavorites(mThemes);
				mDevelopers = getDeveloperList(mThemes);
				mNumDownloadCategories = getNumDownloadCategories(mThemes);

				ThemeSorter.sortThemes(mThemes, mSortType);
				// mHandler was created in the constructor, so it is bound to that thread's Looper.
				// Posting hands the finished data back there, where the list view may be touched.
				// Everything the runnable reads is assigned above, before this post.
				mHandler.post(mLoadList);
			}
		}.start();
	}

	private boolean mDoneLoading = false;
	/**
	 * Loads the themes into the list view and sets up its listeners once the
	 * theme data has been read.
	 */
	private Runnable mLoadList = new Runnable() {
		@Override
		public void run() {
			hideProgress();
			setListStyle(ListStyle.ListView);

			showEmptyList(mThemes.isEmpty(), R.string.tv_no_theme_chooser_themes_available);
			// The adapter gets its own list holding the same Theme objects. filter, queryThemes
			// and filterFavorites clear and refill the adapter's list, so handing it mThemes
			// itself would wipe the master list.
			List<Theme> items = new ArrayList<Theme>();
			items.addAll(mThemes);
			mAdapter.setListItems(items);

			mListView.setAdapter(mAdapter);
			mListView.setFastScrollEnabled(true);
			mListView.setOnItemClickListener(mOnItemClickListener);
			mListView.setOnItemLongClickListener(mOnItemLongClickListener);

			// Set last, after the adapter and listeners are in place. The filter dialogs and the
			// search listener return early until then, because mThemes, mDevelopers and
			// mNumDownloadCategories are still being built.
			mDoneLoading = true;
		}
	};

	/**
	 * Check if the ThemeChooser is installed on this device. If the ThemeChooser
	 * is not installed, a warning dialog is shown, unless the user chose
	 * 'never show again' before.
	 * <br><br>
	 * 
	 * <u><b>Note:</b></u> the 'never show again' choice is saved when the user
	 * selects either 'exit' or 'ok' on the warning dialog.
	 */
	private void checkThemeChooser() {
		// Checked by package name. onCreateOptionsMenu looks up the same package to decide whether
		// to add the Theme Chooser item.
		if (!MainUtil.isPackageInstalled(mContext, "com.tmobile.themechooser")) {
			Log.i("ThemeList", "The Theme Chooser is not installed on this device!");
			if (mPrefs.getBoolean(KEY_SHOW_THEME_CHOOSER_WARNING, true)) {
				new EasyDialog.Builder(mContext)
				.setTitle(R.string.dt_warning)
				.setMessage(R.string.dm_tc_theme_chooser_not_installed)
				.setCheckBox(R.string.cb_never_show_again, true,
						new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// The field starts false, which matches the checkbox starting
								// checked. Pressing Exit or OK without touching the box therefore
								// saves false, and the warning is not shown again.
								if (isChecked) 	mShowThemeChooserWarning = false;
								else 			mShowThemeChooserWarning = true;
							}
				})
				.setNegativeButton(R.string.db_exit, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Editor editor = mPrefs.edit();
						editor.putBoolean(KEY_SHOW_THEME_CHOOSER_WARNING, mShowThemeChooserWarning);
						editor.commit();
						// Only an Activity can be finished; mContext may be
						// another kind of Context.
						if (mContext instanceof Activity)
							((Activity)mContext).finish();
					}
				})
				.setPositiveButton(R.string.db_ok, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Editor editor = mPrefs.edit();
						editor.putBoolean(KEY_SHOW_THEME_CHOOSER_WARNING, mShowThemeChooserWarning);
						editor.commit();
					}
				})
				.show();
			}
		}
	}

	/**
	 * The default action performed when the user longpresses on a particular
	 * {@link Theme} item.
	 */
	private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			Theme theme = mAdapter.getItem(position);
			MainUtil.showQuickAction(mContext, theme, view);
			// Returning true reports the long press as consumed.
			return true;
		}
	};

	/**
	 * The default action performed when the user clicks a particular
	 * {@link Theme} item.
	 */
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Theme theme = mAdapter.getItem(position);
			// Read from preferences in the constructor and changed by showDefaultActionPreference.
			if (mOpenGooglePlayAsDefault) {
				MainUtil.openGooglePlayLink(mContext, theme);
			} else {
				MainUtil.showThemeDetails(mContext, theme);
			}
		}
	};

	/**
	 * This method is used to handle menu creation for the current
	 * {@link Activity} in the ThemeList context.
	 */
	public void onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_SORT, 0, mContext.getString(R.string.m_sort))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		SubMenu filterMenu = menu.addSubMenu(mContext.getString(R.string.m_filter));
		filterMenu.add(0, MENU_SHOW_ALL, 0, mContext.getString(R.string.m_show_all));
		filterMenu.add(0, MENU_FILTER_DEVS, 0, mContext.getString(R.string.m_developers));
		filterMenu.add(0, MENU_FILTER_BY_ROM, 0, mContext.getString(R.string.m_filter_by_rom));
		filterMenu.add(0, MENU_FILTER_PRICE, 0, mContext.getString(R.string.m_price));
		filterMenu.add(0, MENU_FILTER_DOWNLOADS, 0, mContext.getString(R.string.m_downloads));
		filterMenu.add(0, MENU_FAVORITES, 0, mContext.getString(R.string.favorites));
		// getItem returns the submenu's own item, so this keeps the Filter entry itself always
		// visible in the action bar.
		filterMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		final MenuItem search = menu.add(0, MENU_SEARCH, 0, mContext.getString(R.string.tb_search));
		search.setIcon(R.drawable.ic_action_search_dark).setActionView(R.layout.collapsible_edittext)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		final EditText searchText = (EditText) search.getActionView();
		searchText.addTextChangedListener(mSearchListener);
		search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				searchText.requestFocus();
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Clearing the text fires mSearchListener, and queryThemes("") matches every name,
				// so collapsing the search shows all themes again. Other active filters are not
				// reapplied.
				searchText.setText("");
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
				return true;
			}
		});

		PackageInfo info = MainUtil.getPackageInfo(mContext, "com.tmobile.themechooser");
		if (info != null) {
			Drawable theme_chooser_icon = info.applicationInfo.loadIcon(mContext.getPackageManager());
			menu.add(0, MENU_THEME_CHOOSER, 0, mContext.getString(R.string.m_theme_chooser))
				.setIcon(theme_chooser_icon)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		menu.add(0, MENU_PREFERENCES, 0, mContext.getString(R.string.m_preferences))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * This method is used when handling item selection from the current menu
	 * for the {@link Activity} in the ThemeList context.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_SORT:
				sortThemes();
				return true;
			case MENU_SHOW_ALL:
				clearFilters();
				return true;
			case MENU_FILTER_DEVS:
				singleFilterByDeveloper();
				return true;
			case MENU_FILTER_BY_ROM:
				filterByRom();
				return true;
			case MENU_FILTER_PRICE:
				filterByPrice();
				return true;
			case MENU_FILTER_DOWNLOADS:
				filterByDownloadCount();
				return true;
			case MENU_FAVORITES:
				toggleFavorites();
				return true;
			case MENU_THEME_CHOOSER:
				MainUtil.startThemeChooser(mContext);
				return true;
			case MENU_PREFERENCES:
				showDefaultActionPreference();
				return true;
		}
		return false;
	}

	/**
	 * A method to handle the default tap action of a theme. The user can choose
	 * to open 'Theme Details' by default or they can choose to open Google
	 * Play by default. A preference for this is shown when the user chooses
	 * the 'Preferences' menu item.
	 */
	public void showDefaultActionPreference() {
		final String[] choices = new String[]{
				mContext.getString(R.string.db_theme_details),
				mContext.getString(R.string.q_google_play)
		};
		// Row 1 is Google Play and row 0 is Theme Details. A tap saves the choice at once.
		final int selected = mOpenGooglePlayAsDefault ? 1 : 0;

		new EasyDialog.Builder(mContext)
		.setTitle(R.string.m_preferences)
		.setMessage(R.string.dm_tc_prefs)
		.setSingleChoiceItems(choices, selected, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Theme Details
				if (which == 0) {
					mOpenGooglePlayAsDefault = false;
				} else {
					mOpenGooglePlayAsDefault = true;
				}
				Editor editor = mPrefs.edit();
				editor.putBoolean(KEY_OPEN_GOOGLE_PLAY_AS_DEFAULT_ACTION,
						mOpenGooglePlayAsDefault);
				editor.commit();
			}
		})
		.setPositiveButton(R.string.db_cancel, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}

	/**
	 * Initializes the filter process. This filter method will perform filters
	 * like developer, price, etc. The adapter's items are always rebuilt from
	 * the full theme list to ensure a filtered view is applied on all themes.
	 */
	public void filter() {
		// Returns without effect until the adapter holds a list.
		if (mAdapter == null || mAdapter.getListItems() == null) {
			return;
		}

		// Rebuilt from mThemes in its current order, so the result follows the last sort, and any
		// search results in the adapter are replaced.
		mAdapter.getListItems().clear();
		for (Theme theme : mThemes) {
			// A theme is kept only if it passes every active filter. Its developer must be
			// selected. Its price bucket must be shown: only "free", in any case, counts as free,
			// and any other price counts as paid. It must be a favorite while favorites are
			// viewed, and its download category must be selected. Unless the ROM filter is the
			// "show all" label, its name must contain the filter, ignoring case. For example, with
			// "CM10", "Glass CM10" is kept and "Glass CM9" is not.
			if (mDevelopers.contains(theme.getDeveloper())) {
				boolean freeApp = theme.getPrice().equalsIgnoreCase("free");
				if (((freeApp && mShowFreeApps)
						|| (!freeApp && mShowPaidApps))
						&& ((!mIsViewingFavs || theme.isFavorite())
								&& mNumDownloadCategories.contains(theme.getDownloads())
								&& (mRomFilter.equals(mContext.getString(R.string.m_show_all))
									|| theme.getName().toLowerCase().contains(mRomFilter.toLowerCase())))) {
					mAdapter.getListItems().add(theme);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Clear all filters, set the 'Show All Apps' options to true and
	 * reset the listItems to their default, unfiltered incarnation.
	 */
	public void clearFilters() {
		if (!mDoneLoading) {
			return;
		}
		mIsViewingFavs = false;
		mNumDownloadCategories = getNumDownloadCategories(mThemes);
		mDevelopers = getDeveloperList(mThemes);
		mShowFreeApps = true;
		mShowPaidApps = true;
		mRomFilter = mContext.getString(R.string.m_show_all);
		mAdapter.getListItems().clear();
		mAdapter.getListItems().addAll(mThemes);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Filter all themes by a specific ROM-type. The ROMs supported are CM7, 
	 * CM9 and CM10 and AOKP. The user may also choose to show themes with all 
	 * ROMs in their names.
	 */
	public void filterByRom() {
		final List<String> filters = new ArrayList<String>();
		filters.add(mContext.getString(R.string.m_show_all));
		filters.addAll(Arrays.asList(ROM_FILTERS));

		// -1 leaves no row checked if mRomFilter matches none of the labels.
		int selected = -1;
		for (int i = 0; i < filters.size(); i++) {
			if (mRomFilter.equals(filters.get(i))) {
				selected = i;
				break;
			}
		}

		final String[] filterChoices = filters.toArray(new String[0]);
		new EasyDialog.Builder(mContext)
		.setTitle(R.string.m_filter_by_rom)
		.setSingleChoiceItems(filterChoices, selected, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mRomFilter = filters.get(which);
				filter();
			}
		})
		.setPositiveButton(R.string.db_cancel, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}

	/**
	 * Retrieve a list of Developers from a list of Themes.
	 * 
	 * @param themes A list of themes to retrieve developer names from.
	 * @return A sorted {@link List} containing each developer from a list of Themes once.
	 */
	private List<String> getDeveloperList(List<Theme> themes) {
		List<String> developers = new ArrayList<String>();
		for (Theme theme : themes) {
			// Duplicates are dropped only on an exact, case-sensitive match, while the sort
			// ignores case. "abc" and "ABC" both stay and end up next to each other in first-seen
			// order.
			if (!developers.contains(theme.getDeveloper())) {
				developers.add(theme.getDeveloper());
			}
		}
		// Sort theme developers by comparing strings ignoring case.
		Collections.sort(developers, new Comparator<String>() {

			@Override
			public int compare(String s1, String s2) {
				return s1.compareToIgnoreCase(s2);
			}
		});
		return developers;
	}

	/**
	 * Gives the user an option between showing all themes or only the theme
	 * from a particular developer.
	 */
	public void singleFilterByDeveloper() {
		if (!mDoneLoading) {
			return;
		}

		final List<String> listItems = new ArrayList<String>();
		// Index 0 is the "all" entry, so the developer at position i of getDeveloperList is choice
		// i + 1.
		listItems.add(mContext.getString(R.string.all_developers));
		listItems.addAll(getDeveloperList(mThemes));

		mSelectedDeveloper = 0;
		// A single developer is preselected only when exactly one is active. Any other state,
		// including several chosen through multiFilterByDeveloper, shows "All developers" (index
		// 0) as checked.
		if (mDevelopers.size() == 1) {
			String savedDeveloper = mDevelopers.get(0);
			for (int i = 0; i < listItems.size(); i++) {
				if (listItems.get(i).equals(savedDeveloper)) {
					mSelectedDeveloper = i;
				}
			}
		}
		final String[] choices = listItems.toArray(new String[0]);

		new EasyDialog.Builder(mContext)
		.setTitle(R.string.m_developers)
		.setSingleChoiceItems(choices, mSelectedDeveloper, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The choice is only remembered here. The filter changes when Filter is pressed,
				// and Cancel leaves the current developers in place.
				mSelectedDeveloper = which;
			}
		})
		.setPositiveButton(R.string.m_filter, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// mDevelopers is cleared and refilled in place rather than replaced.
				mDevelopers.clear();
				if (mSelectedDeveloper == 0) {
					mDevelopers.addAll(getDeveloperList(mThemes));
				} else {
					mDevelopers.add(listItems.get(mSelectedDeveloper));
				}
				filter();
			}
		})
		.setNegativeButton(R.string.db_cancel, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}

	/**
	 * Gives the user an option to select multiple developers to filter upon.
	 */
	public void multiFilterByDeveloper() {
		if (!mDoneLoading) {
			return;
		}

		final List<String> developers = getDeveloperList(mThemes);

		int len = developers.size();
		final boolean[] checked = new boolean[len];
		final HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
		for (int i = 0; i < len; i++) {
			checked[i] = mDevelopers.contains(developers.get(i));
			// Every developer gets a map entry here, so the unboxing in the Filter handler never
			// meets null. If nothing is ticked, mDevelopers ends up empty and filter shows no
			// themes.
			checkedMap.put(developers.get(i), checked[i]);
		}

		final String[] choices = developers.toArray(new String[0]);
		new EasyDialog.Builder(mContext)
		.setTitle(R.string.m_developers)
		.setMultiChoiceItems(choices, checked, new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				checkedMap.put(developers.get(which), isChecked);
			}
		})
		.setPositiveButton(R.string.m_filter, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mDevelopers.clear();
				for (String dev : developers) {
					if (checkedMap.get(dev)) {
						mDevelopers.add(dev);
					}
				}
				filter();
			}
		})
		.setNegativeButton(R.string.db_cancel, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}

	/**
	 * Retrieves a list of String categories containing the different variants
	 * of download count.
	 */
	private List<String> getNumDownloadCategories(List<Theme> themes) {
		List<String> numDownloads = new ArrayList<String>();
		for (Theme theme : themes) {
			// Each distinct download string becomes one category.
			if (!numDownloads.contains(theme.getDownloads())) {
				numDownloads.add(theme.getDownloads());
			}
		}
		// Sort the categories by download count, highest first.
		Collections.sort(numDownloads, new ThemeSorter.DownloadCountComparator(SortDirection.DESCENDING));
		return numDownloads;
	}

	public void filterByDownloadCount() {
		if (!mDoneLoading) {
			return;
		}

		final List<String> downloadCategories = getNumDownloadCategories(mThemes);
		final int len = downloadCategories.size();
		final boolean[] checked = new boolean[len];
		final HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
		for (int i = 0; i < len; i++) {
			// Every category gets a map entry here, so the unboxing in the Filter handler never
			// meets null. With nothing ticked, filter shows no themes.
			checked[i] = mNumDownloadCategories.contains(downloadCategories.get(i));
			checkedMap.put(downloadCategories.get(i), checked[i]);
		}
		final String[] choices = downloadCategories.toArray(new String[0]);

		new EasyDialog.Builder(mContext)
		.setTitle(R.string.m_downloads)
		.setMultiChoiceItems(choices, checked, new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				checkedMap.put(downloadCategories.get(which), isChecked);
			}
		})
		.setPositiveButton(R.string.m_filter, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mNumDownloadCategories.clear();
				for (String category : downloadCategories) {
					if (checkedMap.get(category)) {
						mNumDownloadCategories.add(category);
					}
				}
				filter();
			}
		})
		.setNegativeButton(R.string.db_cancel, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}

	/**
	 * Allow the user to filter theme items by their price. The list is filtered
	 * instantly upon choosing the 'Filter' button.
	 */
	public void filterByPrice() {
		if (!mDoneLoading) {
			return;
		}

		final String[] choices = { 
				mContext.getString(R.string.free), 
				mContext.getString(R.string.paid) 
		};
		final boolean[] selected = {mShowFreeApps, mShowPaidApps};

		new EasyDialog.Builder(mContext)
		.setTitle(R.string.m_price)
		.setMultiChoiceItems(choices, selected, new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				selected[which] = isChecked;
			}
		})
		.setNegativeButton(R.string.db_cancel, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(R.string.m_filter, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mShowFreeApps = selected[0];
				mShowPaidApps = selected[1];
				filter();
			}
		})
		.show();
	}

	/**
	 * Resort the list using the current sort type.
	 */
	private void resort() {
		if (!mDoneLoading) {
			return;
		}
		ThemeSorter.sortThemes(mThemes, mSortType);
		// Both lists are sorted: the adapter's list for the current view, and mThemes so that
		// later filters, which copy from it, keep the same order.
		ThemeSorter.sortThemes(mAdapter.getListItems(), mSortType);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * A dialog to show options for different ways of sorting the theme list.
	 */
	public void sortThemes() {
		final String[] choices = {
				mContext.getString(R.string.sort_theme_name),
				mContext.getString(R.string.sort_developer),
				mContext.getString(R.string.sort_price),
				mContext.getString(R.string.sort_rating),
				mContext.getString(R.string.m_downloads),
		};
		// Saving defaults to on each time the dialog opens. When it is unticked, the new order
		// lasts only until a new ThemeList reads the saved sort type again.
		mSaveSortType = true;
		mSelectedSortType = -1;
		// Maps the current sort type to its dialog row so that row is shown checked. Both
		// directions share one row.
		switch (mSortType) {
			case NAME_ASCENDING:
			case NAME_DESCENDING:
				mSelectedSortType = 0; break;
			case DEVELOPER_ASCENDING:
			case DEVELOPER_DESCENDING:
				mSelectedSortType = 1; break;
			case PRICE_ASCENDING:
			case PRICE_DESCENDING:
				mSelectedSortType = 2; break;
			case RATING_ASCENDING:
			case RATING_DESCENDING:
				mSelectedSortType = 3; break;
			case DOWNLOADS_ASCENDING:
			case DOWNLOADS_DESCENDING:
				mSelectedSortType = 4; break;
		}

		new EasyDialog.Builder(mContext)
		.setCanceledOnTouchOutside(true).setCancelable(true)
		.setTitle(R.string.dt_sort_themes)
		.setSingleChoiceItems(choices, mSelectedSortType, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mSelectedSortType = which;
			}
		})
		.setCheckBox(R.string.cb_save_sort_type, mSaveSortType,
				new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mSaveSortType = isChecked;
			}
		})
		.setNegativeButton(R.string.descending, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The row index is turned back into its label and matched by string in
				// getSortTypeFromChoice. The order of choices and the labels tested there must
				// stay in step. Descending is the negative button and Ascending the positive one.
				mSortType = getSortTypeFromChoice(choices[mSelectedSortType], SortDirection.DESCENDING);
				if (mSaveSortType) ThemeSorter.saveSortType(mPrefs, mSortType);
				resort();
			}
		})
		.setPositiveButton(R.string.ascending, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mSortType = getSortTypeFromChoice(choices[mSelectedSortType], SortDirection.ASCENDING);
				if (mSaveSortType) ThemeSorter.saveSortType(mPrefs, mSortType);
				resort();
			}
		})
		.show();
	}

	/**
	 * Return the appropriate sort type for a particular string selection and
	 * sort direction.
	 */
	private SortType getSortTypeFromChoice(String choice, SortDirection direction) {
		if (choice.equals(mContext.getString(R.string.sort_theme_name))) {
			if (direction == SortDirection.ASCENDING) {
				return SortType.NAME_ASCENDING;
			}
			return SortType.NAME_DESCENDING;
		} else if (choice.equals(mContext.getString(R.string.sort_developer))) {
			if (direction == SortDirection.ASCENDING) {
				return SortType.DEVELOPER_ASCENDING;
			}
			return SortType.DEVELOPER_DESCENDING;
		} else if (choice.equals(mContext.getString(R.string.sort_price))) {
			if (direction == SortDirection.ASCENDING) {
				return SortType.PRICE_ASCENDING;
			}
			return SortType.PRICE_DESCENDING;
		} else if (choice.equals(mContext.getString(R.string.sort_rating))) {
			if (direction == SortDirection.ASCENDING) {
				return SortType.RATING_ASCENDING;
			}
			return SortType.RATING_DESCENDING;
		} else if (choice.equals(mContext.getString(R.string.m_downloads))) {
			if (direction == SortDirection.ASCENDING) {
				return SortType.DOWNLOADS_ASCENDING;
			}
			return SortType.DOWNLOADS_DESCENDING;
		}
		// Reached only when the label matches none of the cases above.
		return ThemeSorter.DEFAULT_SORT_TYPE;
	}

	/**
	 * Handle all string searches.
	 */
	private TextWatcher mSearchListener = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!mDoneLoading) {
				return;
			}

			queryThemes(s.toString());
		}
	};

	/**
	 * Shows only the themes whose name contains the query, ignoring case.
	 */
	public void queryThemes(String query) {
		// Searches all of mThemes by name and ignores the developer, price, download, ROM and
		// favorites filters.
		mAdapter.getListItems().clear();
		String lowerQuery = query.toLowerCase();
		for (Theme theme : mThemes) {
			if (theme.getName().toLowerCase().contains(lowerQuery)) {
				mAdapter.getListItems().add(theme);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Retrieve an array of theme names that are set as favorites.
	 * 
	 * @return Themename Array containing the theme names of all favorite themes.
	 */
	public String[] getFavorites() {
		// Favorites are stored as one ';'-separated string of theme names, so a name containing
		// ';' can never match. An unset or empty preference splits to a single empty string, not
		// an empty array, which is why hasFavorites skips blank entries.
		return mPrefs.getString(KEY_FAVORITES, "").split(";");
	}

	private void setFavorites(List<Theme> themes) {
		String[] favorites = getFavorites();
		for (Theme theme : themes) {
			boolean favorite = false;
			for (String favorite_theme_name : favorites) {
				if (favorite_theme_name.equals(theme.getName())) {
					favorite = true;
					break;
				}
			}
			theme.setFavorite(favorite);
		}
	}

	/**
	 * Removes the favorite flag on a particular theme and removes the theme from
	 * the saved favorites.
	 */
	public void removeFromFavorites(Theme theme) {
		String favorite_name = theme.getName();
		String[] savedFavorites = mPrefs.getString(KEY_FAVORITES, "").split(";");
		StringBuilder str = new StringBuilder();
		for (String favorite : savedFavorites) {
			if (!favorite.equals(favorite_name)) {
				// Each kept name gets a trailing ';'. For example, "A;B;C" minus "B" is stored as
				// "A;C;", and split drops the trailing empty entry when it is read back.
				str.append(favorite + ";");
			}
		}

		Editor ed = mPrefs.edit();
		ed.putString(KEY_FAVORITES, str.toString());
		ed.commit();

		theme.setFavorite(false);
		// The flag is cleared on every theme with the same name, in both the master list and the
		// displayed one, so themes sharing a name stay in step.
		for (Theme t : mThemes) {
			if (theme.getName().equals(t.getName())) {
				t.setFavorite(false);
			}
		}

		for (Theme t : mAdapter.getListItems()) {
			if (theme.getName().equals(t.getName())) {
				t.setFavorite(false);
			}
		}
		// In the favorites view, the unfavorited theme leaves the list at once. remove takes out
		// only the first matching element.
		if (mIsViewingFavs) mAdapter.getListItems().remove(theme);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Add a theme to the saved favorites and set the favorite flag 
	 * to true on the theme and its duplicates in the theme list and the 
	 * master list if needed.
	 */
	public void saveToFavorites(Theme theme) {
		String favorite_name = theme.getName();
		String favorites_prefs = mPrefs.getString(KEY_FAVORITES, "");
		String[] savedFavorites = getFavorites();
		for (String fav : savedFavorites) {
			// A name that is already saved ends the method before anything is written, so a name
			// is never stored twice.
			if (fav.equals(favorite_name)) {
				return;
			}
		}
		// ';' is only added when something is already stored. After a removal has left "A;C;",
		// adding "D" gives "A;C;;D", which splits to "A", "C", "", "D". hasFavorites ignores the
		// empty entry.
		if (favorites_prefs.length() > 0) {
			favorites_prefs += ";";
		}
		favorites_prefs += favorite_name;

		Editor ed = mPrefs.edit();
		ed.putString(KEY_FAVORITES, favorites_prefs);
		ed.commit();

		theme.setFavorite(true);
		for (Theme t : mThemes) {
			if (theme.getName().equals(t.getName())) {
				t.setFavorite(true);
			}
		}
		for (Theme t : mAdapter.getListItems()) {
			if (theme.getName().equals(t.getName())) {
				t.setFavorite(true);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Checks if the user has any themes saved as favorites.
	 */
	public boolean hasFavorites() {
		String[] savedFavorites = getFavorites();
		for (String s : savedFavorites) {
			if (!s.trim().equals("")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Toggle whether the user is viewing favorites or not.
	 */
	private void toggleFavorites() {
		// We are showing favorites so switch back to the list of themes
		if (mIsViewingFavs) {
			mIsViewingFavs = false;
			filter();
			// We have favorites so show them, otherwise show none.
		} else if (hasFavorites()) {
			mIsViewingFavs = true;
			filter();
		} else {
			Toast.makeText(mContext, R.string.tst_no_favorites, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Removes any non-favorited themes from the ThemeList.
	 */
	public void filterFavorites() {
		// Works like the favorites part of filter, but ignores every other filter and does not set
		// mIsViewingFavs.
		mAdapter.getListItems().clear();
		for (Theme theme : mThemes) {
			if (theme.isFavorite()) {
				mAdapter.getListItems().add(theme);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

}
