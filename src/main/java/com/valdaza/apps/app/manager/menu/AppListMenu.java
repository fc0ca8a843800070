/*
 * Drives the app list's options menu. It inflates the menu and caches its items, shows the current
 * filter, sort, layout and storage-bar settings as check marks, and turns item selections into
 * calls on the wrapped AppList plus writes to its stored preferences. onCreateOptionsMenu must run
 * first, because findViews sets mInitialized and updateMenuItems does nothing until then.
 * onOptionsItemSelected tries the filter, sort and view-style handlers in that order, then the
 * remaining single items, and returns true at the first one that claims the id. A collapsible
 * EditText action view on the search item feeds each text change to AppList.query.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnActionExpandListener;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valdaza.apps.app.manager.activities.AppManagerPreferences;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs.AppItemStyle;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs.AppListStyle;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.data.AppStorageBar;
import com.valdaza.apps.app.manager.util.AppFilter.FilterType;
import com.valdaza.apps.app.manager.util.AppSorter.AppSortType;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.linearcolorbar.StorageBar;
import com.jrummyapps.appmanager.R;
import com.safedk.android.utils.Logger;

/**
 * Holds one AppList and the MenuItem references found in its menu; the menu's state lives in these
 * fields and in the AppList's preferences.
 */
public class AppListMenu {

    /**
     * Supplies the adapter, sorter, storage bar and preferences that every handler reads and
     * writes; set once in the constructor.
     */
    protected AppList mAppList;
    /**
     * Filter and sort submenus, scanned by title in setCurrentFilterItem and setCurrentSortItem to
     * check the entry that matches the list's current setting.
     */
    protected SubMenu mSubMenuFilterItems;
    protected SubMenu mSubMenuSortItems;
    /**
     * Parent items, checked by filterApps whenever one of their nested location or backup-type
     * filters is chosen.
     */
    protected MenuItem mMenuItemFilterByInstallLocation;
    protected MenuItem mMenuItemFilterByBackup;
    protected MenuItem mMenuItemSearch;
    protected MenuItem mMenuItemSimpleList;
    protected MenuItem mMenuItemDetailedList;
    protected MenuItem mMenuItemSimpleGrid;
    protected MenuItem mMenuItemDetailedGrid;
    protected MenuItem mMenuItemAppItemStyle;
    protected MenuItem mMenuItemListUserAppsFirst;
    protected MenuItem mMenuItemShowBackupIcon;
    protected MenuItem mMenuItemShowProcessIcon;
    protected MenuItem mMenuItemShowStorageBar;
    protected MenuItem mMenuItemInternalStorageBar;
    protected MenuItem mMenuItemExternalStorageBar;
    protected MenuItem mMenuItemSystemStorageBar;
    /**
     * Search action view, built as an EditText in setSearchView and attached to mMenuItemSearch.
     */
    protected View mSearchView;

    /**
     * Set at the end of findViews; until then updateMenuItems returns early, because the cached
     * items are not yet assigned.
     */
    protected boolean mInitialized;

    public AppListMenu(AppList appList) {
        mAppList = appList;
    }

    /**
     * Returns false without touching the menu while apps are not loaded or no inflater exists.
     * findViews must run before setInitialMenu, because setSearchView and updateMenuItems use the
     * fields it fills.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isOptionsMenuReady()) {
            return false;
        }
        inflate(menu);
        findViews(menu);
        setInitialMenu(menu);
        return true;
    }

    /**
     * Returns false for ids that no branch recognises, which leaves them to the caller.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (filterApps(item)) {
            return true;
        }
        if (sortFromMenuItem(item)) {
            return true;
        }
        if (setAppListView(item)) {
            return true;
        }

        if (itemId == R.id.menu_hide_apps) {
            mAppList.showHiddenAppsDialog();
            return true;

        } else if (itemId == R.id.menu_search || itemId == R.id.menu_search_backups) {
            // Both search ids are consumed without action here; expanding menu_search is handled
            // by the listener installed in setSearchView.
            return true;

        } else if (item.getItemId() == R.id.menu_list_user_apps_first) {
            // The check mark is flipped first, so its new state is the value saved under the key
            // and passed to the sorter before the list re-sorts.
            item.setChecked(!item.isChecked());
            mAppList.getAppPrefs().setBooleanWithKey("__list_downloaded_apps_first",
                                                    item.isChecked());
            mAppList.getAppSorter().setListDownloadedAppsFirst(item.isChecked());
            mAppList.sort();
            return true;

        } else if (itemId == R.id.menu_multi_select) {

            mAppList.getMultiSelAppsMenu().show();
            return true;
        } else if (setStorageBar(item)) {
            return true;
        } else if (itemId == R.id.menu_preferences) {
            // Opens the preferences screen through safeStartActivity, which starts it from the
            // AppList.
            safeStartActivity(
                    mAppList, new Intent(mAppList.getContext(), AppManagerPreferences.class));
            return true;
        }

        return false;
    }

    protected void inflate(Menu menu) {
        mAppList.getMenuInflater().inflate(R.menu.app_manager_main, menu);
    }

    /**
     * Runs on each menu creation. Without Apps2SD support the external item is disabled, and both
     * storage-location filters are removed from the filter submenu; the null check skips this when
     * the inflated menu has no external item.
     */
    protected void setInitialMenu(Menu menu) {
        menu.findItem(R.id.menu_list_user_apps_first)
            .setChecked(mAppList.getAppSorter().listDownloadedAppsFirst());

        if (!AppUtils.isApps2SdSupported()) {
            MenuItem external_item = menu.findItem(R.id.menu_filter_external_storage_apps);
            if (external_item != null) {
                external_item.setEnabled(false);
                SubMenu filter_menu = menu.findItem(R.id.menu_filter).getSubMenu();
                filter_menu.removeItem(R.id.menu_filter_external_storage_apps);
                filter_menu.removeItem(R.id.menu_filter_internal_storage_apps);
            }
        }

        // The use-colors item is not cached in findViews, so its check comes straight from the
        // adapter prefs here and is toggled in setAppListView.
        menu.findItem(R.id.menu_use_colors).setChecked(mAppList.getAdapterPrefs().showAppColors);
        setSearchView();

        // mInitialized is already true at this point because findViews ran first, so the full
        // re-sync takes effect.
        updateMenuItems();
    }

    /**
     * findItem returns null for an id absent from the inflated menu; of these fields, only
     * mMenuItemShowProcessIcon is null-checked before use.
     */
    protected void findViews(Menu menu) {
        mMenuItemFilterByBackup = menu.findItem(R.id.menu_filter_by_backup_type);
        mMenuItemFilterByInstallLocation = menu.findItem(R.id.menu_filter_by_install_location);
        mMenuItemSimpleList = (menu.findItem(R.id.menu_simple_list));
        mMenuItemDetailedList = (menu.findItem(R.id.menu_detailed_list));
        mMenuItemSimpleGrid = (menu.findItem(R.id.menu_simple_grid));
        mMenuItemDetailedGrid = (menu.findItem(R.id.menu_detailed_grid));
        mMenuItemAppItemStyle = (menu.findItem(R.id.menu_gradient_items));
        mMenuItemShowBackupIcon = menu.findItem(R.id.menu_show_backup_icon);
        mMenuItemShowProcessIcon = menu.findItem(R.id.menu_show_process_icon);
        mMenuItemListUserAppsFirst = menu.findItem(R.id.menu_list_user_apps_first);
        mMenuItemShowStorageBar = menu.findItem(R.id.menu_show_storage_bar);
        mMenuItemInternalStorageBar = menu.findItem(R.id.menu_internal_storage);
        mMenuItemExternalStorageBar = menu.findItem(R.id.menu_external_storage);
        mMenuItemSystemStorageBar = menu.findItem(R.id.menu_system_storage);
        mMenuItemSearch = menu.findItem(R.id.menu_search);
        // getSubMenu is called directly on these two results, so the menu must contain menu_filter
        // and menu_sort, each with a submenu.
        mSubMenuFilterItems = menu.findItem(R.id.menu_filter).getSubMenu();
        mSubMenuSortItems = menu.findItem(R.id.menu_sort).getSubMenu();
        mInitialized = true;
    }

    /**
     * Public so the list can refresh the check marks after its state changes. Items chosen by
     * setting (filter, sort, layout, bar type) are only ever set to checked here; the boolean
     * toggles take their stored value.
     */
    public void updateMenuItems() {
        if (!mInitialized) {
            return;
        }
        setCurrentFilterItem();
        setCurrentSortItem();

        AdapterPrefs adapterPrefs = mAppList.getAdapterPrefs();
        boolean isGradientStyle = adapterPrefs.appItemStyle ==
                                  AdapterPrefs.AppItemStyle.Gradient;
        boolean isPlaySorted = mAppList.getAppSorter().listDownloadedAppsFirst();
        mMenuItemListUserAppsFirst.setChecked(isPlaySorted);
        mMenuItemAppItemStyle.setChecked(isGradientStyle);
        mMenuItemShowBackupIcon.setChecked(adapterPrefs.showBackupIcon);
        if (mMenuItemShowProcessIcon != null) {
            mMenuItemShowProcessIcon.setChecked(adapterPrefs.showProcessIcon);
        }

        switch (adapterPrefs.appListStyle) {
            case Simple_List:
                mMenuItemSimpleList.setChecked(true);
                break;
            case Detailed_List:
                mMenuItemDetailedList.setChecked(true);
                break;
            case Simple_Grid:
                mMenuItemSimpleGrid.setChecked(true);
                break;
            case Detailed_Grid:
                mMenuItemDetailedGrid.setChecked(true);
                break;
        }

        // Uses the live bar's type when a bar exists; otherwise it falls back to the type saved in
        // the app preferences, so the submenu still shows the stored choice.
        StorageBar.StorageBarType barType;
        if (mAppList.getStorageBar() != null) {
            barType = mAppList.getStorageBar().getStorageBarType();
        } else {
            barType = mAppList.getAppPrefs().getStorageBarType();
        }
        // The show toggle follows actual visibility, independent of which bar type is selected.
        mMenuItemShowStorageBar.setChecked(mAppList.isStorageBarVisible());
        if (barType == StorageBar.StorageBarType.Internal_Storage_Bar) {
            mMenuItemInternalStorageBar.setChecked(true);
        } else if (barType == StorageBar.StorageBarType.External_Storage_Bar) {
            mMenuItemExternalStorageBar.setChecked(true);
        } else if (barType == StorageBar.StorageBarType.System_Storage_Bar) {
            mMenuItemSystemStorageBar.setChecked(true);
        }
    }

    /**
     * Handles the show toggle and the three bar-type items; returns false for any other id.
     */
    private boolean setStorageBar(MenuItem item) {
        int itemId = item.getItemId();
        AppStorageBar bar;

        if (itemId == R.id.menu_show_storage_bar) {
            item.setChecked(!item.isChecked());
            mAppList.getAppPrefs().setBooleanWithKey("__show_storage_bar",
                                                    item.isChecked());
            // When checked, the bar is created from saved settings on first use, otherwise only
            // shown. When unchecked, it is set to GONE, so it takes no layout space.
            if (item.isChecked()) {
                if (mAppList.getStorageBar() == null) {
                    mAppList.loadStorageBarFromSettings(true);
                } else {
                    mAppList.setStorageBarVisibility(View.VISIBLE);
                }
            } else {
                mAppList.setStorageBarVisibility(View.GONE);
            }

            return true;
        } else if (itemId == R.id.menu_internal_storage) {
            // The new type is applied and usage refreshed only when a bar exists, but it is saved
            // either way; updateMenuItems reads that saved type while no bar exists.
            bar = mAppList.getStorageBar();
            if (bar != null) {
                bar.setStorageBarType(StorageBar.StorageBarType.Internal_Storage_Bar);
                mAppList.updateStorageUsage();
            }
            item.setChecked(true);
            mAppList.getAppPrefs().saveStorageBarType(StorageBar.StorageBarType.Internal_Storage_Bar);

            return true;
        } else if (itemId == R.id.menu_external_storage) {
            bar = mAppList.getStorageBar();
            if (bar != null) {
                bar.setStorageBarType(StorageBar.StorageBarType.External_Storage_Bar);
                mAppList.updateStorageUsage();
            }
            item.setChecked(true);
            mAppList.getAppPrefs().saveStorageBarType(StorageBar.StorageBarType.External_Storage_Bar);

            return true;
        } else if (itemId == R.id.menu_system_storage) {
            bar = mAppList.getStorageBar();
            if (bar != null) {
                bar.setStorageBarType(StorageBar.StorageBarType.System_Storage_Bar);
                mAppList.updateStorageUsage();
            }
            item.setChecked(true);
            mAppList.getAppPrefs().saveStorageBarType(StorageBar.StorageBarType.System_Storage_Bar);

            return true;
        }

        return false;
    }

    /**
     * Maps filter ids to a FilterType; nested location and backup choices also check their parent
     * item. The app-group item opens a dialog instead and returns true without filtering.
     */
    protected boolean filterApps(MenuItem item) {
        int itemId = item.getItemId();
        FilterType filterType = null;
        if (itemId == R.id.menu_filter_all_apps) {
            filterType = FilterType.All_Apps;
        } else if (itemId == R.id.menu_filter_downloaded_apps) {
            filterType = FilterType.Downloaded_Apps;
        } else if (itemId == R.id.menu_filter_launcher_apps) {
            filterType = FilterType.Apps_With_Launcher_Intent;
        } else if (itemId == R.id.menu_filter_recently_used_apps) {
            filterType = FilterType.Recently_Used_Apps;
            item.setChecked(true);
        } else if (itemId == R.id.menu_filter_running_apps) {
            filterType = FilterType.Running_Apps;
        } else if (itemId == R.id.menu_filter_system_apps) {
            filterType = FilterType.System_Apps;
        } else if (itemId == R.id.menu_filter_frozen_apps) {
            filterType = FilterType.Frozen_Apps;
        } else if (itemId == R.id.menu_filter_defrosted_apps) {
            filterType = FilterType.Defrosted_Apps;
        } else if (itemId == R.id.menu_filter_internal_storage_apps) {
            filterType = FilterType.Internal_Storage_Apps;
        } else if (itemId == R.id.menu_filter_external_storage_apps) {
            filterType = FilterType.External_Storage_Apps;
        } else if (itemId == R.id.menu_filter_location_auto) {
            filterType = FilterType.Auto_Install_Location;
            mMenuItemFilterByInstallLocation.setChecked(true);
        } else if (itemId == R.id.menu_filter_location_internal) {
            filterType = FilterType.Internal_Install_Location;
            mMenuItemFilterByInstallLocation.setChecked(true);
        } else if (itemId == R.id.menu_filter_location_external) {
            filterType = FilterType.External_Install_Location;
            mMenuItemFilterByInstallLocation.setChecked(true);
        } else if (itemId == R.id.menu_filter_no_backup) {
            filterType = FilterType.Backup_Type_None;
            mMenuItemFilterByBackup.setChecked(true);
        } else if (itemId == R.id.menu_filter_app_backup) {
            filterType = FilterType.Backup_Type_Apk;
            mMenuItemFilterByBackup.setChecked(true);
        } else if (itemId == R.id.menu_filter_full_backup) {
            filterType = FilterType.Backup_Type_Full;
            mMenuItemFilterByBackup.setChecked(true);
        } else if (itemId == R.id.menu_filter_by_app_group) {
            mAppList.showAppGroupsDialog();
            return true;
        }
        // For example, menu_filter_location_internal gives Internal_Install_Location and checks
        // the install-location parent; the list then filters, the item is checked and the filter
        // type is saved. A null type means the id was not a filter, so the method returns false.
        if (filterType != null) {
            mAppList.filter(filterType);
            item.setChecked(true);
            mAppList.saveFilterType();
            return true;
        }

        return false;
    }

    /**
     * Maps sort ids to an AppSortType, checks the chosen item, sorts, then has the list save its
     * sort type; other ids leave the type null and return false.
     */
    protected boolean sortFromMenuItem(MenuItem item) {
        int itemId = item.getItemId();
        AppSortType sortType = null;
        if (itemId == R.id.menu_sort_name_asc) {
            sortType = AppSortType.Name_Asc;
        } else if (itemId == R.id.menu_sort_name_desc) {
            sortType = AppSortType.Name_Desc;
        } else if (itemId == R.id.menu_sort_date_asc) {
            sortType = AppSortType.Date_Asc;
        } else if (itemId == R.id.menu_sort_date_desc) {
            sortType = AppSortType.Date_Desc;
        } else if (itemId == R.id.menu_sort_install_date_asc) {
            sortType = AppSortType.InstallDate_Asc;
        } else if (itemId == R.id.menu_sort_install_date_desc) {
            sortType = AppSortType.InstallDate_Desc;
        } else if (itemId == R.id.menu_sort_size_asc) {
            sortType = AppSortType.ApkSize_Asc;
        } else if (itemId == R.id.menu_sort_size_desc) {
            sortType = AppSortType.ApkSize_Desc;
        }
        if (sortType != null) {
            item.setChecked(true);
            mAppList.sort(sortType);
            mAppList.saveSortType();

            return true;
        }
        return false;
    }

    /**
     * Handles the four layout ids, each of which applies the style to the list and stores it, plus
     * the per-item display toggles; returns false for other ids.
     */
    private boolean setAppListView(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_simple_list) {
            mAppList.setAppListStyle(AppListStyle.Simple_List);
            mAppList.getAppPrefs().saveAppListStyle(AppListStyle.Simple_List);

            return true;
        } else if (itemId == R.id.menu_detailed_list) {
            mAppList.setAppListStyle(AppListStyle.Detailed_List);
            mAppList.getAppPrefs().saveAppListStyle(AppListStyle.Detailed_List);

            return true;
        } else if (itemId == R.id.menu_simple_grid) {
            mAppList.setAppListStyle(AppListStyle.Simple_Grid);
            mAppList.getAppPrefs().saveAppListStyle(AppListStyle.Simple_Grid);

            return true;
        } else if (itemId == R.id.menu_detailed_grid) {
            mAppList.setAppListStyle(AppListStyle.Detailed_Grid);
            mAppList.getAppPrefs().saveAppListStyle(AppListStyle.Detailed_Grid);

            return true;
        } else if (itemId == R.id.menu_gradient_items) {
            // The new style is chosen from the item's current check: checked switches to
            // Transparent and unchecked switches to Gradient. The check mark itself is not changed
            // in this branch; updateMenuItems derives it from appItemStyle.
            AppItemStyle style;
            if (item.isChecked()) {
                style = AppItemStyle.Transparent;
            } else {
                style = AppItemStyle.Gradient;
            }
            mAppList.setAppItemStyle(style);
            mAppList.saveAdapterPrefs();
            mAppList.getAppPrefs().saveAppItemStyle(style);
            return true;
        } else if (itemId == R.id.menu_show_backup_icon) {
            // The adapter flag and the check mark are each flipped, the adapter is asked to
            // redraw, and then the new check state is written under the key.
            mAppList.getAdapterPrefs().showBackupIcon =
                    !mAppList.getAdapterPrefs().showBackupIcon;
            mAppList.getAdapter().notifyDataSetChanged();
            item.setChecked(!item.isChecked());
            mAppList.getAppPrefs().setBooleanWithKey("__show_backup_icon", item.isChecked());
            return true;
        } else if (itemId == R.id.menu_show_process_icon) {
            mAppList.getAdapterPrefs().showProcessIcon =
                    !mAppList.getAdapterPrefs().showProcessIcon;
            mAppList.getAdapter().notifyDataSetChanged();
            item.setChecked(!item.isChecked());
            mAppList.getAppPrefs().setBooleanWithKey("__show_process_icon", item.isChecked());
            return true;
        } else if (itemId == R.id.menu_use_colors) {
            // Here the check mark is flipped first and the adapter flag is copied from it, then
            // the value is saved and the adapter redraws.
            item.setChecked(!item.isChecked());
            mAppList.getAdapterPrefs().showAppColors =
                    item.isChecked();
            mAppList.getAppPrefs().setBooleanWithKey("__use_app_colors", item.isChecked());
            mAppList.getAdapter().notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * The inflater is needed by inflate, and the menu is withheld until the apps are loaded.
     */
    private boolean isOptionsMenuReady() {
        MenuInflater menuInflater = mAppList.getMenuInflater();
        return mAppList.isAppsLoaded() && menuInflater != null;
    }

    /**
     * Resolves the current filter's string resource, compares it with each item title, and checks
     * the first match before stopping.
     */
    private void setCurrentFilterItem() {
        for (int i = 0; i < mSubMenuFilterItems.size(); i++) {
            if (mSubMenuFilterItems
                    .getItem(i)
                    .getTitle()
                    .equals(mAppList.getString(mAppList.getFilterType().getStringId()))) {
                mSubMenuFilterItems.getItem(i).setChecked(true);
                break;
            }
        }
    }

    /**
     * Uses the same title comparison for the sort submenu but has no break, so every item whose
     * title matches is checked.
     */
    private void setCurrentSortItem() {
        for (int i = 0; i < mSubMenuSortItems.size(); i++) {
            if (mSubMenuSortItems
                    .getItem(i)
                    .getTitle()
                    .equals(mAppList.getString(mAppList.getSortType().getStringId()))) {
                mSubMenuSortItems.getItem(i).setChecked(true);
            }
        }
    }

    /**
     * Builds a full-width, single-line text field with suggestions off and the platform's search
     * hint, then installs it as the collapsible action view of the search item. mMenuItemSearch
     * must already be set by findViews.
     */
    private void setSearchView() {
        mSearchView = new EditText(mAppList.getContext());
        mSearchView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ((EditText) mSearchView).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        ((EditText) mSearchView).setHint(android.R.string.search_go);

        ((EditText) mSearchView).addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-queries the list with the whole current text, not just the
                // inserted characters.
                mAppList.query(s.toString());
            }
        });

        mMenuItemSearch.setOnActionExpandListener(new OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // On expand, the field takes focus and the input method is asked to toggle the
                // soft keyboard; if the service is unavailable, only the keyboard step is skipped.
                if (mSearchView instanceof EditText) {
                    InputMethodManager imm =
                            (InputMethodManager)
                                                mAppList.getContext()
                                                        .getSystemService(
                                                                Context.INPUT_METHOD_SERVICE);

                    mSearchView.requestFocus();
                    if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Clearing the text fires onTextChanged, which queries the list with an empty
                // string and so resets the search.
                if (mSearchView instanceof EditText) {
                    ((EditText) mSearchView).setText(null);
                } else {
                    mAppList.query("");
                    mAppList.filter();
                }

                return true;
            }
        });
        // ALWAYS keeps the item in the action bar, and COLLAPSE_ACTION_VIEW shows it as an icon
        // that expands into the text field.
        mMenuItemSearch.setShowAsActionFlags(
                MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        mMenuItemSearch.setActionView(mSearchView);
    }

    /**
     * Writes a fixed debug log line, then starts the activity from the AppList; a null intent
     * returns after logging without starting anything.
     */
    public static void safeStartActivity(AppList appList, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/app/manager/data/AppList;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        appList.startActivity(intent);
    }
}
