/*
 * Builds the task manager's options menu and keeps it in step with a TaskListView, turning item
 * selections into changes on that list and its saved preferences. inflateMenu inflates the menu
 * and caches the items it needs, then calls updateMenuChecks. That method sets every check mark
 * from the list's current state and installs the search action view. onOptionsItemSelected passes
 * each selected item through a chain of handle methods; each claims one group of ids and returns
 * true only for those. The search listeners in this package read taskList, searchItem and
 * searchView directly, so those fields are package-private.
 */
package com.valdaza.apps.task.manager.actions;

import android.content.Intent;
import android.support.v4.widget.SearchViewCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.MenuIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.task.manager.activities.TaskManagerPrefs;
import com.valdaza.apps.task.manager.list.BackgroundStyle;
import com.valdaza.apps.task.manager.list.ListLayout;
import com.valdaza.apps.task.manager.list.ListOptions;
import com.valdaza.apps.task.manager.ui.TaskListView;
import com.valdaza.apps.task.manager.util.SortType;
import com.valdaza.apps.task.manager.util.TaskSorter;

public class TaskMenu {

    /**
     * Source of the inflater, context, preferences and all list state that the menu mirrors.
     */
    TaskListView taskList;
    private MenuInflater inflater;

    /**
     * filterAllItem and showProcessIconItem are null until inflateMenu runs; the public update
     * methods skip them in that case.
     */
    private MenuItem filterAllItem;
    private MenuItem showProcessIconItem;
    /**
     * Package-private so SearchQueryListener can collapse it on submit.
     */
    MenuItem searchItem;
    /**
     * Holds either a native search view or the EditText fallback, as chosen in setupSearchView;
     * the listeners tell them apart with instanceof.
     */
    View searchView;
    /**
     * Its checked state picks the direction when a new sort field is chosen in handleSortItem.
     */
    private MenuItem sortAscendingItem;

    /**
     * The menu passed to the last successful inflateMenu; refreshMenu does nothing while it is
     * null.
     */
    private Menu menu;

    public TaskMenu(TaskListView taskList) {
        super();
        this.taskList = taskList;
        // The inflater is taken once here; if it is null, canShowMenu keeps inflateMenu from
        // running.
        this.inflater = taskList.getMenuInflater();
    }

    /**
     * Sets each checkable item from the list's current configuration. It reads sortAscendingItem
     * and, through setupSearchView, searchItem, so inflateMenu must cache those fields before
     * calling it.
     */
    private void updateMenuChecks(Menu menu) {
        MenuItem menuItem = menu.findItem(ViewIds.menu_show_excluded_icon);
        // Mirrors showBackupIndicator, the flag that handleIconToggle sets for this same id.
        menuItem.setChecked(taskList.getListConfig().showBackupIndicator);

        menuItem = menu.findItem(ViewIds.menu_show_storage_bar);
        menuItem.setChecked(taskList.isColorBarVisible());

        menuItem = menu.findItem(ViewIds.menu_gradient_items);
        menuItem.setChecked(taskList.getListConfig().background == BackgroundStyle.Gradient);

        // Refresh interval in milliseconds
        switch (taskList.getSortMode()) {
        // getSortMode yields the same millisecond values that handleRefreshItem stores through
        // setSortMode, e.g. 10000 checks menu_ten_sec. Any other value leaves every interval item
        // as it was.
        case 1000:
            menuItem = menu.findItem(ViewIds.menu_one_sec);
            menuItem.setChecked(true);
            break;
        case 2000:
            menuItem = menu.findItem(ViewIds.menu_two_sec);
            menuItem.setChecked(true);
            break;
        case 3000:
            menuItem = menu.findItem(ViewIds.menu_three_sec);
            menuItem.setChecked(true);
            break;
        case 4000:
            menuItem = menu.findItem(ViewIds.menu_four_sec);
            menuItem.setChecked(true);
            break;
        case 5000:
            menuItem = menu.findItem(ViewIds.menu_five_sec);
            menuItem.setChecked(true);
            break;
        case 10000:
            menuItem = menu.findItem(ViewIds.menu_ten_sec);
            menuItem.setChecked(true);
            break;
        case 15000:
            menuItem = menu.findItem(ViewIds.menu_fifteen_sec);
            menuItem.setChecked(true);
            break;
        case 30000:
            menuItem = menu.findItem(ViewIds.menu_thirty_sec);
            menuItem.setChecked(true);
            break;
        case 60000:
            menuItem = menu.findItem(ViewIds.menu_one_minute);
            menuItem.setChecked(true);
            break;
        default:
            break;
        }

        switch (taskList.getListConfig().layout) {
        case Simple_List:
            menuItem = menu.findItem(ViewIds.menu_simple_list);
            menuItem.setChecked(true);
            break;
        case Detailed_List:
            menuItem = menu.findItem(ViewIds.menu_detailed_list);
            menuItem.setChecked(true);
            break;
        case Simple_Grid:
            menuItem = menu.findItem(ViewIds.menu_simple_grid);
            menuItem.setChecked(true);
            break;
        case Detailed_Grid:
            menuItem = menu.findItem(ViewIds.menu_detailed_grid);
            menuItem.setChecked(true);
            break;
        default:
            break;
        }

        // The direction is read from the stored SortType through TaskSorter rather than from the
        // item itself, so it follows the type after every toggle.
        sortAscendingItem.setChecked(TaskSorter.isAscending(taskList
                .getSettings()));

        // Ascending and descending variants share one item, and all four RSS and PSS types check
        // the single size item.
        switch (taskList.getSettings()) {
        case IMPORTANCE_LEVEL_ASCENDING:
        case IMPORTANCE_LEVEL_DESCENDING:
            menuItem = menu.findItem(ViewIds.menu_sort_importance_level);
            menuItem.setChecked(true);
            break;
        case NAME_ASCENDING:
        case NAME_DESCENDING:
            menuItem = menu.findItem(ViewIds.menu_sort_name);
            menuItem.setChecked(true);
            break;
        case PROCESS_TYPE_ASCENDING:
        case PROCESS_TYPE_DESCENDING:
            menuItem = menu.findItem(ViewIds.menu_sort_process_type);
            menuItem.setChecked(true);
            break;
        case RSS_SIZE_ASCENDING:
        case RSS_SIZE_DESCENDING:
        case PSS_SIZE_ASCENDING:
        case PSS_SIZE_DESCENDING:
            menuItem = menu.findItem(ViewIds.menu_sort_size);
            menuItem.setChecked(true);
            break;
        case OOM_GROUP_ASCENDING:
        case OOM_GROUP_DESCENDING:
            menuItem = menu.findItem(ViewIds.menu_sort_oom_group);
            menuItem.setChecked(true);
            break;
        default:
            break;
        }

        ListOptions listOptions = taskList.getListConfig();

        menu.findItem(ViewIds.menu_use_colors).setChecked(
                listOptions.colorizeByProcess);

        // These run after the checks above. setupSearchView builds a new view on every call, so
        // each refresh gives the search item a fresh action view and fresh listeners.
        updateProcessIconState();
        updateFilterAllState();
        setupSearchView();
    }

    /**
     * Toggles the storage bar and saves the new state under a key built from the list's prefix, so
     * each prefix keeps its own setting. The bar is created on its first show; when it already
     * exists, it is only made visible and redrawn.
     */
    private boolean handleStorageBarItem(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_show_storage_bar) {
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                if (taskList.getColorBar() == null) {
                    taskList.showColorBar(true);
                } else {
                    taskList.setColorBarVisible(View.VISIBLE);
                    taskList.updateColorBar();
                }
            } else {
                taskList.setColorBarVisible(View.GONE);
            }
            taskList.getPrefs().putBoolean(taskList.getPrefix()
                    + "__show_memory_storage_bar", item.isChecked());
            return true;
        }
        return false;
    }

    /**
     * Toggles colouring by process type in the list config, saves it under a fixed key without the
     * list prefix, then redraws through notifyAdapter.
     */
    private boolean handleColorItem(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_use_colors) {
            item.setChecked(!item.isChecked());

            taskList.getListConfig().colorizeByProcess = item.isChecked();
            taskList.getPrefs().putBoolean("color_process_type",
                    item.isChecked());
            taskList.notifyAdapter();
            return true;
        }
        return false;
    }

    private boolean handlePreferencesItem(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_preferences) {
            taskList.getContext().startActivity(
                    new Intent(taskList.getContext(),
                            TaskManagerPrefs.class));
            return true;
        }
        return false;
    }

    /**
     * Inflating needs both a loaded list and an inflater; without them, inflateMenu returns false
     * without touching the menu.
     */
    private boolean canShowMenu() {
        return taskList.isLoaded() && inflater != null;
    }

    /**
     * The only effect of this item here is starting the list's update thread.
     */
    private boolean handleEndAllItem(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_end_all) {
            taskList.startUpdateThread();
            return true;
        }
        return false;
    }

    /**
     * SearchViewCompat.newSearchView returns null where no native search view exists, and an
     * EditText then stands in. The native view reports through SearchQueryListener and the
     * EditText through SearchTextWatcher; both share the expand listener set below.
     */
    private void setupSearchView() {
        searchView = SearchViewCompat.newSearchView(taskList.getContext());
        if (searchView != null) {
            SearchViewCompat.setOnQueryTextListener(searchView,
                    new SearchQueryListener(this));
        } else {
            // No native search view available, fall back to a plain text field
            searchView = new EditText(taskList.getContext());
            searchView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            EditText searchBox = (EditText) searchView;
            searchBox
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            searchBox.setHint(android.R.string.search_go);
            searchBox.addTextChangedListener(new SearchTextWatcher(this));
        }
        // COLLAPSE_ACTION_VIEW shows the item as an icon that expands into searchView, and that
        // expand and collapse is what drives ActionExpandListener.
        searchItem.setOnActionExpandListener(new ActionExpandListener(this));
        searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
    }

    private boolean handleFloatingItem(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_floating_task_manager) {
            taskList.showFloatingInfo();
            return true;
        }
        return false;
    }

    /**
     * Checking "filter all" fills the ignore list, refreshes the visible tasks, disables the item
     * and saves the ignore list. Once disabled, the item stays so until updateFilterAllState finds
     * a process type that is not ignored. The other three ids open filter dialogs on the list.
     */
    private boolean handleFilterItem(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.menu_filter_all_processes) {
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                taskList.setIgnoreList(TaskListView.getSortOptions());
                taskList.refreshVisibleTasks();
                item.setEnabled(false);
                taskList.getPrefs().saveIgnoreList(taskList.getIgnoreList());
            }
            return true;
        } else if (id == ViewIds.menu_filter_process_type) {
            taskList.showProcessTypeFilter();
            return true;
        } else if (id == ViewIds.menu_filter_oom_group) {
            taskList.showOomFilter();
            return true;
        } else if (id == ViewIds.menu_filter_importance_level) {
            taskList.showImportanceFilter();
            return true;
        }
        return false;
    }

    /**
     * Maps each interval item to milliseconds, e.g. menu_ten_sec gives 10000. -1 marks an id that
     * is not an interval item, so the method returns false and the selection chain moves on.
     */
    private boolean handleRefreshItem(MenuItem item) {
        int id = item.getItemId();
        int refreshSeconds = -1;
        if (id == ViewIds.menu_one_sec)
            refreshSeconds = 1000;
        else if (id == ViewIds.menu_two_sec)
            refreshSeconds = 2000;
        else if (id == ViewIds.menu_three_sec)
            refreshSeconds = 3000;
        else if (id == ViewIds.menu_four_sec)
            refreshSeconds = 4000;
        else if (id == ViewIds.menu_five_sec)
            refreshSeconds = 5000;
        else if (id == ViewIds.menu_ten_sec)
            refreshSeconds = 10000;
        else if (id == ViewIds.menu_fifteen_sec)
            refreshSeconds = 15000;
        else if (id == ViewIds.menu_thirty_sec)
            refreshSeconds = 30000;
        else if (id == ViewIds.menu_one_minute)
            refreshSeconds = 60000;

        if (refreshSeconds != -1) {
            // setSortMode stores the value that getSortMode reads back in updateMenuChecks;
            // saveRefreshRate then persists it from the list.
            taskList.setSortMode(refreshSeconds);
            item.setChecked(true);
            taskList.getPrefs().saveRefreshRate(taskList);
            return true;
        }
        return false;
    }

    /**
     * A null mode means the id is not a layout item, and the method returns false.
     */
    private boolean handleViewModeItem(MenuItem item) {
        int id = item.getItemId();
        ListLayout mode = null;
        if (id == ViewIds.menu_simple_list)
            mode = ListLayout.Simple_List;
        else if (id == ViewIds.menu_detailed_list)
            mode = ListLayout.Detailed_List;
        else if (id == ViewIds.menu_simple_grid)
            mode = ListLayout.Simple_Grid;
        else if (id == ViewIds.menu_detailed_grid)
            mode = ListLayout.Detailed_Grid;

        if (mode != null) {
            taskList.setListLayout(mode, true);
            item.setChecked(true);
            return true;
        }
        return false;
    }

    /**
     * Unchecking switches to Transparent. updateMenuChecks checks this item only when the style is
     * Gradient.
     */
    private boolean handleGradientItem(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_gradient_items) {
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                taskList.setBackgroundStyle(BackgroundStyle.Gradient, true);
            } else {
                taskList.setBackgroundStyle(BackgroundStyle.Transparent, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Handles both the ascending toggle and the sort-field items. For the toggle, the current
     * SortType is swapped for its opposite, e.g. NAME_ASCENDING becomes NAME_DESCENDING, and the
     * method returns inside the switch. For a field item, the direction comes from
     * sortAscendingItem, so choosing size with the box unchecked gives RSS_SIZE_DESCENDING. No
     * menu item here selects a PSS type directly.
     */
    private boolean handleSortItem(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.menu_check_ascending) {
            // Reverse the direction of the current sort type
            item.setChecked(!item.isChecked());

            switch (taskList.getSettings()) {

            case IMPORTANCE_LEVEL_ASCENDING:
                taskList.setSortType(
                        SortType.IMPORTANCE_LEVEL_DESCENDING, true);
                return true;
            case IMPORTANCE_LEVEL_DESCENDING:
                taskList.setSortType(
                        SortType.IMPORTANCE_LEVEL_ASCENDING, true);
                return true;

            case PROCESS_TYPE_ASCENDING:
                taskList.setSortType(SortType.PROCESS_TYPE_DESCENDING,
                        true);
                return true;
            case PROCESS_TYPE_DESCENDING:
                taskList.setSortType(SortType.PROCESS_TYPE_ASCENDING,
                        true);
                return true;

            case RSS_SIZE_ASCENDING:
                taskList.setSortType(SortType.RSS_SIZE_DESCENDING, true);
                return true;
            case RSS_SIZE_DESCENDING:
                taskList.setSortType(SortType.RSS_SIZE_ASCENDING, true);
                return true;

            case PSS_SIZE_ASCENDING:
                taskList.setSortType(SortType.PSS_SIZE_DESCENDING, true);
                return true;
            case PSS_SIZE_DESCENDING:
                taskList.setSortType(SortType.PSS_SIZE_ASCENDING, true);
                return true;

            case NAME_ASCENDING:
                taskList.setSortType(SortType.NAME_DESCENDING, true);
                return true;
            case NAME_DESCENDING:
                taskList.setSortType(SortType.NAME_ASCENDING, true);
                return true;

            case OOM_GROUP_ASCENDING:
                taskList.setSortType(SortType.OOM_GROUP_DESCENDING, true);
                return true;
            case OOM_GROUP_DESCENDING:
                taskList.setSortType(SortType.OOM_GROUP_ASCENDING, true);
                return true;
            }
        }
        // Reached by field items and by a toggle whose current type has no case above.
        SortType sortType = null;
        if (id == ViewIds.menu_sort_name) {
            sortType = sortAscendingItem.isChecked() ? SortType.NAME_ASCENDING
                    : SortType.NAME_DESCENDING;
        } else if (id == ViewIds.menu_sort_size) {
            sortType = sortAscendingItem.isChecked() ? SortType.RSS_SIZE_ASCENDING
                    : SortType.RSS_SIZE_DESCENDING;
        } else if (id == ViewIds.menu_sort_process_type) {
            sortType = sortAscendingItem.isChecked() ? SortType.PROCESS_TYPE_ASCENDING
                    : SortType.PROCESS_TYPE_DESCENDING;
        } else if (id == ViewIds.menu_sort_importance_level) {
            sortType = sortAscendingItem.isChecked() ? SortType.IMPORTANCE_LEVEL_ASCENDING
                    : SortType.IMPORTANCE_LEVEL_DESCENDING;
        } else if (id == ViewIds.menu_sort_oom_group) {
            sortType = sortAscendingItem.isChecked() ? SortType.OOM_GROUP_ASCENDING
                    : SortType.OOM_GROUP_DESCENDING;
        }
        if (sortType != null) {
            taskList.setSortType(sortType, true);
            item.setChecked(true);
            // Refreshed because the process-icon item is enabled only for name and size sorts.
            updateProcessIconState();
            return true;
        }
        return false;
    }

    /**
     * Re-applies the checks to the last inflated menu. Any exception from updateMenuChecks is
     * caught and dropped, so callers never see it.
     */
    public void refreshMenu() {
        if (menu != null) {
            try {
                updateMenuChecks(menu);
            } catch (NullPointerException e) {
            } catch (Exception e) {
            }
        }
    }

    public boolean inflateMenu(Menu menu) {
        if (!canShowMenu()) {
            return false;
        }

        // The items below are looked up only after inflation has filled the menu from the
        // resource.
        inflater.inflate(MenuIds.task_manager, menu);

        filterAllItem = menu
                .findItem(ViewIds.menu_filter_all_processes);
        showProcessIconItem = menu.findItem(ViewIds.menu_show_process_icon);
        searchItem = menu.findItem(ViewIds.menu_search_tasks);
        sortAscendingItem = menu.findItem(ViewIds.menu_check_ascending);

        // Stored before updateMenuChecks so refreshMenu can reuse this menu later.
        this.menu = menu;
        updateMenuChecks(menu);
        return true;
    }

    /**
     * Handlers are tried in order, and || stops at the first one that returns true, so an id
     * claimed by two handlers only reaches the earlier one. Multi-select is handled inline between
     * the two groups.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (handleSortItem(item) || handleFilterItem(item)
                || handleViewModeItem(item) || handleGradientItem(item)
                || handleIconToggle(item) || handleStorageBarItem(item)) {
            result = true;
        } else if (item.getItemId() == ViewIds.menu_multi_select) {
            taskList.getViewConfig().toggleMultiSelect();
            result = true;
        } else if (handleRefreshItem(item) || handleFloatingItem(item)
                || handleEndAllItem(item) || handlePreferencesItem(item)
                || handleColorItem(item)) {
            result = true;
        }
        return result;
    }

    /**
     * Checks the icon item from showSortIndicator and enables it only for name, RSS and PSS sorts.
     * Other sort types disable it without changing its check mark.
     */
    public void updateProcessIconState() {
        if (showProcessIconItem != null) {
            showProcessIconItem.setChecked(taskList.getListConfig().showSortIndicator);
            if (taskList.getSettings() == SortType.NAME_ASCENDING
                    || taskList.getSettings() == SortType.NAME_DESCENDING
                    || taskList.getSettings() == SortType.PSS_SIZE_ASCENDING
                    || taskList.getSettings() == SortType.PSS_SIZE_DESCENDING
                    || taskList.getSettings() == SortType.RSS_SIZE_ASCENDING
                    || taskList.getSettings() == SortType.RSS_SIZE_DESCENDING) {
                showProcessIconItem.setEnabled(true);
            } else {
                showProcessIconItem.setEnabled(false);
            }
        }
    }

    /**
     * Flips the excluded-icon or process-icon item, stores the flag in both the list config and
     * preferences, then redraws. Any other id returns false.
     */
    public boolean handleIconToggle(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_show_excluded_icon) {
            item.setChecked(!item.isChecked());
            taskList.getListConfig().setShowBackupIndicator(item.isChecked());
            taskList.getPrefs().saveShowBackupIndicator(item.isChecked());
            taskList.notifyAdapter();
        } else if (item.getItemId() == ViewIds.menu_show_process_icon) {
            item.setChecked(!item.isChecked());
            taskList.getListConfig().setShowSortIndicator(item.isChecked());
            taskList.getPrefs().saveShowSortIndicator(item.isChecked());
            taskList.notifyAdapter();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Checks and disables the filter-all item while every process type is ignored, and otherwise
     * unchecks and enables it. It does nothing before inflateMenu has set the field.
     */
    public void updateFilterAllState() {
        if (filterAllItem != null) {
            if (taskList.allProcessTypesIgnored()) {
                filterAllItem.setChecked(true);
                filterAllItem.setEnabled(false);
            } else {
                filterAllItem.setChecked(false);
                filterAllItem.setEnabled(true);
            }
        }
    }
}
