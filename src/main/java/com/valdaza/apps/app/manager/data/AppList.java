/*
 * Shows the installed apps as a list or grid and keeps that view current. A background thread
 * loads apps through AppLoader into mApps, and setApps then calls filter. filter builds the
 * visible mListItems from mApps by filter type or app group, hidden apps, sorting and search, and
 * AppListAdapter draws it. Clicks run a configurable action or toggle a check in multi-select
 * mode. A package broadcast receiver patches mApps and the loader's cache when packages change,
 * and loadProcesses can re-read running tasks in a loop. Each instance is stored in a static map
 * under its pref key so getTheAppList can find it.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdaza.apps.app.manager.adapter.AdapterPrefs;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs.AppItemStyle;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs.AppListStyle;
import com.valdaza.apps.app.manager.adapter.AppListAdapter;
import com.valdaza.apps.app.manager.adapter.AppListAdapter.OnIconClickListener;
import com.valdaza.apps.app.manager.data.AppGroups.AppGroup;
import com.valdaza.apps.app.manager.data.AppGroups.OnGroupSelectedListener;
import com.valdaza.apps.app.manager.dialogs.HiddenApps;
import com.valdaza.apps.app.manager.dialogs.HiddenApps.OnSavedListener;
import com.valdaza.apps.app.manager.fragments.AppActionsDialog;
import com.valdaza.apps.app.manager.info.AppDetails;
import com.valdaza.apps.app.manager.menu.AppListMenu;
import com.valdaza.apps.app.manager.menu.MultiSelAppsMenu;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppFilter.FilterType;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.AppLoader.OnAppLoadListener;
import com.valdaza.apps.app.manager.util.AppSorter;
import com.valdaza.apps.app.manager.util.AppSorter.AppSortType;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.utils.AppFilterHelper;
import com.valdaza.apps.app.manager.utils.AppPrefs;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.linearcolorbar.StorageBar.StorageBarType;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppList extends BaseListView implements OnItemClickListener, OnItemLongClickListener,
		OnGroupSelectedListener, OnIconClickListener {
	@SuppressWarnings("UnusedDeclaration")
	private static final String TAG = "AppList";

	/**
	 * Key of the main app list.
	 */
	public static final String MAIN_APP_LIST_KEY = "main_app_list";

	protected static final FilterType DEFAULT_FILTER_TYPE = FilterType.All_Apps;

	/**
	 * Holds one list per pref key. Building a second AppList with the same key replaces the first
	 * entry.
	 */
	private static HashMap<String, AppList> appLists = new HashMap<String, AppList>();

	protected String mPrefKey;

	protected boolean mMultiSelectMode;

	protected AppListMenu mAppListMenu;

	protected MultiSelAppsMenu mMenuMultiSelApps;

	protected PackageManager mPackageManager;

	protected ActivityManager mActivityManager;

	protected AppLoader mAppLoader;

	protected AppSorter mAppSorter;

	protected AppListAdapter mAdapter;

	protected OnUpdateOptionsMenuListener mOnUpdateOptionsMenuListener;

	protected AppPrefs mAppPrefs;

	protected AppGroups mAppGroups;

	protected AppFilterHelper mAppFilter;

	protected String mClickAction;

	protected String mLongClickAction;

	protected AppStorageBar mStorageBar;

	protected AppSortType mSortType;

	protected FilterType mFilterType;

	/**
	 * Holds every loaded app. It is the source that filtering, groups and the hidden-apps dialog
	 * read from.
	 */
	protected List<AppInfo> mApps;

	/**
	 * Holds the subset currently shown. Selection, search and the storage bar work only on this
	 * list.
	 */
	protected List<AppInfo> mListItems;

	/**
	 * Set only on the UI-thread post after loading. Until then setEmptyList keeps showing progress
	 * instead of the empty message.
	 */
	protected boolean mFinishedLoading;

	/**
	 * Delay in milliseconds between task reloads in loadProcesses: 10 * 1000 = 10 seconds.
	 */
	protected int mRefreshInterval = 10 * 1000;

	/**
	 * Condition of the loadProcesses loop. Clearing it, as onPause does, ends the loop after the
	 * current sleep and post.
	 */
	protected boolean mRefreshProcesses;

	/**
	 * True while a loadProcesses thread is running. onResume checks it so it does not start a
	 * second loop.
	 */
	protected boolean mLoadingProcesses;

	protected boolean mRefreshInOnResume;

	protected DropboxHelper mDropboxHelper;

	protected DriveHelper mDriveHelper;

	protected BoxHelper mBoxHelper;

	protected boolean mRegisteredPackageReceiver;

	/**
	 * Keeps mApps and the AppLoader cache in step with installs, updates and removals, then
	 * re-filters so the view shows the change.
	 */
	private BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent i) {
			String action = i.getAction();
			String data = i.getDataString();
			// Takes the text after the first colon of the intent data, e.g.
			// "package:com.example.app" gives "com.example.app".
			String pkg = data.split(":")[1];
			// On removal every entry with that package name is dropped from both lists; nothing is
			// re-queried.
			if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// Remove manually from old list
				Iterator<AppInfo> iterator = mApps.iterator();
				while (iterator.hasNext()) {
					AppInfo app = iterator.next();
					if (pkg.equals(app.packageName)) {
						iterator.remove();
					}
				}
				// Remove from cache
				if (mAppLoader.mAppList != null) {
					Iterator<AppInfo> cacheIter = mAppLoader.mAppList.iterator();
					while (cacheIter.hasNext()) {
						AppInfo app = cacheIter.next();
						if (pkg.equals(app.packageName)) {
							cacheIter.remove();
						}
					}
				}
			} else {
				try {
					// For every other action the package is read again, so an update replaces the
					// stale AppInfo instead of adding a duplicate beside it.
					PackageInfo pkgInfo = mPackageManager.getPackageInfo(pkg, 0);
					AppInfo app = new AppInfo(pkgInfo);
					// Remove from old list
					Iterator<AppInfo> iter = mApps.iterator();
					while (iter.hasNext()) {
						AppInfo old = iter.next();
						if (pkg.equals(old.packageName)) {
							iter.remove();
						}
					}
					mApps.add(app);
					// Remove from cache
					if (mAppLoader.mAppList != null) {
						Iterator<AppInfo> cacheIter = mAppLoader.mAppList.iterator();
						while (cacheIter.hasNext()) {
							AppInfo old = cacheIter.next();
							if (pkg.equals(old.packageName)) {
								cacheIter.remove();
							}
						}
						mAppLoader.mAppList.add(app);
					}
				} catch (NameNotFoundException e) {
					// If the package can no longer be found, both lists stay unchanged, but filter
					// still runs below.
					e.printStackTrace();
				}
			}
			filter();
		}
	};

	public AppList(Activity a) {
		this(a, (ViewGroup) a.findViewById(android.R.id.content).getRootView(), MAIN_APP_LIST_KEY);
	}

	public AppList(Context context, ViewGroup rootView) {
		this(context, rootView, MAIN_APP_LIST_KEY);
	}

	public AppList(Activity a, String prefKey) {
		this(a, (ViewGroup) a.findViewById(android.R.id.content).getRootView(), prefKey);
	}

	/**
	 * initialize must run first because it creates mAdapter and mAppPrefs, which the following
	 * calls read. setListStyle runs last because it reads the adapter's style prefs.
	 */
	public AppList(final Context c, final ViewGroup rootView, String prefKey) {
		super(c, rootView);
		initialize(prefKey);
		setUniversalAdapter(mAdapter);
		setFastScrollEnabled(mAppPrefs.enableFastScroll());
		setNumColumns(android.widget.GridView.AUTO_FIT);
		setSelector(R.drawable.list_item);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
		setOnGroupSelectedListener(this);
		setOnIconClickListener(this);
		setListStyle();
	}

	public AppList setAppFilterType(FilterType filterType) {
		mFilterType = filterType;
		return this;
	}

	public AppList setAppSortType(AppSortType sortType) {
		mSortType = sortType;
		return this;
	}

	public AppList setShowUserAppsFirst(boolean showUserAppsFirst) {
		mAppSorter.setListDownloadedAppsFirst(showUserAppsFirst);
		return this;
	}

	/**
	 * Creates the helpers and the empty lists, reads the click actions, and registers this
	 * instance under prefKey.
	 */
	protected void initialize(String prefKey) {
		mPrefKey = prefKey;
		mAppPrefs = new AppPrefs(this);
		mApps = new ArrayList<AppInfo>();
		mListItems = new ArrayList<AppInfo>();
		mPackageManager = getPackageManager();
		mActivityManager = getActivityManager();
		mMenuMultiSelApps = new MultiSelAppsMenu(this);
		mAppListMenu = new AppListMenu(this);
		mAppLoader = AppLoader.getInstance(mPackageManager);
		mAdapter = new AppListAdapter(this);
		mAppGroups = new AppGroups(mContext);
		mAppFilter = new AppFilterHelper(this);
		mClickAction = mAppPrefs.getString("app_item_click_action",
				"app_actions_dialog");
		mLongClickAction = mAppPrefs.getString("app_item_long_click_action",
				"app_details_page");
		mAppSorter = new AppSorter(mContext, mAppPrefs.getBoolean(
				mPrefKey + "__list_downloaded_apps_first",
				true));
		// When reached from the constructor these fields are still unset, so the saved filter and
		// sort types apply. The chained setters can override them afterwards.
		if (mFilterType == null) {
			mFilterType = mAppPrefs.getAppFilterType(DEFAULT_FILTER_TYPE);
		}
		if (mSortType == null) {
			mSortType = mAppPrefs.getAppSortType();
		}
		appLists.put(prefKey, this);
	}

	/**
	 * The Drive helper is checked first, then the Box helper when Drive does not handle the result.
	 * After handling a result, the Drive helper is rebuilt.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mDriveHelper != null) {
			if (mDriveHelper.onActivityResult(requestCode, resultCode, data)) {
				mDriveHelper = new DriveHelper(mContext).init(false);
				return true;
			}
		}
		if (mBoxHelper != null) {
			if (mBoxHelper.onActivityResult(requestCode, resultCode, data)) {
				return true;
			}
		}
		// Returns false when neither helper exists or neither claims the result, so the caller can
		// handle it.
		return false;
	}

	public void onPause() {
		Log.i(TAG, "onPause()");
		// Stops the process refresh loop after its current pass; the thread itself is not
		// interrupted.
		mRefreshProcesses = false;
	}

	public void onResume() {
		Log.i(TAG, "onResume()");
		mClickAction = mAppPrefs.getString("app_item_click_action",
				"app_actions_dialog");
		mLongClickAction = mAppPrefs.getString("app_item_long_click_action",
				"app_details_page");
		// If a refresh loop is still running, only its continue flag is updated, so two loops
		// never run side by side.
		if (!mLoadingProcesses) {
			loadProcesses(mRefreshInOnResume);
		} else {
			mRefreshProcesses = mRefreshInOnResume;
		}
		if (mDropboxHelper != null) {
			mDropboxHelper.onActivityResume();
		}
		if (mBoxHelper != null) {
			mBoxHelper.onResume();
		}
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		unregisterPackageReceiver();
		// Removes the map entry only if it still points at this list, so a newer list under the
		// same key stays registered.
		if (appLists.get(mPrefKey) == this) {
			appLists.remove(mPrefKey);
		}
	}

	public void setOnUpdateOptionsMenuListener(OnUpdateOptionsMenuListener onUpdateOptionsMenuListener) {
		mOnUpdateOptionsMenuListener = onUpdateOptionsMenuListener;
	}

	public void updateOptionsMenu() {
		if (mOnUpdateOptionsMenuListener != null) {
			mOnUpdateOptionsMenuListener.onUpdateOptionsMenu();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return mAppListMenu.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return mAppListMenu.onOptionsItemSelected(item);
	}

	public void checkApp(AppInfo app, Boolean isChecked) {
		app.setChecked(isChecked);
		mAdapter.notifyDataSetChanged();
		mMenuMultiSelApps.update();
	}

	public void toggleCheck(AppInfo app) {
		checkApp(app, !app.isChecked);
	}

	/**
	 * Inverts each visible item's check. Each call notifies the adapter and updates the
	 * multi-select menu once per item.
	 */
	public void toggleSelectedApps() {
		for (AppInfo app : mListItems) {
			toggleCheck(app);
		}
	}

	public void checkAll() {
		for (AppInfo app : mListItems) {
			checkApp(app, true);
		}
	}

	public void checkNone() {
		for (AppInfo app : mListItems) {
			checkApp(app, false);
		}
	}

	/**
	 * Counts only visible items, so checked apps hidden by the current filter or search are left
	 * out.
	 */
	public List<AppInfo> getSelectedApps() {
		List<AppInfo> selectedApps = new ArrayList<AppInfo>();
		for (AppInfo app : mListItems) {
			if (app.isChecked) {
				selectedApps.add(app);
			}
		}
		return selectedApps;
	}

	public AppInfo[] getSelectedAppsArray() {
		return getSelectedApps().toArray(new AppInfo[] {});
	}

	public boolean isAnyAppsSelected() {
		for (AppInfo app : mListItems) {
			if (app.isChecked) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View convertView,
			int pos, long id) {
		AppInfo app = mAdapter.getItem(pos);
		// In multi-select mode a tap toggles the check. Otherwise the configured click action
		// runs.
		if (mMultiSelectMode) {
			toggleCheck(app);
		} else {
			handleClick(app, mClickAction);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View convertView,
			int pos, long id) {
		AppInfo app = mAdapter.getItem(pos);
		handleClick(app, mLongClickAction);
		// Long clicks always run the long-click action, even in multi-select mode. Returning true
		// consumes the event.
		return true;
	}

	@Override
	public void onClick(AppListAdapter adapter, View view, AppInfo app) {
		toggleCheck(app);
	}

	@Override
	public void onGroupSelected(AppGroup appGroup) {
		filterByAppGroup(appGroup);
	}

	/**
	 * The adapter flag is cleared before the listener is installed. Here onClick does the toggling
	 * itself.
	 */
	public void setOnIconClickListener(OnIconClickListener listener) {
		mAdapter.getAdapterPrefs().toggleCheckOnIconClick = false;
		mAdapter.setOnIconClickListener(listener);
	}

	public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
		mAppGroups.setOnGroupSelectedListener(listener);
	}

	private void handleClick(AppInfo app, String clickAction) {
		if (clickAction.equals(AppPrefs.CLICK_ACTIONS[0])) { // Details
			AppDetails.startAppDetailsActivity(mContext, app);
		} else if (clickAction.equals(AppPrefs.CLICK_ACTIONS[1])) { // Actions
			AppCompatActivity activity = getAppCompatActivity();
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			// Removes any dialog already shown under the tag "dialog" so only one actions dialog
			// is open. The transaction goes on the back stack, so Back reverses it.
			Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			AppActionsDialog.newInstance(app).show(ft, "dialog");
		} else if (clickAction.equals(AppPrefs.CLICK_ACTIONS[2])) { // Launch
			AppUtils.launchApp(mContext, app.packageName);
		} else if (clickAction.equals(AppPrefs.CLICK_ACTIONS[3])) { // Select
			toggleCheck(app);
		}
	}

	/**
	 * Listens for added, installed, removed, replaced and changed packages. The "package" scheme
	 * is needed because these broadcasts carry package: data.
	 */
	public void registerPackageReceiver() {
		mRegisteredPackageReceiver = true;
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
		mContext.registerReceiver(mPackageReceiver, filter);
	}

	public void unregisterPackageReceiver() {
		// The flag keeps a second unregister from running when the receiver was never registered
		// or has already been unregistered.
		if (mRegisteredPackageReceiver) {
			mRegisteredPackageReceiver = false;
			mContext.unregisterReceiver(mPackageReceiver);
		}
	}

	public void loadApps() {
		loadApps(null, 0, false);
	}

	public void loadApps(OnAppLoadListener listener) {
		loadApps(listener, 0, false);
	}

	public void loadApps(OnAppLoadListener listener, int flags) {
		loadApps(listener, flags, false);
	}

	/**
	 * Shows the progress view and hides the list, then loads apps on a new thread. The result is
	 * applied on the handler, which flips mFinishedLoading and calls setApps.
	 */
	public void loadApps(final OnAppLoadListener listener, final int flags,
			final boolean loadAppIconsOnFinish) {
		showProgress();
		hideList();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				final List<AppInfo> appList = mAppLoader.getInstalledApplications(listener,
						flags);
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						mFinishedLoading = true;
						hideProgress();
						showList();
						setApps(appList);
						updateOptionsMenu();
					}
				});
				// Icons are read after the post is queued, so the list can appear before every
				// icon is loaded. Frozen apps also get their frozen icon.
				if (loadAppIconsOnFinish) {
					Resources res = getResources();
					PackageManager pm = getPackageManager();
					for (AppInfo app : appList) {
						app.getAppIcon(res, pm);
						if (app.isFrozen(pm)) {
							app.getFrozenIcon(res, pm);
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Replaces the contents of mApps rather than the list object, so holders of getApps() see the
	 * new data. It then refreshes groups, grid width and the filtered view.
	 */
	public void setApps(List<AppInfo> apps) {
		mApps.clear();
		mApps.addAll(apps);
		mAppGroups.setApps(mApps);
		setGridViewWidth();
		filter();
	}

	/**
	 * Reads tasks, sleeps mRefreshInterval, then posts a UI update, repeating while
	 * mRefreshProcesses is true. With refresh set to false it makes one pass. The
	 * mRefreshProcesses and mRefreshInOnResume flags store the choice so onResume can restart the
	 * same mode.
	 */
	public void loadProcesses(boolean refresh) {
		mRefreshProcesses = refresh;
		mRefreshInOnResume = refresh;
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				do {
					mLoadingProcesses = true;
					TaskLoader.getInstance(mContext).getTasks();
					try {
						Thread.sleep(mRefreshInterval);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Under the running-apps filter the visible list depends on the tasks just
					// read, so it is rebuilt. Otherwise only the process icons need a redraw.
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mFilterType == FilterType.Running_Apps) {
								filter();
							} else if (getAdapterPrefs().showProcessIcon) {
								mAdapter.notifyDataSetChanged();
							}
						}
					});
				} while (mRefreshProcesses);
				mLoadingProcesses = false;
			}
		}.start();
	}

	/**
	 * Three states: still loading shows progress; loaded with zero adapter items shows the empty
	 * message; anything else hides the empty layout.
	 */
	protected void setEmptyList() {
		if (!mFinishedLoading) {
			showProgress();
		} else if (mAdapter.getCount() == 0) {
			showEmptyList(true, R.string.empty_app_list_message);
		} else {
			hideEmptyLayout();
		}
	}

	public void filter() {
		filter(mFilterType);
	}

	public void filter(FilterType filterType) {
		// The app-group filter goes through the saved group and filterByAppGroup. That path does
		// not run removeHiddenApps or setEmptyList.
		if (filterType == FilterType.App_Group) {
			filterByAppGroup(getSavedAppGroup());
		} else {
			mFilterType = filterType;
			List<AppInfo> filtered = mAppFilter.filter(filterType, mApps);
			mListItems.clear();
			mListItems.addAll(filtered);
			removeHiddenApps();
			sort();
			updateStorageUsage();
			setEmptyList();
		}
	}

	/**
	 * Keeps only the apps whose package names are in the group's saved list. It then stores the
	 * filter type and group key so the same group is restored later.
	 */
	public void filterByAppGroup(AppGroup appGroup) {
		// With no group the current items are only re-sorted and the filter type is left
		// unchanged.
		if (appGroup == null) {
			sort();
			return;
		}
		if (mFilterType != FilterType.App_Group) {
			mFilterType = FilterType.App_Group;
		}
		mAppListMenu.updateMenuItems();
		mAppGroups.setCurrentGroupKey(appGroup.key);
		List<String> apps = mAppPrefs.getAppGroup(appGroup.key);
		mListItems.clear();
		for (AppInfo app : mApps) {
			if (apps.contains(app.packageName)) {
				mListItems.add(app);
			}
		}
		saveFilterType();
		saveAppGroupKey();
		sort();
		updateStorageUsage();
	}

	/**
	 * Hidden packages leave only mListItems; mApps keeps them so the hidden-apps dialog can still
	 * list them.
	 */
	public void removeHiddenApps() {
		List<String> hidden = mAppPrefs.getHiddenPackages();
		Iterator<AppInfo> iterator = mListItems.iterator();
		while (iterator.hasNext()) {
			AppInfo app = iterator.next();
			if (hidden.contains(app.packageName)) {
				iterator.remove();
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Re-runs the filter first, so each search starts from the full filtered set rather than the
	 * previous result. Matching ignores case by substring, e.g. "cam" keeps "Camera". An empty
	 * query keeps every item.
	 */
	public void query(String query) {
		filter();
		List<AppInfo> filtered = new ArrayList<AppInfo>();
		for (AppInfo app : mListItems) {
			filtered.add(app);
		}
		mListItems.clear();
		query = query.toLowerCase();
		for (AppInfo app : filtered) {
			if (app.getAppName(mPackageManager).toLowerCase().contains(query)) {
				mListItems.add(app);
			}
		}
		mAdapter.notifyDataSetChanged();
		updateStorageUsage();
	}

	public void saveFilterType() {
		mAppPrefs.setStringWithKey(
				"__app_filter_type",
				mFilterType.toString());
	}

	public void saveAppGroupKey() {
		mAppPrefs.setStringWithKey(
				"__saved_app_group",
				mAppGroups.getCurrentGroupKey());
	}

	/**
	 * Reads the group key under mPrefKey + "__saved_app_group", with "" when none is stored. If no
	 * group comes back, filterByAppGroup only re-sorts.
	 */
	public AppGroup getSavedAppGroup() {
		String key = mPrefKey + "__saved_app_group";
		String groupKey = mAppPrefs.getString(key, "");
		return AppGroups.getAppGroup(mContext, groupKey);
	}

	public void sort(AppSortType sortType) {
		setSortType(sortType);
		sort();
	}

	/**
	 * Sorts mApps as well as mListItems so later filters, which copy from mApps, keep the same
	 * order.
	 */
	public void sort() {
		mAppSorter.sort(mSortType, mApps);
		mAppSorter.sort(mSortType, mListItems);
		mAdapter.notifyDataSetChanged();
	}

	public void saveSortType() {
		mAppPrefs.saveSortType(mSortType);
	}

	public boolean isStorageBarVisible() {
		return mRootView.findViewById(R.id.linear_colorbar).getVisibility() == View.VISIBLE;
	}

	public void setStorageBarVisibility(int visibility) {
		mRootView.findViewById(R.id.linear_colorbar).setVisibility(visibility);
	}

	/**
	 * Builds the bar and fills it from the visible items. Until this runs, updateStorageUsage does
	 * nothing.
	 */
	public void initializeStorageBar(StorageBarType type) {
		mStorageBar = new AppStorageBar(mContext, mRootView, type);
		mStorageBar.updateAppUsage(getListItems());
		mRootView.findViewById(R.id.linear_colorbar).setVisibility(View.VISIBLE);
	}

	/**
	 * The bar appears only when the per-key pref is true; the caller's flag is the default when
	 * the pref is unset.
	 */
	public void loadStorageBarFromSettings(boolean visible_by_density) {
		if (mAppPrefs.getBoolean(mPrefKey + "__show_storage_bar",
				visible_by_density)) {
			initializeStorageBar(mAppPrefs.getStorageBarType());
		}
	}

	public void updateStorageUsage() {
		if (mStorageBar != null)
			mStorageBar.updateAppUsage(getListItems());
	}

	private void setListStyle() {
		switch (mAdapter.getAdapterPrefs().appListStyle) {
			case Detailed_Grid:
			case Simple_Grid:
				setListStyle(ListStyle.GridView);
				break;
			default:
				setListStyle(ListStyle.ListView);
				break;
		}
	}

	/**
	 * Detailed grid: the candidate width is half the root width minus 1 dp. In portrait it is used
	 * when it lies between 120 and 160 dp. Otherwise a width at or below 120 dp is used as is, one
	 * between 120 and 160 dp falls to 120 dp, and one above 160 dp is capped at 160 dp.
	 */
	protected void setGridViewWidth() {
		if (mAdapter.getAdapterPrefs().appListStyle == AppListStyle.Detailed_Grid) {
			int pxPerDp = AndroidView.convertDpToPx(mContext, 1);
			int maxWidthPx = AndroidView.convertDpToPx(mContext, 160);
			int minWidthPx = AndroidView.convertDpToPx(mContext, 120);
			// Worked at one pixel per dp: root 300 gives 149, which is used in portrait. In
			// landscape the same 149 falls to 120. Root 400 gives 199, capped to 160. Root 200
			// gives 99, kept.
			int width = mRootView.getWidth() / 2 - pxPerDp;
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
					&& width >= minWidthPx && width <= maxWidthPx) {
				mGridView.setColumnWidth(width);
			} else if (maxWidthPx >= width) {
				if (minWidthPx >= width) {
					mGridView.setColumnWidth(width);
				} else {
					mGridView.setColumnWidth(minWidthPx);
				}
			} else {
				mGridView.setColumnWidth(maxWidthPx);
			}
			mGridView.setHorizontalSpacing(pxPerDp);
			mGridView.setVerticalSpacing(pxPerDp);
		} else if (mAdapter.getAdapterPrefs().appListStyle == AppListStyle.Simple_Grid) {
			// Simple grid uses a fixed 80 dp column with 1 dp spacing. The variable names are
			// swapped relative to the values they hold.
			int dp = 80;
			int pxPerDp = AndroidView.convertDpToPx(mContext, dp);
			int width = AndroidView.convertDpToPx(mContext, 1);
			mGridView.setColumnWidth(pxPerDp);
			mGridView.setHorizontalSpacing(width);
			mGridView.setVerticalSpacing(width);
		}
	}

	public void loadAdapterFromPrefs() {
		AdapterPrefs adapterPrefs = mAppPrefs.getAdapterPrefs();
		mAdapter.setAdapterPrefs(adapterPrefs);
		mAppListMenu.updateMenuItems();
	}

	public void saveAdapterPrefs() {
		mAppPrefs.saveAdapterPrefs(mAdapter.getAdapterPrefs());
	}

	/**
	 * Switches between list and grid as well as updating the width. An item-style change below
	 * keeps the current list or grid.
	 */
	public void setAppListStyle(AppListStyle style) {
		mAdapter.getAdapterPrefs().appListStyle = style;
		setListStyle();
		setGridViewWidth();
		mAdapter.notifyDataSetChanged();
		mAppListMenu.updateMenuItems();
	}

	public void setAppItemStyle(AppItemStyle style) {
		mAdapter.getAdapterPrefs().appItemStyle = style;
		setGridViewWidth();
		mAdapter.notifyDataSetChanged();
		mAppListMenu.updateMenuItems();
	}

	public void setAdapterPrefs(AdapterPrefs adapterPrefs) {
		mAdapter.setAdapterPrefs(adapterPrefs);
		setListStyle();
		mAppListMenu.updateMenuItems();
		setGridViewWidth();
	}

	public void showAppGroupsDialog() {
		mAppGroups.showAppGroupsDialog();
	}

	/**
	 * The dialog gets every loaded app, not only the visible ones. Saving re-filters so newly
	 * hidden apps disappear.
	 */
	public void showHiddenAppsDialog() {
		new HiddenApps(mContext, mApps)
				.setPrefKey(mPrefKey)
				.setOnSavedListener(new OnSavedListener() {
					@Override
					public void onSaved() {
						filter();
					}
				})
				.show();
	}

	/**
	 * Returns null when no list is registered under the key, either because none was built or
	 * because it has been destroyed.
	 */
	public static AppList getTheAppList(String prefKey) {
		return appLists.get(prefKey);
	}

	public AppListAdapter getAdapter() {
		return mAdapter;
	}

	public AdapterPrefs getAdapterPrefs() {
		return mAdapter.getAdapterPrefs();
	}

	public List<AppInfo> getApps() {
		return mApps;
	}

	public List<AppInfo> getListItems() {
		return mListItems;
	}

	public void setSortType(AppSortType sortType) {
		mSortType = sortType;
	}

	public AppSortType getSortType() {
		return mSortType;
	}

	public AppPrefs getAppPrefs() {
		return mAppPrefs;
	}

	public AppLoader getAppLoader() {
		return mAppLoader;
	}

	public AppSorter getAppSorter() {
		return mAppSorter;
	}

	public FilterType getFilterType() {
		return mFilterType;
	}

	public void setFilterType(FilterType filterType) {
		mFilterType = filterType;
	}

	public boolean isAppsLoaded() {
		return mFinishedLoading;
	}

	public boolean isListEmpty() {
		return mAdapter.getListItems().isEmpty();
	}

	public String getKey() {
		return mPrefKey;
	}

	public AppStorageBar getStorageBar() {
		return mStorageBar;
	}

	public void setMultiSelectMode(boolean b) {
		mMultiSelectMode = b;
	}

	public MultiSelAppsMenu getMultiSelAppsMenu() {
		return mMenuMultiSelApps;
	}

	/**
	 * The cloud helpers are created lazily and cached. onResume forwards only to the helpers that
	 * already exist.
	 */
	public DropboxHelper getDropboxHelper() {
		if (mDropboxHelper == null) {
			mDropboxHelper = DropboxHelper.getInstance(mContext);
		}
		return mDropboxHelper;
	}

	public DriveHelper getDriveHelper() {
		if (mDriveHelper == null) {
			mDriveHelper = new DriveHelper(mContext).init(false);
		}
		return mDriveHelper;
	}

	public BoxHelper getBoxHelper() {
		if (mBoxHelper == null) {
			mBoxHelper = new BoxHelper(mContext);
		}
		return mBoxHelper;
	}

	/**
	 * Runnable form of loadApps(); like it, this sets mFinishedLoading once the apps are set.
	 */
	protected class TheAppLoader implements Runnable {

		protected OnAppLoadListener mOnAppLoadListener;

		protected int mFlags;

		/**
		 * Shadows the outer mApps. mSetAppsRunnable passes this loaded list to setApps, which
		 * copies it into the outer one.
		 */
		protected List<AppInfo> mApps;

		protected boolean mLoadAppIcons;

		public TheAppLoader(OnAppLoadListener l, int flags) {
			mOnAppLoadListener = l;
			mFlags = flags;
		}

		public TheAppLoader setLoadAppIconsOnFinish(boolean b) {
			mLoadAppIcons = b;
			return this;
		}

		protected void loadApps() {
			mApps = mAppLoader.getInstalledApplications(mOnAppLoadListener, mFlags);
			// Posting hands the UI work to the handler, while icon loading continues on the thread
			// that calls run.
			sHandler.post(mSetAppsRunnable);
			if (mLoadAppIcons) {
				for (AppInfo app : mApps) {
					app.getAppIcon(getResources(), getPackageManager());
					if (app.isFrozen(mPackageManager))
						app.getFrozenIcon(getResources(), getPackageManager());
				}
			}
		}

		protected Runnable mSetAppsRunnable = new Runnable() {

			@Override
			public void run() {
				mFinishedLoading = true;
				hideProgress();
				showList();
				setApps(mApps);
				updateOptionsMenu();
			}
		};

		@Override
		public void run() {
			// Prepares a Looper on the calling thread before loading, as the thread in the outer
			// loadApps does.
			Looper.prepare();
			loadApps();
		}

	}

	public interface OnUpdateOptionsMenuListener {
		void onUpdateOptionsMenu();
	}

}
