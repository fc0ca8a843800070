/*
 * Shows installed apps as a list or grid and keeps two lists: allApps holds every loaded app, and
 * visibleApps holds the subset rebuilt from it by type filtering, group selection, hidden-package
 * removal and search, then sorted. Loading runs on separate threads (AppLoaderThread,
 * RefreshThread) started from here. Item clicks either toggle selection or run a preference-chosen
 * action, and selection changes are passed to the AppSelectionCallback. A package broadcast
 * receiver, registered on request, patches allApps when apps change. The host forwards lifecycle,
 * menu and activity-result calls, and onDestroy drops the view from the static registry.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.appinfo.AppInfoView;
import com.valdaza.apps.app.manager.cloudlist.AppClickListener;
import com.valdaza.apps.app.manager.cloudlist.AppListAdapter;
import com.valdaza.apps.app.manager.cloudlist.ColorMode;
import com.valdaza.apps.app.manager.cloudlist.ListMode;
import com.valdaza.apps.app.manager.cloudlist.ListOptions;
import com.valdaza.apps.app.manager.dialog.AppActionsDialog;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.AppFilter;
import com.valdaza.apps.app.manager.filter.AppListLoader;
import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.filter.AppSorter;
import com.valdaza.apps.app.manager.filter.SortType;
import com.valdaza.apps.app.manager.hidden.HiddenPackagesUpdater;
import com.valdaza.apps.app.manager.menu.AppMenuHandler;
import com.valdaza.apps.app.manager.menu.AppSelectionCallback;
import com.valdaza.apps.app.manager.support.AppListPreferences;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxManager;
import com.valdaza.apps.gdrive.DriveManager;
import com.valdaza.apps.linearcolorbar.StorageBarType;
import com.valdaza.apps.views.DisplayMode;
import com.valdaza.apps.views.ListGridViewHelper;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppListView extends ListGridViewHelper implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AppClickListener, AppGroupSelectListener {

	/**
	 * Filter used by initialize when no saved filter type exists in preferences.
	 */
	protected static final AppFilter defaultAppFilter = AppFilter.All_Apps;

	/**
	 * Instances are kept by listId until onDestroy. A second view with the same id replaces the
	 * earlier entry. Each entry keeps its view and context reachable.
	 */
	private static HashMap<String, AppListView> instances = new HashMap<String, AppListView>();

	/**
	 * allApps is the full loaded set; visibleApps is rebuilt from it and is what search, selection
	 * and the storage bar work on.
	 */
	protected List<AppInfo> allApps;
	protected List<AppInfo> visibleApps;

	/**
	 * Preference values compared against AppListPreferences.ACTION_KEYS in handleAppAction.
	 */
	protected String itemClickAction;
	protected String itemLongClickAction;

	protected boolean resumed;
	/**
	 * onResume reloads only while loaded is false; showContent shows the loading state while
	 * listReady is false.
	 */
	protected boolean loaded;
	protected boolean refreshOnResume;
	protected boolean toggleOnClick;
	protected boolean listReady;

	protected String listId;
	protected int maxItems = 10000;

	protected PackageManager packageManager;
	protected ActivityManager activityManager;
	protected AppSelectionCallback appManager;
	protected AppListLoader appCache;
	protected AppListPreferences prefs;
	protected AppGroupManager groupManager;

	/**
	 * Created lazily by their getters and null until then, so onActivityResult and onResume act
	 * only on helpers already in use.
	 */
	protected DriveManager importHelper;
	protected DropboxManager helper;
	protected BoxHelper permissionHelper;
	protected BackupUsageBar colorBar;

	protected com.valdaza.apps.app.manager.support.AppFilter filter;
	protected AppSorter appSorter;
	protected AppMenuHandler menuHandler;
	protected AppListAdapter adapter;

	protected AppFilter filterType;
	protected SortType sortMode;

	protected LoadCallback completionListener;

	protected boolean receiverRegistered;
	/**
	 * Created with the view but registered only by registerReceiver.
	 */
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

	/**
	 * Uses the activity's content root as the container and the default list id.
	 */
	public AppListView(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView(),
				"main_app_list");
	}

	public AppListView(Context context, ViewGroup container) {
		this(context, container, "main_app_list");
	}

	/**
	 * initialize must run first because adapter, prefs and groupManager stay null until it does.
	 */
	public AppListView(Context context, ViewGroup container, String listId) {
		super(context, container);
		initialize(listId);

		setAdapter(adapter);
		setFastScrollEnabled(prefs.isFastScrollEnabled());
		setNumColumns(GridView.AUTO_FIT);

		setSelector(DrawableResources.list_item);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
		// Picking a group in the group manager then calls back into onGroupSelected and
		// applyAppGroup.
		setGroupSelectListener(this);
		// Besides setting the click listener, this turns off checkable in the adapter options.
		setItemListener(this);

		applyDisplayMode();
	}

	/**
	 * Both grid modes use the grid display; both list modes and any other value use the list
	 * display.
	 */
	private void applyDisplayMode() {
		switch (adapter.getOptions().mode) {
			case Simple_Grid:
			case Detailed_Grid:
				setDisplayMode(DisplayMode.GridView);
				break;

			case Simple_List:
			case Detailed_List:
			default:
				setDisplayMode(DisplayMode.ListView);
				break;
		}
	}

	/**
	 * ACTION_KEYS index 0 opens the info page, 1 the actions dialog, 2 the access check and 3
	 * toggles selection; an action matching none of them does nothing.
	 */
	private void handleAppAction(AppInfo app, String action) {
		if (action.equals(AppListPreferences.ACTION_KEYS[0]))
			AppInfoView.startAppInfoActivity(context, app);
		else if (action.equals(AppListPreferences.ACTION_KEYS[1])) {
			SherlockFragmentActivity activity = getSherlockFragmentActivity();
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			// An earlier dialog under the same tag is removed in the same transaction so only one
			// is shown, and the back stack entry lets back dismiss it.
			Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);

			AppActionsDialog.newInstance(app).show(ft, "dialog");
		} else if (action.equals(AppListPreferences.ACTION_KEYS[2]))
			AccessChecker.checkAccess(context, app.packageName);
		else if (action.equals(AppListPreferences.ACTION_KEYS[3]))
			toggleApp(app);
	}

	/**
	 * Returns null when no live view was created with this id or it has been destroyed.
	 */
	public static AppListView getInstance(String listId) {
		return instances.get(listId);
	}

	@Override
	public SherlockFragmentActivity getSherlockFragmentActivity() {
		// Null when the context is not a fragment activity.
		return context instanceof SherlockFragmentActivity ? (SherlockFragmentActivity) context
				: null;
	}

	@Override
	public SherlockActivity getSherlockActivity() {
		return context instanceof SherlockActivity ? (SherlockActivity) context : null;
	}

	@Override
	public ActionBar getActionBar() {
		// A plain SherlockActivity is tried first, then a fragment activity; null when the context
		// is neither.
		SherlockActivity activity = getSherlockActivity();
		if (activity != null) {
			return activity.getSupportActionBar();
		}
		SherlockFragmentActivity fActivity = getSherlockFragmentActivity();
		return fActivity != null ? fActivity.getSupportActionBar() : null;
	}

	@Override
	public MenuInflater getMenuInflater() {
		SherlockActivity activity = getSherlockActivity();
		if (activity != null) {
			return activity.getSupportMenuInflater();
		}
		SherlockFragmentActivity fActivity = getSherlockFragmentActivity();
		return fActivity != null ? fActivity.getSupportMenuInflater() : null;
	}

	public AppListAdapter getAdapter() {
		return adapter;
	}

	public ListOptions getAppFilter() {
		return adapter.getOptions();
	}

	/**
	 * @return the allApps
	 */
	public List<AppInfo> getAllApps() {
		return allApps;
	}

	/**
	 * @return the visible apps for the current configuration
	 */
	public List<AppInfo> getVisibleApps() {
		return visibleApps;
	}

	public SortType getSortMode() {
		return sortMode;
	}

	public AppListPreferences getPrefs() {
		return prefs;
	}

	/**
	 * @return the appSorter
	 */
	public AppSorter getAppSorter() {
		return appSorter;
	}

	/**
	 * @return the filterType
	 */
	public AppFilter getFilterType() {
		return filterType;
	}

	/**
	 * @return the listReady
	 */
	public boolean isListReady() {
		return listReady;
	}

	public String getListId() {
		return listId;
	}

	public AppSelectionCallback getAppManager() {
		return appManager;
	}

	public DropboxManager getColorBarHelper() {
		// Created on first use and kept for later calls, including the auth step in onResume.
		if (helper == null) {
			helper = DropboxManager.getInstance(context);
		}
		return helper;
	}

	public DriveManager getImportHelper() {
		if (importHelper == null) {
			importHelper = new DriveManager(context).init(false);
		}
		return importHelper;
	}

	public BoxHelper getPermissionHelper() {
		if (permissionHelper == null) {
			permissionHelper = new BoxHelper(context);
		}
		return permissionHelper;
	}

	/**
	 * Passes the flag to the sorter's group-frozen setting and returns this for chaining.
	 */
	public AppListView setShowColorBar(boolean visible) {
		appSorter.setGroupFrozen(visible);
		return this;
	}

	public void onPause() {
		Log.i("AppList", "onPause()");
		resumed = false;
	}

	public void setColorBarVisibility(int visibility) {
		container.findViewById(ViewIds.linear_colorbar).setVisibility(visibility);
	}

	/**
	 * The menu check states are updated after the display mode so they match the new options, then
	 * columns are sized for the new mode.
	 */
	public void setAppFilter(ListOptions filterOptions) {
		adapter.setOptions(filterOptions);
		applyDisplayMode();
		menuHandler.updateCheckedStates();
		applyColumnLayout();
	}

	public void setColorMode(ColorMode mode) {
		adapter.getOptions().colorMode = mode;
		applyColumnLayout();
		adapter.notifyDataSetChanged();
		menuHandler.updateCheckedStates();
	}

	public void setDisplayMode2(ListMode displayMode) {
		adapter.getOptions().mode = displayMode;
		applyDisplayMode();
		applyColumnLayout();
		adapter.notifyDataSetChanged();
		menuHandler.updateCheckedStates();
	}

	/**
	 * Any adapter click reported through AppClickListener toggles that app's selection.
	 */
	@Override
	public void onAppSelected(AppListAdapter adapter, View row, AppInfo app) {
		toggleApp(app);
	}

	public void setItemListener(AppClickListener listener) {
		adapter.getOptions().checkable = false;
		adapter.setClickListener(listener);
	}

	@Override
	public void onGroupSelected(FileInfoCache group) {
		applyAppGroup(group);
	}

	public void setGroupSelectListener(AppGroupSelectListener listener) {
		groupManager.setSelectListener(listener);
	}

	public void setCompletionListener(LoadCallback completionListener) {
		this.completionListener = completionListener;
	}

	/**
	 * App_Group restores the saved group instead of filtering by type. Other types filter allApps,
	 * drop hidden packages, sort, update the storage bar and then choose between loading, empty
	 * and content states.
	 */
	public void applyFilterType(AppFilter filter) {
		if (filter == AppFilter.App_Group) {
			applyAppGroup(loadSavedAppGroup());
		} else {
			this.filterType = filter;
			List<AppInfo> apps = this.filter.filterAppsByType(filter, allApps);
			visibleApps.clear();
			visibleApps.addAll(apps);
			removeExcludedApps();
			updateAdapterData();
			updateStorageBar();
			showContent();
		}
	}

	/**
	 * Shows the loading state and hides the list before the thread starts.
	 */
	public void loadAppsInBackground(AppLoadListener listener, int apkLoadFlags, boolean loadInBg) {
		showLoading();
		hideCurrentList();
		new AppLoaderThread(this, listener, apkLoadFlags, loadInBg).start();
	}

	/**
	 * The new mode is used by the next sort, which runs right away.
	 */
	public void applySortMode(SortType type) {
		setSortMode(type);
		updateAdapterData();
	}

	public void toggleApp(AppInfo app) {
		setAppChecked(app, !app.selected);
	}

	/**
	 * Each call notifies the adapter and the selection callback, so bulk changes trigger one
	 * refresh per app.
	 */
	public void setAppChecked(AppInfo app, Boolean value) {
		app.setSelected(value);
		adapter.notifyDataSetChanged();
		appManager.refreshSelection();
	}

	/**
	 * Each call builds a new bar that replaces the one in colorBar, then fills it from the visible
	 * apps.
	 */
	public void showStorageBar(StorageBarType type) {
		colorBar = new BackupUsageBar(context, container, type);
		colorBar.updateUsage(getVisibleApps());
		container.findViewById(ViewIds.linear_colorbar).setVisibility(View.VISIBLE);
	}

	/**
	 * Order matters: prefs must exist before the preference reads below, and adapter and
	 * groupManager must exist before the constructor uses them.
	 */
	protected void initialize(String listId) {
		this.listId = listId;
		prefs = new AppListPreferences(this);
		allApps = new ArrayList<AppInfo>();
		visibleApps = new ArrayList<AppInfo>();
		packageManager = getPackageManager();
		activityManager = getActivityManager();
		appManager = new AppSelectionCallback(this);
		menuHandler = new AppMenuHandler(this);
		appCache = AppListLoader.getInstance(packageManager);
		adapter = new AppListAdapter(this);
		groupManager = new AppGroupManager(context);
		filter = new com.valdaza.apps.app.manager.support.AppFilter(this);
		// Click actions are read again in onResume, so preference changes apply on resume.
		itemClickAction = prefs.getStringPref("app_item_click_action", "app_actions_dialog");
		itemLongClickAction = prefs.getStringPref("app_item_long_click_action",
				"app_details_page");
		// The downloaded-first flag is read under a key built from listId, so each list has its
		// own setting, defaulting to true.
		appSorter = new AppSorter(context, prefs.getBooleanPref(listId
				+ "__list_downloaded_apps_first", true));
		// A null filter type or sort mode falls back to the saved preference.
		if (filterType == null) {
			filterType = prefs.getFilterType(defaultAppFilter);
		}
		if (sortMode == null) {
			sortMode = prefs.getSortType();
		}
		// Registers this view under its id, replacing any earlier view with that id.
		instances.put(listId, this);
	}

	/**
	 * Copies into the existing allApps list, so groupManager, which is given that same list, works
	 * on current data; the current filter is then reapplied.
	 */
	public void setApps(List<AppInfo> apps) {
		allApps.clear();
		allApps.addAll(apps);
		groupManager.setApps(allApps);
		applyColumnLayout();
		refreshAppList();
	}

	/**
	 * Returns true when a helper handled the result; the permission helper is consulted only when
	 * no import helper exists, and the import helper is replaced by a fresh one after it handles a
	 * result.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (importHelper != null) {
			if (importHelper.handleActivityResult(requestCode, resultCode, data)) {
				importHelper = new DriveManager(context).init(false);
				return true;
			}
		} else if (permissionHelper != null
				&& permissionHelper.onActivityResult(requestCode, resultCode, data)) {
			return true;
		}
		return false;
	}

	public boolean onCreateMenu(Menu menu) {
		return menuHandler.onCreateMenu(menu);
	}

	public boolean onMenuItemSelected(MenuItem item) {
		return menuHandler.onMenuItemSelected(item);
	}

	public BackupUsageBar getStorageBar() {
		return colorBar;
	}

	/**
	 * Three states: loading while the list is not ready, the empty message when the adapter has no
	 * rows, otherwise the content.
	 */
	protected void showContent() {
		if (!listReady) {
			showLoading();
		} else if (adapter.getCount() == 0) {
			setEmptyState(true, ResourceIds.empty_app_list_message);
		} else {
			hideEmptyLayout();
		}
	}

	/**
	 * Auth steps run only for helpers that were already created.
	 */
	public void onResume() {
		Log.i("AppList", "onResume()");
		itemClickAction = prefs.getStringPref("app_item_click_action", "app_actions_dialog");
		itemLongClickAction = prefs.getStringPref("app_item_long_click_action",
				"app_details_page");
		if (!loaded) {
			reloadApps(refreshOnResume);
		}
		if (helper != null) {
			helper.finishAuth();
		}
		if (permissionHelper != null) {
			permissionHelper.reloadAuthToken();
		}
	}

	/**
	 * Rebuilds visibleApps from allApps with the current filter type.
	 */
	public void refreshAppList() {
		applyFilterType(filterType);
	}

	/**
	 * Iterator.remove is used so entries can be dropped during the loop without a
	 * ConcurrentModificationException.
	 */
	public void removeExcludedApps() {
		List<String> excludedApps = prefs.getHiddenPackages();
		for (Iterator<AppInfo> iterator = visibleApps.iterator(); iterator.hasNext();) {
			AppInfo app = iterator.next();
			if (excludedApps.contains(app.packageName)) {
				iterator.remove();
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * A null group only re-sorts and refreshes the adapter. Otherwise the filter type becomes
	 * App_Group and visibleApps becomes the apps from allApps whose package is in the group; for
	 * example, a group holding two packages of which only one is installed yields one visible app.
	 * The filter type and group id are then saved.
	 */
	public void applyAppGroup(FileInfoCache group) {
		if (group != null) {
			if (filterType != AppFilter.App_Group) {
				this.filterType = AppFilter.App_Group;
			}
			menuHandler.updateCheckedStates();
			groupManager.setCurrentGroup(group.id);
			List<String> packages = prefs.getAppGroups(group.id);
			visibleApps.clear();
			for (AppInfo app : allApps) {
				if (packages.contains(app.packageName)) {
					visibleApps.add(app);
				}
			}
			saveFilterType();
			saveAppGroup();
			updateAdapterData();
			updateStorageBar();
		} else {
			updateAdapterData();
		}
	}

	public void saveFilterType() {
		prefs.putStringPref("__app_filter_type", filterType.toString());
	}

	public void setFilterType(AppFilter filterType) {
		this.filterType = filterType;
	}

	/**
	 * Both flags take the given value before the refresh thread starts.
	 */
	public void reloadApps(boolean refresh) {
		this.resumed = refresh;
		this.refreshOnResume = refresh;
		new RefreshThread(this).start();
	}

	public void setSortMode(SortType sortMode) {
		this.sortMode = sortMode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is turned into an app through the adapter.
		final AppInfo app = adapter.getAppInfo(position);
		if (toggleOnClick) {
			toggleApp(app);
		} else {
			handleAppAction(app, itemClickAction);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final AppInfo app = adapter.getAppInfo(position);
		handleAppAction(app, itemLongClickAction);
		// Returning true consumes the long click, so no normal click follows it.
		return true;
	}

	/**
	 * The current filter is reapplied first so each search starts from the filtered set, not from
	 * the last search result. Matching ignores case: the query "EDIT" becomes "edit" and matches
	 * the label "Photo Editor". Labels not yet known are loaded through the package manager.
	 */
	public void searchApps(String query) {
		refreshAppList();
		List<AppInfo> allApps = new ArrayList<AppInfo>();
		for (AppInfo app : visibleApps) {
			allApps.add(app);
		}
		visibleApps.clear();
		query = query.toLowerCase();
		for (AppInfo app : allApps) {
			if (app.getLabelOrLoad(packageManager).toLowerCase().contains(query)) {
				visibleApps.add(app);
			}
		}
		adapter.notifyDataSetChanged();
		updateStorageBar();
	}

	/**
	 * Saved under listId plus "__saved_app_group", the key loadSavedAppGroup reads.
	 */
	public void saveAppGroup() {
		prefs.putStringPref(listId + "__saved_app_group", groupManager.getCurrentGroup());
	}

	/**
	 * Unregistering here keeps the receiver from outliving the view, and removal frees the
	 * registry entry.
	 */
	public void onDestroy() {
		Log.i("AppList", "onDestroy()");
		unregisterReceiver();
		instances.remove(listId);
	}

	public FileInfoCache loadSavedAppGroup() {
		final String id = listId + "__saved_app_group";
		final String group = prefs.getStringPref(id, "");
		return AppGroupManager.loadGroup(context, group);
	}

	/**
	 * Sorts both lists in place with the current mode, so allApps keeps the same order as what is
	 * shown.
	 */
	public void updateAdapterData() {
		appSorter.sortApps(sortMode, allApps);
		appSorter.sortApps(sortMode, visibleApps);
		adapter.notifyDataSetChanged();
	}

	public void saveSortMode() {
		prefs.saveSortType(sortMode);
	}

	/**
	 * The per-list preference decides, and show is only its default when none is stored.
	 */
	public void refreshStorageBar(boolean show) {
		if (prefs.getBooleanPref(listId + "__show_storage_bar", show)) {
			showStorageBar(prefs.getStorageBarType());
		}
	}

	public boolean isColorBarVisible() {
		return container.findViewById(ViewIds.linear_colorbar).getVisibility() == View.VISIBLE;
	}

	/**
	 * Does nothing until a bar has been created by showStorageBar.
	 */
	public void updateStorageBar() {
		if (colorBar != null) {
			colorBar.updateUsage(getVisibleApps());
		}
	}

	public void notifyCompletion() {
		if (completionListener != null) {
			completionListener.onLoaded();
		}
	}

	public void setToggleOnClick(boolean toggleOnClick) {
		this.toggleOnClick = toggleOnClick;
	}

	/**
	 * In detailed grid mode the width is half the container minus padding. At density 1 with a 300
	 * px wide container in portrait this gives 149 px, which lies within the 120 to 160 range and
	 * is kept; in landscape with an 800 px container it gives 399 px, which is set to the 160 px
	 * maximum. Simple grid mode uses a fixed 80 dp column.
	 */
	protected void applyColumnLayout() {
		if (adapter.getOptions().mode == ListMode.Detailed_Grid) {
			final int padding = ViewContextHelper.dpToPxInt(context, 1.0F);
			final int minimumColumnWidth = ViewContextHelper.dpToPxInt(context, 120.0F);
			final int maximumColumnWidth = ViewContextHelper.dpToPxInt(context, 160.0F);
			int columnWidth = container.getWidth() / 2 - padding;
			// Keep two columns in portrait when they fit, otherwise clamp the width
			if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
					|| columnWidth < minimumColumnWidth || columnWidth > maximumColumnWidth) {
				if (maximumColumnWidth < columnWidth) {
					columnWidth = maximumColumnWidth;
				} else if (minimumColumnWidth < columnWidth) {
					columnWidth = minimumColumnWidth;
				}
			}

			gridView.setColumnWidth(columnWidth);
			gridView.setHorizontalSpacing(padding);
			gridView.setVerticalSpacing(padding);
		} else if (adapter.getOptions().mode == ListMode.Simple_Grid) {
			final int columnWidth = ViewContextHelper.dpToPxInt(context, 80.0F);
			final int padding = ViewContextHelper.dpToPxInt(context, 1.0F);
			gridView.setColumnWidth(columnWidth);
			gridView.setHorizontalSpacing(padding);
			gridView.setVerticalSpacing(padding);
		}
	}

	public void saveDisplayMode() {
		prefs.saveDisplayOptions(adapter.getOptions());
	}

	public void clearGroups() {
		groupManager.clear();
	}

	/**
	 * Each visible app flips on its own, so selected apps become unselected, unlike selectAllApps.
	 */
	public void toggleAllApps() {
		for (AppInfo app : visibleApps) {
			toggleApp(app);
		}
	}

	public void selectAllApps() {
		for (AppInfo app : visibleApps) {
			setAppChecked(app, true);
		}
	}

	/**
	 * Only visible apps are counted, so apps hidden by the filter or search are never returned
	 * even when selected.
	 */
	public List<AppInfo> getSelectedApps() {
		List<AppInfo> selectedApps = new ArrayList<AppInfo>();
		for (AppInfo app : visibleApps) {
			if (app.selected) {
				selectedApps.add(app);
			}
		}
		return selectedApps;
	}

	public AppInfo[] getSelectedAppsArray() {
		List<AppInfo> apps = getSelectedApps();
		return apps.toArray(new AppInfo[apps.size()]);
	}

	public boolean hasSelectedApps() {
		for (AppInfo app : visibleApps) {
			if (app.selected) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The "package" scheme is needed because package broadcasts carry a package: URI, and a filter
	 * with no scheme would not match them.
	 */
	public void registerReceiver() {
		receiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");

		context.registerReceiver(packageReceiver, filter);
	}

	/**
	 * The flag guards against unregistering twice, which Android rejects with an exception.
	 */
	public void unregisterReceiver() {
		if (receiverRegistered) {
			receiverRegistered = false;
			context.unregisterReceiver(packageReceiver);
		}
	}

	/**
	 * Edits the hidden-package list for this list id over allApps and tells a RefreshListener for
	 * this view when it finishes.
	 */
	public void showFilterDialog() {
		new HiddenPackagesUpdater(context, allApps).setListId(listId)
				.setListener(new RefreshListener(this)).run();
	}

}
