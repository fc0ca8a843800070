/*
 * Reads and writes task-list settings through the PreferenceWrapper accessors. Most keys are
 * scoped to one list by prefixing listKey and a double underscore; the boot-killer, process-type
 * colouring and auto-kill keys are shared by all lists. Enum settings are stored as their toString
 * text and matched back against values() when read. Lists of strings are stored as one
 * semicolon-joined string and split on read, so each add or remove method reads the current list,
 * rebuilds the string and writes it back.
 */
package com.valdaza.apps.task.manager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.apps.task.manager.TaskManagerResources;
import com.valdaza.apps.task.manager.adapter.TaskDisplaySettings;
import com.valdaza.apps.task.manager.minfree.TaskListView;
import com.valdaza.apps.task.manager.util.TaskSorter.SortType;
import com.valdaza.apps.util.helper.PreferenceWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TaskPreferences extends PreferenceWrapper {

    /**
     * Prefix for every per-list key; the constructors without a key argument use "main_task_list".
     */
    private String listKey;
    
    /**
     * Entry i of this array sits at the same position as entry i of actionIds; both hold five
     * entries.
     */
    public static final String[] actionNames = new String[] { "app_details_page",
            "kill_task", "app_actions_dialog", "launch_the_app", "select_the_app"
    };

    public static final int[] actionIds = new int[] { TaskManagerResources.id.action_app_details_page,
            TaskManagerResources.id.action_kill_task, TaskManagerResources.id.action_dialog,
            TaskManagerResources.id.action_launch_app, TaskManagerResources.id.action_select_the_app
    };
    
    public TaskPreferences(Context context) {
        this(context, "main_task_list");
    }

    public TaskPreferences(Context context, String listKey) {
        this(PreferenceManager.getDefaultSharedPreferences(context), listKey);
    }

    public TaskPreferences(SharedPreferences preferences) {
        this(preferences, "main_task_list");
    }

    public TaskPreferences(SharedPreferences preferences, String listKey) {
        super(preferences);
        this.listKey = listKey;
    }

    /**
     * Finds the constant whose toString equals the stored text; if nothing matches, such as text
     * left from a removed constant, def is returned. def must be non-null because its toString
     * supplies the fallback text.
     */
    public TaskDisplaySettings.ItemStyle getTaskItemStyle(TaskDisplaySettings.ItemStyle def) {
        String tmpStyle = getString(listKey + "__task_item_style", def.toString());
        for (TaskDisplaySettings.ItemStyle style : TaskDisplaySettings.ItemStyle.values()) {
            if (style.toString().equals(tmpStyle)) {
                def = style;
                break;
            }
        }
        return def;
    }

    /**
     * Same lookup as getTaskItemStyle, applied to list styles under their own key.
     */
    public TaskDisplaySettings.ListStyle getTaskListStyle(TaskDisplaySettings.ListStyle def) {
        String tmpStyle = getString(listKey + "__task_list_style", def.toString());
        for (TaskDisplaySettings.ListStyle style : TaskDisplaySettings.ListStyle.values()) {
            if (style.toString().equals(tmpStyle)) {
                def = style;
                break;
            }
        }
        return def;
    }

    /**
     * Same lookup for the sort order; unmatched stored text yields def.
     */
    public SortType getSortType(SortType def) {
        String tmpType = getString(listKey + "__tasklist_sort_type", def.toString());
        for (SortType sortType : SortType.values()) {
            if (sortType.toString().equals(tmpType)) {
                def = sortType;
                break;
            }
        }
        return def;
    }

    public String getListKey() {
        return listKey;
    }

    /**
     * The key comes from the view's list key rather than this object's listKey. getRefreshInterval
     * reads the value back only when the two keys match.
     */
    public void setRefreshInterval(TaskListView listView) {
        putInt(listView.getListKey() + "__tasklist_refresh_interval", listView.getRefreshInterval());
    }

    /**
     * Joins the filters with semicolons, so ["a", "b"] is stored as "a;b". An empty list stores
     * "", which getFilters splits into one empty entry instead of falling back to the defaults.
     */
    public void setFilters(List<String> filters) {
        String filtersString = "";
        for (String filter : filters) {
            if (filtersString.length() > 0) {
                filtersString += ";";
            }
            filtersString += filter;
        }
        putString(listKey + "__tasklist_filters", filtersString);
    }

    /**
     * Rebuilds the list from the sorted copy, so the stored order becomes sorted. Every copy equal
     * to packageName is dropped.
     */
    public void removeIgnoredPackage(String packageName) {
        List<String> sortedIgnoreList = getSortedIgnoreList();
        StringBuilder packages = new StringBuilder();
        for (String ignored : sortedIgnoreList) {
            if (!ignored.equals(packageName)) {
                if (packages.toString().length() > 0) {
                    packages.append(";");
                }
                packages.append(ignored);
            }
        }
        putString(listKey + "__task_ignore_list", packages.toString());
    }

    /**
     * Writes the given names first, in their given order, then every previously stored name not
     * among them, in sorted order. For example, stored "c;a" with packageNames ["b"] becomes
     * "b;a;c".
     */
    public void setIgnoredPackages(String[] packageNames) {
        List<String> sortedIgnoreList = getSortedIgnoreList();
        List<String> tmpList = Arrays.asList(packageNames);

        StringBuilder packages = new StringBuilder();
        for (String ignored : packageNames) {
            if (packages.toString().length() > 0) {
                packages.append(";");
            }
            packages.append(ignored);
        }

        for (String ignored : sortedIgnoreList) {
            if (!tmpList.contains(ignored)) {
                if (packages.toString().length() > 0) {
                    packages.append(";");
                }
                packages.append(ignored);
            }
        }
        putString(listKey + "__task_ignore_list", packages.toString());
    }

    public boolean getShowExcludedIcon(boolean def) {
        return getBoolean(listKey + "__show_excluded_icon", def);
    }

    /**
     * When nothing is stored, the result uses the Detailed_Grid list style and the Gradient item
     * style, and the three flags are true.
     */
    public TaskDisplaySettings createSettings() {
        return new TaskDisplaySettings().setListStyle(getDefaultListStyle())
                .setItemStyle(getDefaultItemStyle())
                .setShowExcludedIcon(isShowExcludedIcon())
                .setShowProcessTypeIcon(isShowProcessTypeIcon())
                .setColorProcessType(isColorProcessType());
    }

    public void setTaskItemStyle(TaskDisplaySettings.ItemStyle itemStyle) {
        putString(listKey + "__task_item_style", itemStyle.toString());
    }

    public void setTaskListStyle(TaskDisplaySettings.ListStyle listStyle) {
        putString(listKey + "__task_list_style", listStyle.toString());
    }

    public void setSortType(SortType sortType) {
        putString(listKey + "__tasklist_sort_type", sortType.toString());
    }

    public void setShowExcludedIcon(boolean showExcludedIcon) {
        putBoolean(listKey + "__show_excluded_icon", showExcludedIcon);
    }

    /**
     * Works on the global boot-killer key, which is not scoped by listKey. For example, stored
     * "x;y;z" with names ("y") becomes "x;z".
     */
    public void removeBootKillers(String... names) {
        List<String> bootKillers = getBootKillers();
        List<String> tmpList = Arrays.asList(names);
        StringBuilder packages = new StringBuilder();
        for (String name : bootKillers) {
            if (!tmpList.contains(name)) {
                if (packages.toString().length() > 0) {
                    packages.append(";");
                }
                packages.append(name);
            }
        }
        putString("task_manager_boot_killer", packages.toString());
    }

    /**
     * Keeps the stored names in their order and appends each new name that was not in the list
     * read at the start. A name repeated inside names is appended each time, so "x" with ("y",
     * "y") becomes "x;y;y".
     */
    public void addBootKillers(String... names) {
        List<String> bootKillers = getBootKillers();
        StringBuilder packages = new StringBuilder();
        for (String name : bootKillers) {
            if (packages.toString().length() > 0) {
                packages.append(";");
            }
            packages.append(name);
        }
        for (String name : names) {
            if (!bootKillers.contains(name)) {
                if (packages.toString().length() > 0) {
                    packages.append(";");
                }
                packages.append(name);
            }
        }
        putString("task_manager_boot_killer", packages.toString());
    }

    /**
     * Global key, shared by all lists, that defaults to true.
     */
    public boolean isColorProcessType() {
        return getBoolean("color_process_type", true);
    }

    public boolean getShowProcessTypeIcon(boolean def) {
        return getBoolean(listKey + "__show_process_type_icon", def);
    }

    public TaskDisplaySettings.ItemStyle getDefaultItemStyle() {
        return getTaskItemStyle(TaskDisplaySettings.ItemStyle.Gradient);
    }

    public void setShowProcessTypeIcon(boolean showProcessTypeIcon) {
        putBoolean(listKey + "__show_process_type_icon", showProcessTypeIcon);
    }

    public TaskDisplaySettings.ListStyle getDefaultListStyle() {
        return getTaskListStyle(TaskDisplaySettings.ListStyle.Detailed_Grid);
    }

    public boolean getFastScrollEnabled(boolean def) {
        return getBoolean(listKey + "__tasklist_enable_fastscroll", def);
    }

    public boolean isShowExcludedIcon() {
        return getShowExcludedIcon(true);
    }

    public boolean isShowProcessTypeIcon() {
        return getShowProcessTypeIcon(true);
    }

    public SortType getDefaultSortType() {
        return getSortType(SortType.PROCESS_TYPE_ASCENDING);
    }

    /**
     * Returns a new mutable list. When the key was never written, it is filled from
     * TaskListView.getFilterValues().
     */
    public List<String> getFilters() {
        List<String> filters = new ArrayList<String>();
        String filterString = getString(listKey + "__tasklist_filters", null);
        if (filterString == null) {
            filters.addAll(TaskListView.getFilterValues());
        } else {
            String[] list = filterString.split(";");
            for (String filter : list) {
                filters.add(filter);
            }
        }
        return filters;
    }

    public int getRefreshInterval() {
        // Returns 5000 when this list has no stored interval.
        return getInt(listKey + "__tasklist_refresh_interval", 5000);
    }

    /**
     * Stores "" rather than removing the key, so getIgnoreList afterwards returns a one-element
     * array holding "" instead of null.
     */
    public void clearIgnoreList() {
        putString(listKey + "__task_ignore_list", "");
    }

    /**
     * Returns null only when the key was never written; otherwise the semicolon-split entries are
     * returned.
     */
    public String[] getIgnoreList() {
        String tmp = getString(listKey + "__task_ignore_list", null);
        return tmp != null ? tmp.split(";") : null;
    }

    /**
     * Never returns null. The list is empty when nothing is stored and is otherwise sorted in
     * natural String order.
     */
    public List<String> getSortedIgnoreList() {
        List<String> result = new ArrayList<String>();
        String[] tmp = getIgnoreList();
        if (tmp != null) {
            result.addAll(Arrays.asList(tmp));
        }
        Collections.sort(result);
        return result;
    }

    public void clearBootKillers() {
        putString("task_manager_boot_killer", "");
    }

    /**
     * The length check makes both an unset key and a cleared "" give an empty list.
     */
    public List<String> getBootKillers() {
        List<String> result = new ArrayList<String>();
        String tmp = getString("task_manager_boot_killer", null);
        if (tmp != null && tmp.length() > 0) {
            result.addAll(Arrays.asList(tmp.split(";")));
        }
        return result;
    }

    /**
     * Global switch that defaults to false when unset.
     */
    public boolean isAutoKillEnabled() {
        return getBoolean("let_chuck_norris_kill_your_tasks", false);
    }

    /**
     * Per-list flag that defaults to true when unset.
     */
    public boolean isShowSystemProcesses() {
        return getBoolean(listKey + "__show_system_processes", true);
    }
}
