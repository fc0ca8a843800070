/*
 * Builds and drives the options menu of an app list view: onCreateMenu inflates the menu resource,
 * bindMenuItems caches the items that later need their checked state set, and prepareMenu adjusts
 * items for the device, attaches a text-field search action view and syncs check marks from the
 * host's filter, sorter, preferences and storage bar. Selections arrive at onMenuItemSelected,
 * which tries the filter, sort, display and storage-bar handlers and a few single items in a fixed
 * order, stopping at the first that claims the id. Each handled choice is applied to the host and
 * usually written to its preferences as well. The protected hooks let a subclass swap the menu
 * resource, the filter and sort mappings and the bound search item.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valdaza.apps.R;
import com.valdaza.apps.app.manager.activities.AppManagerPreferences;
import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.applist.BackupUsageBar;
import com.valdaza.apps.app.manager.cloudlist.ColorMode;
import com.valdaza.apps.app.manager.cloudlist.ListMode;
import com.valdaza.apps.app.manager.cloudlist.ListOptions;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.AppFilter;
import com.valdaza.apps.app.manager.filter.SortType;
import com.valdaza.apps.linearcolorbar.StorageBarType;

/**
 * Handles the options menu of the app list.
 */
public class AppMenuHandler {

    /**
     * The list view this handler reads state from and applies every menu choice to;
     * SearchExpandListener also reaches it through this field to run searches.
     */
    protected AppListView host;

    /**
     * Cached items whose checked state updateCheckedStates and the handlers set; they stay null
     * until bindMenuItems looks them up in the inflated menu.
     */
    protected MenuItem searchItem, filterBackupTypeItem, filterInstallLocationItem, simpleListItem,
            detailedListItem, simpleGridItem, detailedGridItem, gradientItem, showBackupIconItem,
            showProcessIconItem, listUserAppsFirstItem, showStorageBarItem,
            internalStorageItem, externalStorageItem, systemStorageItem;
    protected SubMenu filterSubMenu, sortSubMenu;
    /**
     * Set only at the end of bindMenuItems; until then updateCheckedStates does nothing, because
     * the cached items and submenus are still unset.
     */
    protected boolean menuReady;

    /**
     * Creates an app menu handler instance.
     */
    public AppMenuHandler(AppListView host) {
        this.host = host;
    }

    /**
     * Ready only when the host reports its list loaded and can supply an inflater; otherwise
     * onCreateMenu builds nothing and returns false.
     */
    private boolean isMenuReady() {
        MenuInflater inflater = host.getMenuInflater();
        return host.isListReady() && inflater != null;
    }

    /**
     * Finds the filter submenu item whose title text equals the localized title of the host's
     * current filter type and checks the first such match; matching goes by displayed text, not by
     * item id.
     */
    private void checkFilterItem() {
        for (int i = 0; i < filterSubMenu.size(); i++) {
            if (filterSubMenu.getItem(i).getTitle().equals(host.getString(host.getFilterType().getTitleRes()))) {
                filterSubMenu.getItem(i).setChecked(true);
                break;
            }
        }
    }

    /**
     * Same title matching as checkFilterItem, applied to the current sort mode, except that every
     * matching item is checked rather than only the first.
     */
    private void checkSortItem() {
        for (int i = 0; i < sortSubMenu.size(); i++) {
            if (sortSubMenu.getItem(i).getTitle().equals(host.getString(host.getSortMode().getTitleRes()))) {
                sortSubMenu.getItem(i).setChecked(true);
            }
        }
    }

    /**
     * Handles the layout, colour and icon items, returning true when the id was consumed so
     * onMenuItemSelected stops looking, and false for any other id so the caller keeps trying its
     * later branches.
     */
    private boolean handleDisplayItem(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // Each layout choice is applied to the view and also stored, so the same mode is used the
        // next time the list is built.
        if (id == R.id.menu_simple_list) {
            host.setDisplayMode2(ListMode.Simple_List);
            host.getPrefs().setListMode(ListMode.Simple_List);
        } else if (id == R.id.menu_detailed_list) {
            host.setDisplayMode2(ListMode.Detailed_List);
            host.getPrefs().setListMode(ListMode.Detailed_List);
        } else if (id == R.id.menu_simple_grid) {
            host.setDisplayMode2(ListMode.Simple_Grid);
            host.getPrefs().setListMode(ListMode.Simple_Grid);
        } else if (id == R.id.menu_detailed_grid) {
            host.setDisplayMode2(ListMode.Detailed_Grid);
            host.getPrefs().setListMode(ListMode.Detailed_Grid);
        } else if (id == R.id.menu_gradient_items) {
            ColorMode mode;
            // The item's checked state before the tap picks the new mode: a checked item switches
            // to Transparent, an unchecked one to Gradient.
            if (item.isChecked())
                mode = ColorMode.Transparent;
            else
                mode = ColorMode.Gradient;
            host.setColorMode(mode);
            host.saveDisplayMode();
            host.getPrefs().setColorMode(mode);
        } else if (id == R.id.menu_show_backup_icon) {
            // The filter flag and the check mark are each flipped, notifyDataSetChanged redraws
            // the rows so the icon shows or hides at once, and the preference is written from the
            // new check state.
            host.getAppFilter().showBackupIcon = !host.getAppFilter().showBackupIcon;
            host.getAdapter().notifyDataSetChanged();
            item.setChecked(!item.isChecked());
            host.getPrefs().putBoolean("__show_backup_icon", item.isChecked());
        } else if (id == R.id.menu_show_process_icon) {
            host.getAppFilter().showProcessIcon = !host.getAppFilter().showProcessIcon;
            host.getAdapter().notifyDataSetChanged();
            item.setChecked(!item.isChecked());
            host.getPrefs().putBoolean("__show_process_icon", item.isChecked());
        } else {
            // Flips the check first and then reads it back, so the filter flag and the stored
            // preference both take the new state.
            if (id == R.id.menu_use_colors) {
                item.setChecked(!item.isChecked());
                host.getAppFilter().useAppColors = item.isChecked();
                host.getPrefs().putBoolean("__use_app_colors", item.isChecked());
                host.getAdapter().notifyDataSetChanged();
            }
            // the colors toggle still reports the item as unhandled
            result = false;
        }
        return result;
    }

    /**
     * Handles the storage-bar toggle and the three bar-type items, returning false for any other
     * id.
     */
    private boolean handleStorageBarItem(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.menu_show_storage_bar) {
            item.setChecked(!item.isChecked());
            host.getPrefs().putBoolean("__show_storage_bar", item.isChecked());
            // When turned on, a bar that was never created is built through
            // refreshStorageBar(true) and an existing one is only made visible; turning it off
            // just hides it.
            if (item.isChecked()) {
                if (host.getStorageBar() == null)
                    host.refreshStorageBar(true);
                else
                    host.setColorBarVisibility(View.VISIBLE);
            } else
                host.setColorBarVisibility(View.GONE);
        } else if (id == R.id.menu_internal_storage) {
            // The live bar is retyped and redrawn only if it exists, but the preference is stored
            // regardless, so a bar created later, and updateCheckedStates while no bar exists,
            // pick up the chosen type.
            BackupUsageBar colorBar = host.getStorageBar();
            if (colorBar != null) {
                colorBar.setBarType(StorageBarType.Internal_Storage_Bar);
                host.updateStorageBar();
            }
            item.setChecked(true);
            host.getPrefs().setStorageBarType(StorageBarType.Internal_Storage_Bar);
        } else if (id == R.id.menu_external_storage) {
            BackupUsageBar colorBar = host.getStorageBar();
            if (colorBar != null) {
                colorBar.setBarType(StorageBarType.External_Storage_Bar);
                host.updateStorageBar();
            }
            item.setChecked(true);
            host.getPrefs().setStorageBarType(StorageBarType.External_Storage_Bar);
        } else if (id == R.id.menu_system_storage) {
            BackupUsageBar colorBar = host.getStorageBar();
            if (colorBar != null) {
                colorBar.setBarType(StorageBarType.System_Storage_Bar);
                host.updateStorageBar();
            }
            item.setChecked(true);
            host.getPrefs().setStorageBarType(StorageBarType.System_Storage_Bar);
        } else
            result = false;
        return result;
    }

    /**
     * Creates a single-line text field as the search action view; typed text goes to
     * SearchTextWatcher, and SearchExpandListener clears or focuses the field as the item
     * collapses or expands. It needs searchItem bound, so it runs from prepareMenu after
     * bindMenuItems.
     */
    private void setupSearchView() {
        searchView = new EditText(host.getContext());
        searchView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        EditText editText = (EditText) searchView;
        // The no-suggestions flag keeps the keyboard from offering word completions while the user
        // types a search.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setHint(android.R.string.search_go);
        editText.addTextChangedListener(new SearchTextWatcher(this));

        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        // The item always sits in the action bar and its text field collapses back to the icon
        // when the search is closed.
        searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
    }

    /**
     * Update some menu items states.
     */
    public void updateCheckedStates() {
        // Does nothing until bindMenuItems has cached the items, so calls from the host before the
        // menu is built have no effect.
        if (menuReady) {
            checkFilterItem();
            checkSortItem();

            ListOptions filter = host.getAppFilter();

            boolean isGradientMode = (filter.colorMode == ColorMode.Gradient);
            boolean downloadedAppsFirst = host.getAppSorter().isUserAppsFirst();

            listUserAppsFirstItem.setChecked(downloadedAppsFirst);
            gradientItem.setChecked(isGradientMode);
            showBackupIconItem.setChecked(filter.showBackupIcon);
            if (showProcessIconItem != null)
                showProcessIconItem.setChecked(filter.showProcessIcon);
            // Only the item matching the current list mode is set checked here; an unknown mode
            // checks none.
            switch (filter.listMode) {
                case Simple_List:
                    simpleListItem.setChecked(true);
                    break;
                case Detailed_List:
                    detailedListItem.setChecked(true);
                    break;
                case Simple_Grid:
                    simpleGridItem.setChecked(true);
                    break;
                case Detailed_Grid:
                    detailedGridItem.setChecked(true);
                    break;
                default:
                    break;
            }

            // A live bar reports its own type; without one the stored preference is used. Example:
            // with no bar created and External_Storage_Bar stored, externalStorageItem gets the
            // check.
            StorageBarType barType;
            if (host.getStorageBar() != null)
                barType = host.getStorageBar().getBarType();
            else
                barType = host.getPrefs().getStorageBarType();
            // The toggle follows the bar's actual visibility on screen rather than the stored show
            // preference.
            showStorageBarItem.setChecked(host.isColorBarVisible());

            if (barType == StorageBarType.Internal_Storage_Bar) {
                internalStorageItem.setChecked(true);
            } else if (barType == StorageBarType.External_Storage_Bar) {
                externalStorageItem.setChecked(true);
            } else if (barType == StorageBarType.System_Storage_Bar) {
                systemStorageItem.setChecked(true);
            }
        }
    }

    /**
     * Builds the menu in three steps that must keep this order: inflate, cache the items (which
     * sets menuReady), then prepare, which relies on both.
     */
    public boolean onCreateMenu(Menu menu) {
        if (!isMenuReady())
            return false;

        inflateMainMenu(menu);
        bindMenuItems(menu);
        prepareMenu(menu);

        return true;
    }

    /**
     * Each handler is tried in turn and claims the item by returning true, which ends the chain;
     * the empty branches exist only to stop there. Example: menu_use_colors is toggled by
     * handleDisplayItem, which returns false, so the chain goes on and, with no later match, this
     * method returns false.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (handleFilterItem(item)) {
        } else if (handleSortItem(item)) {
        } else if (handleDisplayItem(item)) {
        } else if (id == R.id.menu_hide_apps) {
            host.showFilterDialog();
        } else if (id == R.id.menu_search || id == R.id.menu_search_backups) {
            // the search items are handled by their action view
        } else if (item.getItemId() == R.id.menu_list_user_apps_first) {
            item.setChecked(!item.isChecked());
            host.getPrefs().putBoolean("__list_downloaded_apps_first", item.isChecked());
            host.getAppSorter().setUserAppsFirst(item.isChecked());
            host.updateAdapterData();
        } else if (id == R.id.menu_multi_select) {
            host.getAppManager().toggleMultiSelect();
        } else if (handleStorageBarItem(item)) {
        } else if (id == R.id.menu_preferences) {
            Intent i = new Intent(host.getContext(), AppManagerPreferences.class);
            host.startActivity(i);
        } else
            result = false;
        return result;
    }

    /**
     * Hook for subclasses to inflate a different menu resource into the same menu.
     */
    protected void inflateMainMenu(Menu menu) {
        host.getMenuInflater().inflate(R.menu.app_manager_main, menu);
    }

    /**
     * Maps a filter item id to an AppFilter, applies it to the host, checks the tapped item and
     * saves the choice; unknown ids return false so the selection chain moves on.
     */
    protected boolean handleFilterItem(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        AppFilter type = null;
        if (id == R.id.menu_filter_all_apps) {
            type = AppFilter.All_Apps;
        } else if (id == R.id.menu_filter_downloaded_apps) {
            type = AppFilter.Downloaded_Apps;
        } else if (id == R.id.menu_filter_launcher_apps) {
            type = AppFilter.Apps_With_Launcher_Intent;
        } else if (id == R.id.menu_filter_recently_used_apps) {
            type = AppFilter.Recently_Used_Apps;
            item.setChecked(true);
        } else if (id == R.id.menu_filter_running_apps) {
            type = AppFilter.Running_Apps;
        } else if (id == R.id.menu_filter_system_apps) {
            type = AppFilter.System_Apps;
        } else if (id == R.id.menu_filter_frozen_apps) {
            type = AppFilter.Frozen_Apps;
        } else if (id == R.id.menu_filter_defrosted_apps) {
            type = AppFilter.Defrosted_Apps;
        } else if (id == R.id.menu_filter_internal_storage_apps) {
            type = AppFilter.Internal_Storage_Apps;
        } else if (id == R.id.menu_filter_external_storage_apps) {
            type = AppFilter.External_Storage_Apps;
        } else if (id == R.id.menu_filter_location_auto) {
            // Install-location and backup-type choices also check their parent item, so the group
            // heading shows which kind of filter is active.
            type = AppFilter.Auto_Install_Location;
            filterInstallLocationItem.setChecked(true);
        } else if (id == R.id.menu_filter_location_internal) {
            type = AppFilter.Internal_Install_Location;
            filterInstallLocationItem.setChecked(true);
        } else if (id == R.id.menu_filter_location_external) {
            type = AppFilter.External_Install_Location;
            filterInstallLocationItem.setChecked(true);
        } else if (id == R.id.menu_filter_no_backup) {
            type = AppFilter.Backup_Type_None;
            filterBackupTypeItem.setChecked(true);
        } else if (id == R.id.menu_filter_app_backup) {
            type = AppFilter.Backup_Type_Apk;
            filterBackupTypeItem.setChecked(true);
        } else if (id == R.id.menu_filter_full_backup) {
            type = AppFilter.Backup_Type_Full;
            filterBackupTypeItem.setChecked(true);
        } else if (id == R.id.menu_filter_by_app_group) {
            // Grouping sets no filter type: it clears the host's groups and returns at once,
            // skipping the apply-and-save step below.
            host.clearGroups();
            return result;
        } else {
            result = false;
        }
        if (type != null) {
            host.applyFilterType(type);
            item.setChecked(true);
            host.saveFilterType();
        }
        return result;
    }

    /**
     * Adjusts the freshly bound menu for the device and host state; setupSearchView needs
     * searchItem and the final updateCheckedStates needs menuReady, both set by bindMenuItems
     * beforehand.
     */
    protected void prepareMenu(Menu menu) {
        menu.findItem(R.id.menu_list_user_apps_first).setChecked(host.getAppSorter().isUserAppsFirst());
        // Install-date sorting is disabled below API level 9.
        if (Build.VERSION.SDK_INT < 9) {
            menu.findItem(R.id.menu_sort_install_date_asc).setEnabled(false);
            menu.findItem(R.id.menu_sort_install_date_desc).setEnabled(false);
        }
        // Without external storage support both storage filters are removed from the filter
        // submenu, not only the external one; the null check skips this when the external item is
        // absent from the inflated menu.
        if (!AccessChecker.supportsExternalStorage()) {
            MenuItem ei = menu.findItem(R.id.menu_filter_external_storage_apps);
            if (ei != null) {
                ei.setEnabled(false);
                SubMenu sm = menu.findItem(R.id.menu_filter).getSubMenu();
                sm.removeItem(R.id.menu_filter_external_storage_apps);
                sm.removeItem(R.id.menu_filter_internal_storage_apps);
            }
        }
        menu.findItem(R.id.menu_use_colors).setChecked(host.getAppFilter().useAppColors);
        setupSearchView();
        updateCheckedStates();
    }

    /**
     * Maps sort item ids to SortType values, checks the item, applies the mode and saves it;
     * unknown ids return false.
     */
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
            type = SortType.ApkSize_Asc;
        } else if (id == R.id.menu_sort_size_desc) {
            type = SortType.ApkSize_Desc;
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

    /**
     * Caches the items later code touches and marks the menu ready; a subclass can rebind items
     * after calling this, as the backup handler does for search.
     */
    protected void bindMenuItems(Menu menu) {
        filterBackupTypeItem = menu.findItem(R.id.menu_filter_by_backup_type);
        filterInstallLocationItem = menu.findItem(R.id.menu_filter_by_install_location);
        simpleListItem = menu.findItem(R.id.menu_simple_list);
        detailedListItem = menu.findItem(R.id.menu_detailed_list);
        simpleGridItem = menu.findItem(R.id.menu_simple_grid);
        detailedGridItem = menu.findItem(R.id.menu_detailed_grid);
        gradientItem = menu.findItem(R.id.menu_gradient_items);
        showBackupIconItem = menu.findItem(R.id.menu_show_backup_icon);
        showProcessIconItem = menu.findItem(R.id.menu_show_process_icon);
        listUserAppsFirstItem = menu.findItem(R.id.menu_list_user_apps_first);
        showStorageBarItem = menu.findItem(R.id.menu_show_storage_bar);
        internalStorageItem = menu.findItem(R.id.menu_internal_storage);
        externalStorageItem = menu.findItem(R.id.menu_external_storage);
        systemStorageItem = menu.findItem(R.id.menu_system_storage);

        searchItem = menu.findItem(R.id.menu_search);
        filterSubMenu = menu.findItem(R.id.menu_filter).getSubMenu();
        sortSubMenu = menu.findItem(R.id.menu_sort).getSubMenu();

        menuReady = true;
    }

    /**
     * The search action view, created in setupSearchView and read by SearchExpandListener when the
     * search item expands or collapses.
     */
    protected View searchView;

}
