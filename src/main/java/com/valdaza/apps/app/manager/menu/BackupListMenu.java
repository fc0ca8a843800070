/*
 * Drives the options menu of the backup list screen. It inflates the backup menu and maps each
 * filter or sort item to a filter or sort type. The chosen type is applied to the shared mAppList
 * and saved. Unknown item ids make filterApps and sortFromMenuItem return false, and other item
 * handling goes to the parent class.
 */
package com.valdaza.apps.app.manager.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.data.BackupList;
import com.valdaza.apps.app.manager.util.AppFilter;
import com.valdaza.apps.app.manager.util.AppSorter;
import com.valdaza.apps.app.manager.utils.AppFilterHelper;
import com.jrummyapps.appmanager.R;

/**
 * {@link AppListMenu} implementation for {@link com.valdaza.apps.app.manager.data.BackupList}.
 */
public class BackupListMenu extends AppListMenu {
    public BackupListMenu(AppList appList) {
        super(appList);
    }

    /**
     * Uses the backup-specific menu resource with the inflater supplied by the list.
     */
    @Override
    protected void inflate(Menu menu) {
        mAppList.getMenuInflater().inflate(R.menu.backup_list, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The order matters: findViews looks items up by id, and those items exist only after
        // inflation.
        inflate(menu);
        findViews(menu);
        setInitialMenu(menu);
        // The colors toggle mirrors the current adapter preference, so a list already showing app
        // colors opens with the item checked.
        menu.findItem(R.id.menu_use_colors).setChecked(mAppList.getAdapterPrefs().showAppColors);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void findViews(Menu menu) {
        super.findViews(menu);
        // Runs after the parent lookup, so the backup search item is the one left in
        // mMenuItemSearch.
        mMenuItemSearch = menu.findItem(R.id.menu_search_backups);
    }

    @Override
    protected boolean filterApps(MenuItem item) {
        // type stays null when no branch matches, which is how an unrelated item falls through to
        // return false.
        AppFilter.FilterType type = null;
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_filter_all_backups) {
            type = AppFilter.FilterType.All_Backups;
        } else if (itemId == R.id.menu_filter_user_apps) {
            type = AppFilter.FilterType.User_Backups;
        } else if (itemId == R.id.menu_filter_system_apps) {
            type = AppFilter.FilterType.Sys_Backups;
        } else if (itemId == R.id.menu_filter_not_installed) {
            type = AppFilter.FilterType.UnInstalled_Backups;
        } else if (itemId == R.id.menu_filter_same_as_installed) {
            type = AppFilter.FilterType.SameAsInstalled_Backups;
        } else if (itemId == R.id.menu_filter_older_than_installed) {
            type = AppFilter.FilterType.OlderThanInstalled_Backups;
        } else if (itemId == R.id.menu_filter_newer_than_installed) {
            type = AppFilter.FilterType.NewerThanInstalled_Backups;
        } else if (itemId == R.id.menu_filter_app_data_backup) {
            type = AppFilter.FilterType.ApkData_Backups;
        } else if (itemId == R.id.menu_filter_app_backup) {
            type = AppFilter.FilterType.ApkOnly_Backups;
        } else if (itemId == R.id.menu_filter_custom_filter) {
            // The cast needs this check. For a list that is not a BackupList, the item is still
            // consumed but has no effect.
            if (mAppList instanceof BackupList) {
                AppFilterHelper.createCustomBackupFilter((BackupList) mAppList);
                item.setChecked(true);
            }
            // Returns before the shared block below, so no filter type is applied or saved for the
            // custom filter.
            return true; // don't want to filter
        }
        // For example, the "not installed" item sets UnInstalled_Backups, filters the list, checks
        // the item and saves the type.
        if (type != null) {
            mAppList.filter(type);
            item.setChecked(true);
            mAppList.saveFilterType();
            return true;
        }
        return false;
    }

    @Override
    protected boolean sortFromMenuItem(MenuItem item) {
        // Same null-means-no-match scheme as filterApps. The size items map to the BackupSize sort
        // types.
        AppSorter.AppSortType type = null;
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_sort_name_asc) {
            type = AppSorter.AppSortType.Name_Asc;
        } else if (itemId == R.id.menu_sort_name_desc) {
            type = AppSorter.AppSortType.Name_Desc;
        } else if (itemId == R.id.menu_sort_date_asc) {
            type = AppSorter.AppSortType.Date_Asc;
        } else if (itemId == R.id.menu_sort_date_desc) {
            type = AppSorter.AppSortType.Date_Desc;
        } else if (itemId == R.id.menu_sort_install_date_asc) {
            type = AppSorter.AppSortType.InstallDate_Asc;
        } else if (itemId == R.id.menu_sort_install_date_desc) {
            type = AppSorter.AppSortType.InstallDate_Desc;
        } else if (itemId == R.id.menu_sort_size_asc) {
            type = AppSorter.AppSortType.BackupSize_Asc;
        } else if (itemId == R.id.menu_sort_size_desc) {
            type = AppSorter.AppSortType.BackupSize_Desc;
        }
        // Here the item is checked before sorting, and the sort type is saved afterwards.
        if (type != null) {
            item.setChecked(true);
            mAppList.sort(type);
            mAppList.saveSortType();
            return true;
        }
        return false;
    }
}
