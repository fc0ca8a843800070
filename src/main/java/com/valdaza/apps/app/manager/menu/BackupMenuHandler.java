/*
 * Adapts the app menu handler to the backup list: it inflates the backup menu resource, binds the
 * backup search item in place of the app one, and maps filter and sort ids to backup-specific
 * AppFilter and SortType values. Selection still runs through the base onMenuItemSelected chain,
 * which reaches these overrides by dynamic dispatch.
 */
package com.valdaza.apps.app.manager.menu;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.R;
import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.applist.BackupListFragment;
import com.valdaza.apps.app.manager.filter.AppFilter;
import com.valdaza.apps.app.manager.filter.SortType;
import com.valdaza.apps.app.manager.support.CustomBackupFilter;

/**
 * Handles the options menu of the backup list.
 */
public class BackupMenuHandler extends AppMenuHandler {

    /**
     * Creates an backup menu handler instance.
     */
    public BackupMenuHandler(AppListView host) {
        super(host);
    }

    /**
     * Builds the menu in the same inflate, bind, prepare order as the base class but without the
     * isMenuReady check, so it always returns true and produces a menu even before the host's list
     * is ready.
     */
    @Override
    public boolean onCreateMenu(Menu menu) {
        inflateMainMenu(menu);
        bindMenuItems(menu);
        prepareMenu(menu);

        menu.findItem(R.id.menu_use_colors).setChecked(host.getAppFilter().useAppColors);
        
        return true;
    }

    /**
     * Delegates unchanged; the base chain calls this class's handleFilterItem and handleSortItem
     * in place of its own.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return super.onMenuItemSelected(item);
    }

    @Override
    protected void inflateMainMenu(Menu menu) {
        host.getMenuInflater().inflate(R.menu.backup_list, menu);
    }

    /**
     * Unlike the base mapping there is no app-group case and no parent item is checked; a
     * recognised id applies, checks and saves the filter and returns true.
     */
    @Override
    protected boolean handleFilterItem(MenuItem item) {
        int id = item.getItemId();
        AppFilter type = null;
        if (id == R.id.menu_filter_all_backups) {
            type = AppFilter.All_Backups;
        } else if (id == R.id.menu_filter_user_apps) {
            type = AppFilter.User_Backups;
        } else if (id == R.id.menu_filter_system_apps) {
            type = AppFilter.Sys_Backups;
        } else if (id == R.id.menu_filter_not_installed) {
            type = AppFilter.UnInstalled_Backups;
        } else if (id == R.id.menu_filter_same_as_installed) {
            type = AppFilter.SameAsInstalled_Backups;
        } else if (id == R.id.menu_filter_older_than_installed) {
            type = AppFilter.OlderThanInstalled_Backups;
        } else if (id == R.id.menu_filter_newer_than_installed) {
            type = AppFilter.NewerThanInstalled_Backups;
        } else if (id == R.id.menu_filter_app_data_backup) {
            type = AppFilter.ApkData_Backups;
        } else if (id == R.id.menu_filter_app_backup) {
            type = AppFilter.ApkOnly_Backups;
        } else if (id == R.id.menu_filter_custom_filter) {
            // The custom filter opens a dialog only when the host is a BackupListFragment, yet the
            // id is claimed either way, so the chain stops even when no dialog appears.
            if (host instanceof BackupListFragment) {
                CustomBackupFilter.showFilterDialog((BackupListFragment) host);
                item.setChecked(true);
            }
            return true;
        } else {
            // Unknown ids return false right away so the caller goes on to the sort and remaining
            // handlers.
            return false;
        }

        if (type != null) {
            host.applyFilterType(type);
            item.setChecked(true);
            host.saveFilterType();
            return true;
        }

        return false;
    }

    /**
     * Same id mapping as the base class except that the size items sort by backup size instead of
     * APK size.
     */
    @Override
    protected boolean handleSortItem(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        SortType type = null;
        if (id == R.id.menu_sort_name_asc) {
            type = SortType.Name_Asc;
        } else if (id == R.id.menu_sort_name_desc) {
            type = SortType.Name_Desc;
        } else if (id == R.id.menu_sort_date_asc) {
            type = SortType.Date_Asc;
        } else if (id == R.id.menu_sort_date_desc) {
            type = SortType.Date_Desc;
        } else if (id == R.id.menu_sort_install_date_asc) {
            type = SortType.InstallDate_Asc;
        } else if (id == R.id.menu_sort_install_date_desc) {
            type = SortType.InstallDate_Desc;
        } else if (id == R.id.menu_sort_size_asc) {
            type = SortType.BackupSize_Asc;
        } else if (id == R.id.menu_sort_size_desc) {
            type = SortType.BackupSize_Desc;
        } else {
            result = false;
        }

        if (type != null) {
            item.setChecked(true);
            host.applySortMode(type);
            host.saveSortMode();
        }

        return result;
    }

    @Override
    protected void bindMenuItems(Menu menu) {
        // The base call binds menu_search first; replacing it afterwards means prepareMenu
        // attaches the search view to the backup search item.
        super.bindMenuItems(menu);
        searchItem = menu.findItem(R.id.menu_search_backups);
    }

}
