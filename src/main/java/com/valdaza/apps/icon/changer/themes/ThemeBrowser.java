/*
 * Drives the theme browser screen, showing items in the list or grid view supplied by the base
 * helper, with one adapter for each. At the root it shows loadedThemes; selectTheme sets category
 * and starts a loader for one theme, and handleBack restores the root list. Favourites are stored
 * in preferences as one semicolon-joined string of category__name keys, and a "true" flag is set
 * on each favourite's map. The constructor registers itself as the static instance, restores the
 * saved display mode and runs the startup dialogs from preference flags.
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeBackupActivity;
import com.valdaza.apps.icon.changer.dialogs.IncrementFilterDialog;
import com.valdaza.apps.icon.changer.dialogs.ThemeFilePickerDialog;
import com.valdaza.apps.icon.changer.iconlist.IconGridAdapter;
import com.valdaza.apps.icon.changer.iconlist.IconListAdapter;
import com.valdaza.apps.icon.changer.settings.StoragePaths;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.views.DisplayMode;
import com.valdaza.apps.views.ListGridViewHelper;
import com.valdaza.file.manager.thumbnail.DensityUtils;
import com.valdaza.rebooter.RebootDialogHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeBrowser extends ListGridViewHelper {
	
	/**
	 * Every construction overwrites this, so getInstance returns the most recently built browser.
	 */
	private static ThemeBrowser instance;

	ActionCallback backHandler;

	private IconListAdapter listAdapter;
	private IconGridAdapter gridAdapter;

	HashMap<String, List<HashMap<String, String>>> themeGroups;

	SharedPreferences prefs;

	private static final DisplayMode defaultStyle = DisplayMode.GridView;

	private boolean showingFavorites;

	private MenuItem favoriteMenuItem;

	String category;

	boolean initialLoad = true;

	/**
	 * Read by buildMenu, refreshFastScroll and handleBack; handleBack sets it back to true when
	 * leaving a theme.
	 */
	boolean atRoot = true;

	private boolean backupMenuEnabled = true;

	Handler handler = new LoadHandler(this);

	/**
	 * Themes shown at the root; updateAdapters and handleBack copy it into a new list, so clearing
	 * adapter items never empties it.
	 */
	List<HashMap<String, String>> loadedThemes;

	/**
	 * Source for favourites filtering: hasFavorites and enterFavoritesMode scan it, and
	 * exitFavoritesMode restores the view from it.
	 */
	List<HashMap<String, String>> allThemes;

	/**
	 * Static, and replaced by a new empty map each time a browser is constructed.
	 */
	public static HashMap<String, Bitmap> bitmapCache;

	StringCallback callback;

	/**
	 * Constructor loads root dialog view from activity
	 * 
	 * @param activity the activity that is currently being used
	 */
	public ThemeBrowser(Activity activity) {
		// Uses the root of the activity's content view as the container for the list and grid
		// views.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	/**
	 * Constructor uses yourView as root view
	 * 
	 * @param _context the application context
	 * @param yourView your instance of a view to use
	 */
	public ThemeBrowser(Context _context, ViewGroup yourView) {
		super(_context, yourView);

		instance = this;
		themeGroups = new HashMap<String, List<HashMap<String, String>>>();
		bitmapCache = new HashMap<String, Bitmap>();

		loadedThemes = new ArrayList<HashMap<String, String>>();
		allThemes = new ArrayList<HashMap<String, String>>();

		prefs = PreferenceManager.getDefaultSharedPreferences(_context);

		listAdapter = new IconListAdapter(context);
		gridAdapter = new IconGridAdapter(context);
		// Field initialisers run before this body, so both listener fields are already set; each
		// listener serves both views.
		listView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);

		gridView.setSelector(DrawableResources.sel_normal);
		// Grid columns are 70 dp wide, converted to pixels for the current density.
		gridView.setColumnWidth((int) DensityUtils.dpToPx(70, context));

		// Fast scroll is on when the preference is unset; refreshFastScroll reads the same key
		// later.
		boolean fastScroll = prefs.getBoolean("ic_enable_fast_scroll",  true);
		gridView.setFastScrollEnabled(fastScroll);
		listView.setFastScrollEnabled(fastScroll);

		setDisplayMode(getListStyle());

		showStartupDialogs();
	}

	/**
	 * Gets a stored instance of the ThemeBrowser
	 */
	public static ThemeBrowser getInstance() {
		return instance;
	}

	/**
	 * Before the tip has been recorded as shown, only the tip dialog opens and the dismiss
	 * listener handles what follows; after that, the theme file picker opens directly.
	 */
	public static void showMetamorphTipIfNeeded(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (!prefs.getBoolean("ic_showed_metamorph_tip", false)) {
			showMetamorphTip(context, new MetamorphTipDismissListener(prefs, context));
		} else {
			new ThemeFilePickerDialog(context).showFilePicker();
		}
	}

	public static void showMetamorphTip(Context context, DialogInterface.OnDismissListener listener) {
		new DialogBuilder(context)
		.setTitle(ResourceIds.dt_did_you_know)
		.setBodyRes(ResourceIds.dm_metamorph_info)
		.setOnDismissListener(listener)
		.setNegativeButton(ResourceIds.db_cool, new DismissDialogListener())
		.show();
	}

	/**
	 * Checks if the ROM is deodexed (no .odex files in /system/app)
	 */
	public static final boolean isDeodexed() {
		// Returns false as soon as any entry name ends in odex (e.g. Foo.odex), true when the
		// directory lists with none, and false when it cannot be listed.
		boolean isDeodexed = false;

		File[] files = new File("/system/app/").listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith("odex")) { return isDeodexed; }
			}
			return true;
		}

		return isDeodexed;
	}

	/**
	 * Both adapters get the same new list built from loadedThemes, and setting the adapters on the
	 * views again makes them redraw; the empty state follows whether that list is empty.
	 */
	final void updateAdapters() {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		data.addAll(loadedThemes);
		listAdapter.setItems(data);
		gridAdapter.setItems(data);
		gridView.setAdapter(gridAdapter);
		listView.setAdapter(listAdapter);
		setEmptyState(data.isEmpty(), ResourceIds.tv_no_icons);
	}

	final void ensureMediaDirs() {
		/**
		 * Ensure we have folder for statusbar icons and thumbnails
		 * 
		 * We must make Folder hidden by adding a ".nomedia" file
		 */
		File thumbnailsDirFile = new File(StoragePaths.thumbnailsDir);
		// The .nomedia marker is created only in the status bar directory, and a failure to create
		// it is ignored.
		File statusBarDirFile = new File(StoragePaths.statusBarDir);
		if (!statusBarDirFile.exists()) {
			statusBarDirFile.mkdirs();
		}
		File noMediaFile = new File(statusBarDirFile, ".nomedia");
		if (!noMediaFile.exists()) {
			try { noMediaFile.createNewFile(); } catch (IOException e) {}
		}
		if (!thumbnailsDirFile.exists()) {
			thumbnailsDirFile.mkdirs();
		}
	}

	final void startBackupScan() {
		new IconBitmapSaver(this).start();
	}
	
	/**
	 * Until the terms are accepted, only the non-cancellable terms dialog appears; its positive
	 * button is decline and its negative button is accept.
	 */
	private void showStartupDialogs() {
		if (!prefs.getBoolean("ic_terms_accepted", false)) {
			new DialogBuilder(context)
			.setCancelable(false)
			.setShowCloseButton(false)
			.setTitle(ResourceIds.dt_warning)
			.setBodyRes(ResourceIds.dm_ic_terms_of_use)
			.setPositiveButton(ResourceIds.db_decline, new ExitDialogListener(this))
			.setNegativeButton(ResourceIds.db_accept, new TermsAcceptedListener(this))
			.show();
		} else {
			showOdexWarning();
			showThemeChooserWarning();
			// shouldShowMetamorphTip also bumps the launch counter, so launches are counted only
			// on this accepted-terms path.
			if (shouldShowMetamorphTip()) {
				showMetamorphTip(context, new MetamorphTipDismissSaver(this));
			}
		}
	}
	
	boolean dontShowOdexAgain;

	final void showOdexWarning() {
		if (!isDeodexed() && prefs.getBoolean("ic_show_odex_warning", true)) {
			// Resetting the flag before each showing makes the never-show-again box start checked.
			dontShowOdexAgain = false;
			new DialogBuilder(context)
				.setTitle(ResourceIds.dt_warning)
				.setBodyRes(ResourceIds.dm_odex_file_warning)
				.setCheckBox(ResourceIds.cb_never_show_again, !dontShowOdexAgain, new OdexWarningCheckListener(this))
				.setNegativeButton(ResourceIds.db_ok, new OdexWarningDialogListener(this))
				.show();
		}
	}

	boolean dontShowThemeChooserAgain;

	/**
	 * Returns silently when the theme-chooser package is not installed; otherwise the warning
	 * shows that app's own icon, with its label inserted into the message.
	 */
	final void showThemeChooserWarning() {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo("com.tmobile.themechooser", 0);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		if (pi != null && prefs.getBoolean("ic_show_theme_chooser_warning", true)) {
			dontShowThemeChooserAgain = false;
			ApplicationInfo info = pi.applicationInfo;
			Drawable icon = info.loadIcon(pm);
			String appName = info.loadLabel(pm).toString();
			String body = context.getString(ResourceIds.dm_theme_chooser_warning, appName);
			new DialogBuilder(context)
				.setTitle(ResourceIds.dt_warning)
				.setIconDrawable(icon)
				.setBody(body)
				.setCheckBox(ResourceIds.cb_never_show_again, !dontShowOdexAgain, new ThemeChooserWarningCheckListener(this))
				.setNegativeButton(ResourceIds.db_ok, new ThemeChooserWarningDialogListener(this))
				.show();
		}
	}
	
	private boolean shouldShowMetamorphTip() {
		// The stored count plus one is written back on every call, e.g. 0 becomes 1 on the first
		// launch, so the tip can show from the second counted launch until it is recorded as
		// shown.
		int numTimesUsed = prefs.getInt("ic_num_times_used", 0) + 1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("ic_num_times_used", numTimesUsed);
		editor.commit();
		return !prefs.getBoolean("ic_showed_metamorph_tip", false) && numTimesUsed >= 2;
	}

	private void rebootDevice() {
		new RebootDialogHelper(context).showRebootOptions(new RebootType[] {
				RebootType.Reboot, RebootType.Hot_Reboot,
				RebootType.Special_Reboot_Recovery, RebootType.Restart_Statusbar });
	}

	/**
	 * Three cases: leave favourites mode; enter it if any theme in allThemes is flagged; otherwise
	 * show a toast. The menu icon switches between favourite and cancel to match.
	 */
	private void toggleFavorites() {
		if (showingFavorites) {
			exitFavoritesMode();
			if (favoriteMenuItem != null) { 
				favoriteMenuItem.setIcon(DrawableResources.ic_action_favorite_dark);
			}
		} else if (hasFavorites()) {
			enterFavoritesMode();
			if (favoriteMenuItem != null) {
				favoriteMenuItem.setIcon(DrawableResources.ic_action_cancel_dark);
			}
		} else {
			Toast.makeText(context, ResourceIds.tst_no_favorites, Toast.LENGTH_LONG).show();
		}
	}

	public HashMap<String, String> getThemeAt(int position) {
		// Reads from the adapter behind the visible view, so positions refer to the list on
		// screen.
		return display == DisplayMode.ListView
				? listAdapter.getItemData(position) : gridAdapter.getItemData(position);
	}

	public void buildMenu(Menu menu) {
		// The favourites toggle exists only inside a theme and is added first, so menu.getItem(0)
		// picks it up for later icon changes.
		if (!atRoot) {
			int toggleIconRes = showingFavorites ?
					DrawableResources.ic_action_cancel_dark
					: DrawableResources.ic_action_favorite_dark;
					menu.add(0, 4, 0, context.getString(ResourceIds.favorites)).setIcon(toggleIconRes).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					favoriteMenuItem = menu.getItem(0);
		}

		// Item ids 2 to 9 added here are the cases handled in handleMenuItem.
		menu.add(0, 5, 0, context.getString(ResourceIds.m_pick_theme)).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, 6, 0, context.getString(ResourceIds.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The filter entry appears only while the Battery category is open.
		if (category != null && category.equals("Battery")) {
			menu.add(0, 8, 0, context.getString(ResourceIds.m_filter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		if (backupMenuEnabled) {
			menu.add(0, 7, 0, context.getString(ResourceIds.m_backups)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}

		SubMenu prefsMenu = menu.addSubMenu(context.getString(ResourceIds.m_list_style));

		prefsMenu.add(0, 2, 0, context.getString(ResourceIds.m_list_style_lv));
		prefsMenu.add(0, 3, 0, context.getString(ResourceIds.m_list_style_gv));
		prefsMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		menu.add(0, 9, 0, context.getString(ResourceIds.m_preferences)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	public void setBackHandler(ActionCallback handler) {
		backHandler = handler;
	}

	public void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	public void saveListStyle(DisplayMode style) {
		SharedPreferences.Editor e = prefs.edit();
		// Stored as "listview" or "gridview", the two values getListStyle reads back.
		e.putString("ic_list_style", style == DisplayMode.ListView ? "listview" : "gridview");
		e.commit();
	}

	/**
	 * The theme's manifest value is passed to the loader, and its name becomes category, which
	 * later prefixes favourite keys.
	 */
	public void selectTheme(HashMap<String, String> data) {
		String name = data.get("manifest");
		category = data.get("name");
		hideCurrentList();
		showLoading();
		new IconListLoader(this, name).start();
	}

	/**
	 * Each adapter's items are cleared and refilled in place, so the argument must be a separate
	 * list from the adapters' own, or it would be empty after the clear.
	 */
	public void updateLists(List<HashMap<String, String>> data) {
		gridAdapter.getItems().clear();
		gridAdapter.getItems().addAll(data);
		listAdapter.getItems().clear();
		listAdapter.getItems().addAll(data);
		notifyAdaptersChanged();
	}
	
	public void setBackupMenuEnabled(boolean enabled) {
		backupMenuEnabled = enabled;
	}

	/**
	 * Unknown ids return false so the caller can handle the item itself.
	 */
	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			setDisplayMode(DisplayMode.ListView);
			saveListStyle(DisplayMode.ListView);
			return true;
		case 3:
			setDisplayMode(DisplayMode.GridView);
			saveListStyle(DisplayMode.GridView);
			return true;
		case 4:
			toggleFavorites();
			return true;
		case 5:
			showMetamorphTipIfNeeded(context);
			return true;
		case 6:
			rebootDevice();
			return true;
		case 7:
			context.startActivity(new Intent(context, ThemeBackupActivity.class));
			return true;
		case 8:
			new IncrementFilterDialog(context).showIncrementFilter(this);
			return true;
		case 9:
			context.startActivity(new Intent(context, StatusbarIconPrefs.class));
			return true;
		}
		return false;
	}

	/**
	 * At the root this also starts the backup scan. Fast scroll is changed only when the grid's
	 * state differs from the preference, and the list is set to match.
	 */
	public void refreshFastScroll() {
		if (atRoot) {
			startBackupScan();
		}
		boolean fastScroll = prefs.getBoolean("ic_enable_fast_scroll",  true);
		if (gridView.isFastScrollEnabled() != fastScroll) {
			gridView.setFastScrollEnabled(fastScroll);
			listView.setFastScrollEnabled(fastScroll);
		}
	}

	public void addFavorite(HashMap<String, String> map) {
		// Key is category, "__", then the item name, e.g. category Battery and name circle give
		// Battery__circle.
		final String id = category + "__" + map.get("name");


		String favs = prefs.getString("status_bar_favorites", "");
		String[] favsList = getFavoriteKeys();
		for (String favorite : favsList) {
			// A key that is already stored returns early, so preferences and the map stay
			// unchanged.
			if (favorite.equals(id)) { return; }
		}
		// No separator goes before the first key, so a single favourite is stored with no leading
		// or trailing semicolon.
		if (favs.length() > 0) {
			favs += ";";
		}
		favs += id;
		SharedPreferences.Editor e = prefs.edit();
		e.putString("status_bar_favorites", favs);
		e.commit();
		// Flagging the map lets hasFavorites and enterFavoritesMode find it without parsing
		// preferences.
		map.put("status_bar_favorites", "true");
		notifyAdaptersChanged();
	}

	/**
	 * Back first leaves favourites mode by replaying the toggle item. Next it returns from a theme
	 * to the root list and passes null to the callback. Then it defers to the back handler, and
	 * finally it finishes an Activity context.
	 */
	public void handleBack() {
		if (showingFavorites && favoriteMenuItem != null) {
			handleMenuItem(favoriteMenuItem);
		} else if (!atRoot) {
			List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			data.addAll(loadedThemes);
			updateLists(data);
			atRoot = true;
			category = null;
			if (callback != null) {
				callback.onResult(null);
			}
		} else if (backHandler != null) {
			backHandler.onFinished();
		} else if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public DisplayMode getListStyle() {
		String style = prefs.getString("ic_list_style", null);
		// A missing preference gives the grid default; any stored value other than "gridview"
		// gives list view.
		return style == null ? defaultStyle : style.equals("gridview") ? DisplayMode.GridView : DisplayMode.ListView;
	}

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

	public void notifyAdaptersChanged() {
		gridAdapter.notifyDataSetChanged();
		listAdapter.notifyDataSetChanged();
	}

	public void reloadThemes() {
		hideCurrentList();
		showLoading();
		new InstalledIconLoader(this).start();
	}

	public List<HashMap<String, String>> getAllThemes() {
		return allThemes;
	}

	public List<HashMap<String, String>> getDisplayedThemes() {
		return display == DisplayMode.ListView ? listAdapter.getItems() : gridAdapter.getItems();
	}

	public String[] getFavoriteKeys() {
		String fs = prefs.getString("status_bar_favorites", "");
		// Keys are split on the same semicolon addFavorite uses to join them.
		return fs.split(";");
	}

	public boolean hasFavorites() {
		// Scans only allThemes, for maps whose favourite flag is the string "true".
		for (HashMap<String, String> map : allThemes) {
			String favorite = map.get("status_bar_favorites");
			if (favorite != null && favorite.equals("true")) {
				return true;
			}
		}
		return false;
	}

	public void exitFavoritesMode() {
		showingFavorites = false;
		updateLists(allThemes);
	}

	/**
	 * Gathers the flagged maps from allThemes into a new list and shows it through updateLists;
	 * the maps themselves are shared, not copied.
	 */
	public void enterFavoritesMode() {
		showingFavorites = true;
		List<HashMap<String, String>> favs = new ArrayList<HashMap<String, String>>();
		gridAdapter.getItems().clear();
		listAdapter.getItems().clear();

		for (HashMap<String, String> map : allThemes) {
			String favorite = map.get("status_bar_favorites");
			if (favorite != null && favorite.equals("true")) {
				favs.add(map);
			}
		}

		gridAdapter.getItems().clear();
		listAdapter.getItems().clear();

		updateLists(favs);
	}

}
