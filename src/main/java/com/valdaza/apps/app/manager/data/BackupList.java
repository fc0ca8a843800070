/*
 * Shows the app backups found under the backup directory as a filterable list. Loading runs on a
 * background thread: TheBackupLoader reads the user_apps and system_apps backup folders, sets
 * mFinishedLoading and posts mSetAppsRunnable to sHandler. setApps then refills mApps and calls
 * filter, which rebuilds mListItems from the backup filter, sorts and picks progress, empty or
 * list view. A broadcast receiver patches mApps when a backup completes or is deleted.
 * registerAppBackupReceiver must be called for those updates to arrive, and onDestroy unregisters
 * it.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;


import com.valdaza.apps.app.manager.adapter.AdapterPrefs;
import com.valdaza.apps.app.manager.menu.BackupListMenu;
import com.valdaza.apps.app.manager.menu.MultiSelBackupsMenu;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppFilter;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.jrummyapps.appmanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackupList extends AppList {

    public static final String MAIN_BACKUP_LIST = "main_backup_list";
    /**
     * This key is built from MAIN_BACKUP_LIST rather than the instance's listName, so one flag is
     * shared by every BackupList whatever name it was created with.
     */
    private static final String PREF_SET_INITIAL_PREFS = MAIN_BACKUP_LIST + "_set_initial_prefs";

    protected static final AppFilter.FilterType DEFAULT_FILTER_TYPE = AppFilter.FilterType.All_Backups;

    public BackupList(Activity context) {
    	this(context, (ViewGroup) context.findViewById(android.R.id.content).getRootView(), MAIN_BACKUP_LIST);
    }

    public BackupList(Activity activity, String listName) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView(), listName);
    }
    
    public BackupList(Context context, ViewGroup root) {
    	this(context, root, MAIN_BACKUP_LIST);
    }

    public BackupList(Context context, ViewGroup root, String listName) {
    	super(context, root, listName);
    	// Runs after the super constructor so that mAdapter and mAppPrefs already exist.
    	setInitialListPrefs();
    }
    
    /**
     * Applies default adapter prefs only once per install. The flag is stored first, then the
     * process icon is turned off and the prefs are saved. Later launches keep whatever the user
     * changed.
     */
    private void setInitialListPrefs() {
    	final boolean set = mAppPrefs.getBoolean(PREF_SET_INITIAL_PREFS,false);
    	if (!set) {
    		mAppPrefs.setBoolean(PREF_SET_INITIAL_PREFS, true);
        	AdapterPrefs prefs = mAdapter.getAdapterPrefs();
        	prefs.showProcessIcon = false;
        	mAppPrefs.saveAdapterPrefs(prefs);
    	}
    }

    /**
     * Records whether mAppBackupReceiver is registered, so unregisterAppBackupReceiver never
     * unregisters a receiver that was never registered, which would throw
     * IllegalArgumentException.
     */
    private boolean mRegisteredBackupReceiver;

    public void registerAppBackupReceiver() {
        mRegisteredBackupReceiver = true;
        IntentFilter appBackupFilter = new IntentFilter();
        appBackupFilter.addAction("com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE");
        appBackupFilter.addAction("com.valdaza.apps.app.manager.actions.DELETE_BACKUP");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        mContext.registerReceiver(mAppBackupReceiver, appBackupFilter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterAppBackupReceiver() {
        if (mRegisteredBackupReceiver) {
        	mRegisteredBackupReceiver = false;
        	mContext.unregisterReceiver(mAppBackupReceiver);
        }
    }

    private BroadcastReceiver mAppBackupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
        	String action = intent.getAction();
            // A finished backup replaces the list entry for its package. Extras must carry a
            // non-null "appinfo" parcelable, or the code throws.
            if (action.equals("com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE")) {
                Bundle b = intent.getExtras();
                AppInfo backupApp = b.getParcelable("appinfo");
                String pkg = backupApp.packageName;
                // remove existing backup
                Iterator<AppInfo> iterator = mApps.iterator();
                while (iterator.hasNext()) {
            		AppInfo app = iterator.next();
					// Every entry with the same package is removed. Icon, checked state and frozen
					// state move onto the new backup entry, so the row keeps its look and
					// selection. If several entries match, the last one's state wins.
					if (app.packageName.equals(pkg)) {
                        backupApp.setAppIcon(app.getAppIcon());
                        backupApp.setChecked(app.isChecked);
                        backupApp.setIsFrozen(app.isFrozen());
                        backupApp.setFrozenIcon(app.getFrozenIcon());
                        iterator.remove();
					}
				}
                // The new entry is appended, and filter then puts it in its sorted place in the
                // visible items.
                mApps.add(backupApp);
                filter();
            } else if (action.equals("com.valdaza.apps.app.manager.actions.DELETE_BACKUP")) {
                Bundle b = intent.getExtras();
                boolean deletedAnyFile = b.getBoolean("deleted_apk_backup");
                AppInfo backupApp = b.getParcelable("app_info");
                String pkg = backupApp.packageName;
                Iterator<AppInfo> iterator = mApps.iterator();
                while (iterator.hasNext()) {
            		final AppInfo app = iterator.next();
					// The entry is removed only when the sender reports that a file was deleted,
					// and only the first match goes. With deleted_apk_backup false, the list is
					// just refiltered.
					if (app.packageName.equals(pkg) && deletedAnyFile) {
						iterator.remove();
						break;
					}
				}
                filter();
            }
        }
    };
    
    @Override
    public void onDestroy() {
    	// Unregisters before the parent teardown so the receiver can't fire into a destroyed list.
    	unregisterAppBackupReceiver();
        super.onDestroy();
    }
    
    @Override
    protected void initialize(String listName) {
    	super.initialize(listName);
        // Set after super.initialize so these backup menus replace whatever the parent set up.
        mAppListMenu = new BackupListMenu(this);
        mMenuMultiSelApps = new MultiSelBackupsMenu(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mAppListMenu.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return mAppListMenu.onOptionsItemSelected(item);
    }
    
    @Override
    public void loadApps() {
    	// Each shorter overload passes 4096 as the app type flag and skips icon loading.
    	loadApps(null, 4096, false);
    }
    
    @Override
    public void loadApps(AppLoader.OnAppLoadListener listener) {
    	loadApps(listener, 4096, false);
    }

    @Override
    public void loadApps(AppLoader.OnAppLoadListener listener, int appTypeFlag) {
    	loadApps(listener, appTypeFlag, false);
    }

    @Override
    public void loadApps(AppLoader.OnAppLoadListener listener, int appTypeFlag, boolean loadAppIcons) {
    	TheBackupLoader r = new TheBackupLoader(listener, appTypeFlag);
    	r.setLoadAppIconsOnFinish(loadAppIcons);
        Thread t = new Thread(r);
        // Progress is shown and the list hidden before the thread starts, so the old contents are
        // not shown while loading.
        showProgress();
        hideList();
        t.start();
    }
    
    @Override
    public void setApps(List<AppInfo> apps) {
    	// Clears and refills mApps in place instead of replacing it, so code holding the same list
    	// object sees the new contents.
    	mApps.clear();
    	mApps.addAll(apps);
    	mAppGroups.setApps(apps);
    	setGridViewWidth();
        filter();
    }

    @Override
    protected void setEmptyList() {
    	// Until loading finishes, progress stays visible even if the adapter is empty. After that,
    	// zero items shows the empty-backup message.
    	if (!mFinishedLoading) {
            showProgress();
        } else if (mAdapter.getCount() == 0) {
        	showEmptyList(true, R.string.empty_backup_list_message);
        } else {
        	hideEmptyLayout();
            showList();
        }
    }

    @Override
    public void filter() {
    	filter(mFilterType);
    }
    
    @Override
    public void filter(AppFilter.FilterType filterType) {
    	mFilterType = filterType;
    	mListItems.clear();
        // The filter type is saved before rebuilding, so the no-argument filter() used by the
        // receiver and setApps reapplies the user's last choice.
        mListItems.addAll(
        		mAppFilter.filterBackups(mFilterType));
        removeHiddenApps();
        sort();
        updateStorageUsage();
    	setEmptyList();
    }

    /**
     * Prefers the list registered as "main_app_list" when it has apps. Otherwise it uses the
     * loader's cached list, and only as a last resort queries installed applications.
     */
    public List<AppInfo> getTheLatestAppList() {
    	final AppList appList = AppList.getTheAppList("main_app_list");
		if (appList != null && !appList.getApps().isEmpty()) {
			return appList.getApps();
		}
		if (mAppLoader.mAppList != null) {
			return mAppLoader.mAppList;
		} else {
			return mAppLoader.getInstalledApplications();
		}
    }
    
    public File getBackupDirectory() {
    	return new File(getBackupDir());
    }
    
    public String getBackupDir() {
    	return AppUtils.getBackupDir(mAppPrefs.getSharedPreferences());
    }

    protected class TheBackupLoader extends TheAppLoader {
    	
    	public TheBackupLoader(AppLoader.OnAppLoadListener listener, int appTypeFlag) {
    		super(listener, appTypeFlag);
    	}
    	
    	@Override
        protected void loadApps() {
        	// Runs on the worker thread. A missing folder is skipped, and user backups are added
        	// before system backups.
        	File user_backups = new File(getBackupDir(), "/App_Backups/user_apps");
            File system_backups = new File(getBackupDir(), "/App_Backups/system_apps");
            mApps = new ArrayList<AppInfo>();
            if (user_backups.exists())
                mApps.addAll(BackupList.this.mAppLoader.loadAppsFromPath(user_backups.getAbsolutePath(), false));
            if (system_backups.exists())
                mApps.addAll(BackupList.this.mAppLoader.loadAppsFromPath(system_backups.getAbsolutePath(), false));
            // Set before posting, so when setEmptyList runs after setApps it shows the list or the
            // empty message instead of the spinner.
            BackupList.this.mFinishedLoading = true;
            sHandler.post(mSetAppsRunnable);
        }
    	
    }
    
}
