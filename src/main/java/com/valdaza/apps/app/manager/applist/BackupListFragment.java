/*
 * An AppListView for backups. loadAppsInBackground starts a BackupAppLoader thread, and its posted
 * task calls setApps, which replaces allApps and refreshes by re-applying the current filter.
 * showContent then picks the loading, empty or list view from listReady and the adapter count. A
 * BackupBroadcastReceiver, registered in applyDisplayMode and unregistered in onDestroy, edits
 * allApps as backups are made or deleted. Menu calls go to the BackupMenuHandler set in
 * initialize.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloudlist.ListOptions;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.AppFilter;
import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.menu.BackupMenuHandler;
import com.valdaza.apps.app.manager.menu.BackupSelectionCallback;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

public class BackupListFragment extends AppListView {

    public BackupListFragment(Context context, ViewGroup root) {
        this(context, root, "main_backup_list");
    }

    public BackupListFragment(Context context, ViewGroup root, String listId) {
        super(context, root, listId);
        setInitialPrefs();
    }

    /**
     * The first construction records the flag and saves the adapter's list options with
     * refreshAdapter off; later constructions leave the saved options alone. The local prefs
     * shadows the field, which is why this.prefs is used for saving.
     */
    private void setInitialPrefs() {
        boolean setInitialPrefs = prefs.getBoolean("main_backup_list_set_initial_prefs", false);
        if (!setInitialPrefs) {
            prefs.putBoolean("main_backup_list_set_initial_prefs", true);
            ListOptions prefs = adapter.getListOptions();
            prefs.refreshAdapter = false;
            this.prefs.saveListOptions(prefs);
        }
    }

    private BroadcastReceiver backupReceiver = new BackupBroadcastReceiver(this);
    /**
     * Guards unregisterReceivers, because unregistering a receiver that is not registered throws
     * IllegalArgumentException; it also makes repeated calls to unregisterReceivers harmless.
     */
    private boolean receiverRegistered2;

    public void applyDisplayMode() {
        receiverRegistered2 = true;
        IntentFilter backupFilter = new IntentFilter();
        backupFilter.addAction("com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE");
        backupFilter.addAction("com.valdaza.apps.app.manager.actions.DELETE_BACKUP");
        // From API 33 the export flag is available, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(backupReceiver, backupFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(backupReceiver, backupFilter);
        }
    }

    public void unregisterReceivers() {
        if (receiverRegistered2) {
            receiverRegistered2 = false;
            this.context.unregisterReceiver(backupReceiver);
        }
    }

    public List<AppInfo> getAllApps2() {
        // Prefers the main app list when it exists and has apps, falls back to the cache's
        // cachedApps, and loads all apps only as a last resort.
        AppListView mainList = AppListView.getInstance("main_app_list");
        if (mainList == null || mainList.getAllApps().isEmpty()) {
            if (appCache.cachedApps != null) {
                return appCache.cachedApps;
            }
            return appCache.loadAllApps();
        }
        return mainList.getAllApps();
    }

    protected static final AppFilter allBackupsMode = AppFilter.All_Backups;

    public String getBackupRoot() {
        return AccessChecker.getBackupPath(prefs.getBackupDir());
    }

    @Override
    public void applyFilterType(AppFilter type) {
        this.filterType = type;
        // Rebuilds visibleApps from scratch for the type and feeds the adapter before showContent
        // runs, because showContent reads adapter.getCount() to decide whether to show the empty
        // message.
        visibleApps.clear();
        visibleApps.addAll(filter.getApps(this.filterType));
        removeExcludedApps();
        updateAdapterData();
        updateStorageBar();
        showContent();
    }

    @Override
    public void loadAppsInBackground(AppLoadListener appSource, int sortMethod,
                                     boolean includeSize) {
        BackupAppLoader task = new BackupAppLoader(this, appSource, sortMethod);
        task.setComputeSizes(includeSize);
        Thread appLoader = new Thread(task);
        // The loading view goes up and the current list is hidden before the thread starts, so a
        // stale list is not shown during the scan.
        showLoading();
        hideCurrentList();
        appLoader.start();
    }

    @Override
    protected void initialize(String listId) {
        super.initialize(listId);
        this.menuHandler = new BackupMenuHandler(this);
        appManager = new BackupSelectionCallback(this);
    }

    @Override
    public void setApps(List<AppInfo> newApps) {
        // allApps holds its own copy of the elements, while groupManager is given the caller's
        // list itself.
        allApps.clear();
        allApps.addAll(newApps);
        groupManager.setApps(newApps);
        applyColumnLayout();
        refreshAppList();
    }

    @Override
    public boolean onCreateMenu(Menu menu) {
        return menuHandler.onCreateMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return menuHandler.onMenuItemSelected(item);
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    protected void showContent() {
        if (!listReady) {
            showLoading();
        } else {
            if (adapter.getCount() == 0) {
                setEmptyState(true,
                              ResourceIds.empty_backup_list_message);
            } else {
                hideEmptyLayout();
                showCurrentList();
            }
        }
    }

    @Override
    public void refreshAppList() {
        applyFilterType(this.filterType);
    }
}
