/*
 * Reads and writes task-list settings in shared preferences through the Prefs base class. Most
 * keys are built by appending a TaskListPrefs suffix to mBaseKey, so several task lists keep
 * separate settings. The root-kill flag, item colors and the startup-killer package list use fixed
 * keys shared by all lists. Lists are stored as single semicolon-joined strings: each update reads
 * the current list, rebuilds the whole string and writes it back. Enum settings are stored by
 * their toString and matched back against values(), falling back to a default.
 */
package com.valdaza.apps.task.manager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.util.main.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TaskPrefs extends Prefs {

    // General Settings
    public static final String KEY_COLOR_TASK_ITEMS = "color_process_type";
    public static final String KEY_SHOWED_FLOATING_WINDOW_DETAILS = "showed_floating_task_manager_info";
    public static final String KEY_KILL_WITH_ROOT = "let_chuck_norris_kill_your_tasks";

    public static final String KEY_TASK_ITEM_CLICK_ACTION = "task_item_click_action";
    public static final String KEY_TASK_ITEM_LONG_CLICK_ACTION = "task_item_long_click_action";

    // Click Actions
    public static final String PREF_DEFAULT_ITEM_CLICK_ACTION = "app_actions_dialog"; // Show action dialog
    public static final String PREF_DEFAULT_ITEM_LONG_CLICK_ACTION = "app_details_page"; // App details page
    /**
     * Parallel to CLICK_ACTIONS: the string id at each index labels the action value at the same
     * index, so both arrays must be reordered together. The two defaults above are the values at
     * indexes 2 and 0.
     */
    public static final int[] CLICK_ACTION_STRING_IDS = {
            R.string.action_app_details_page, // 0
            R.string.action_kill_task, // 1
            R.string.action_dialog, // 2
            R.string.action_launch_app, // 3
            R.string.action_select_the_app // 4
    };
    public static final String[] CLICK_ACTIONS = {
            "app_details_page",
            "kill_task",
            "app_actions_dialog",
            "launch_the_app",
            "select_the_app"
    };

    /**
     * Prefix for every per-list key; the one-argument constructors set it to
     * TaskLoader.DEFAULT_TASK_LIST_KEY, which makes the ignore list written here the one
     * TaskLoader reads.
     */
    private String mBaseKey;

    public TaskPrefs(Context ctx) {
        this(ctx, TaskLoader.DEFAULT_TASK_LIST_KEY);
    }

    /**
     * Wraps the given preferences object, which may be a different file from the default one
     * TaskLoader reads.
     */
    public TaskPrefs(SharedPreferences prefs) {
        this(prefs, TaskLoader.DEFAULT_TASK_LIST_KEY);
    }

    public TaskPrefs(Context ctx, String baseKey) {
        this(PreferenceManager.getDefaultSharedPreferences(ctx), baseKey);
    }

    public TaskPrefs(SharedPreferences prefs, String baseKey) {
        super(prefs);
        mBaseKey = baseKey;
    }

    public String getBaseKey() {
        return mBaseKey;
    }

    /**
     * Redirects all later per-list reads and writes to another set of keys; values already stored
     * under the old prefix are not moved.
     */
    public void setBaseKey(String baseKey) {
        mBaseKey = baseKey;
    }

    /**
     * Writes five separate preferences, four under the current base key and item colors under a
     * key shared by all lists.
     */
    public void saveAdapterPrefs(final TaskListAdapterPrefs adapterPrefs) {
        saveTaskItemStyle(adapterPrefs.taskItemStyle);
        saveTaskListStyle(adapterPrefs.taskListStyle);
        setShowProcessTypeIcon(adapterPrefs.showProcessIcon);
        saveShowTaskItemColors(adapterPrefs.showColors);
        setShowExcludedIcon(adapterPrefs.showExcludedIcon);
    }

    /**
     * Missing settings take the built-in defaults: Detailed_Grid list style, Gradient item style,
     * and icons and colors shown.
     */
    public TaskListAdapterPrefs getTaskListAdapterPrefs() {
        return new TaskListAdapterPrefs()
                .setTaskListStyle(getTaskListStyle())
                .setTaskItemStyle(getTaskItemStyle())
                .setShowExcludedIcon(showExcludedIcon())
                .setShowProcessIcon(showProcessTypeIcon())
                .setShowColors(showTaskItemColors());
    }

    public boolean showTaskItemColors() {
        return getBoolean(KEY_COLOR_TASK_ITEMS, true);
    }

    public void saveShowTaskItemColors(boolean show) {
        setBoolean(KEY_COLOR_TASK_ITEMS, show);
    }

    public TaskListAdapterPrefs.TaskItemStyle getTaskItemStyle() {
        return getTaskItemStyle(TaskListAdapterPrefs.TaskItemStyle.Gradient);
    }

    /**
     * The stored string is compared with each constant's toString; a missing key yields item's own
     * string and so item, and a stored value matching no constant also falls back to item.
     */
    public TaskListAdapterPrefs.TaskItemStyle getTaskItemStyle(TaskListAdapterPrefs.TaskItemStyle item) {
        String mValue = getString(mBaseKey + TaskListPrefs.KEY_TASK_ITEM_STYLE, item.toString());
        for (TaskListAdapterPrefs.TaskItemStyle type : TaskListAdapterPrefs.TaskItemStyle.values()) {
            if (type.toString().equals(mValue)) {
                return type;
            }
        }
        return item;
    }

    public void saveTaskItemStyle(final TaskListAdapterPrefs.TaskItemStyle item) {
        setString(mBaseKey + TaskListPrefs.KEY_TASK_ITEM_STYLE, item.toString());
    }

    public TaskListAdapterPrefs.TaskListStyle getTaskListStyle() {
        return getTaskListStyle(TaskListAdapterPrefs.TaskListStyle.Detailed_Grid);
    }

    public TaskListAdapterPrefs.TaskListStyle getTaskListStyle(TaskListAdapterPrefs.TaskListStyle listStyle) {
        String mValue = getString(mBaseKey + TaskListPrefs.KEY_TASK_LIST_STYLE, listStyle.toString());
        for (TaskListAdapterPrefs.TaskListStyle type : TaskListAdapterPrefs.TaskListStyle.values()) {
            if (type.toString().equals(mValue)) {
                return type;
            }
        }
        return listStyle;
    }

    public void saveTaskListStyle(final TaskListAdapterPrefs.TaskListStyle listStyle) {
        setString(mBaseKey + TaskListPrefs.KEY_TASK_LIST_STYLE, listStyle.toString());
    }

    /**
     * Defaults to true when the current base key has no saved choice.
     */
    public boolean showExcludedIcon() {
        return showExcludedIcon(true);
    }

    public boolean showExcludedIcon(boolean def) {
        return getBoolean(mBaseKey + TaskListPrefs.KEY_SHOW_EXCLUDED_ICON, def);
    }

    public void setShowExcludedIcon(TaskListAdapterPrefs prefs) {
        setShowExcludedIcon(prefs.showExcludedIcon);
    }

    public void setShowExcludedIcon(boolean show) {
        setBoolean(mBaseKey + TaskListPrefs.KEY_SHOW_EXCLUDED_ICON, show);
    }

    public boolean showProcessTypeIcon() {
        return showProcessTypeIcon(true);
    }

    public boolean showProcessTypeIcon(boolean def) {
        return getBoolean(mBaseKey + TaskListPrefs.KEY_SHOW_PROCESS_TYPE_ICON, def);
    }

    public void setShowProcessTypeIcon(TaskListAdapterPrefs prefs) {
        setShowProcessTypeIcon(prefs.showProcessIcon);
    }

    public void setShowProcessTypeIcon(boolean show) {
        setBoolean(mBaseKey + TaskListPrefs.KEY_SHOW_PROCESS_TYPE_ICON, show);
    }

    public TaskSorter.SortType getSortType() {
        return getSortType(TaskSorter.SortType.PROCESS_TYPE_ASCENDING);
    }

    /**
     * Same lookup as the style getters; the no-argument form falls back to PROCESS_TYPE_ASCENDING.
     */
    public TaskSorter.SortType getSortType(TaskSorter.SortType defType) {
        String mValue = getString(mBaseKey + TaskListPrefs.KEY_SORT_TYPE, defType.toString());
        for (TaskSorter.SortType type : TaskSorter.SortType.values()) {
            if (type.toString().equals(mValue)) {
                return type;
            }
        }
        return defType;
    }

    public void saveSortType(final TaskSorter.SortType sortType) {
        setString(mBaseKey + TaskListPrefs.KEY_SORT_TYPE, sortType.toString());
    }

    /**
     * Joins with semicolons and no trailing separator, so ["A","B"] is stored as "A;B"; a name
     * containing a semicolon would be split apart when read back.
     */
    public void saveTaskListFilters(final List<String> types) {
        String typeString = "";
        for (String type : types) {
            if (typeString.length() > 0) {
                typeString += ";";
            }
            typeString += type;
        }
        setString(mBaseKey + TaskListPrefs.KEY_TASK_FILTERS, typeString);
    }

    /**
     * With no stored value every filter from TaskList.getAllFilters is returned; otherwise the
     * stored string is split back on semicolons.
     */
    public List<String> getTaskListFilters() {
        List<String> _types = new ArrayList<>();
        String mTypeString = getString(mBaseKey + TaskListPrefs.KEY_TASK_FILTERS, null);
        if (mTypeString == null) {
            _types.addAll(TaskList.getAllFilters());
        } else {
            for (String mType : mTypeString.split(";")) {
                _types.add(mType);
            }
        }
        return _types;
    }

    public boolean enableFastScroll() {
        return enableFastScroll(true);
    }

    public boolean enableFastScroll(boolean def) {
        return getBoolean(mBaseKey + TaskListPrefs.KEY_ENABLE_FASTSCROLL, def);
    }

    /**
     * The key comes from the given TaskList's own key, not mBaseKey, so this can write the
     * interval for a different list than the one this object reads from.
     */
    public void saveRefreshInterval(TaskList taskLoader) {
        setInt(taskLoader.getKey() + TaskListPrefs.KEY_REFRESH_INTERVAL, taskLoader.getRefreshInterval());
    }

    /**
     * Returns 5000 when no interval has been saved under the current base key.
     */
    public int getRefreshInterval() {
        return getInt(mBaseKey + TaskListPrefs.KEY_REFRESH_INTERVAL, 5000);
    }

    // Ignore list
    public void clearIgnoreList() {
        setString(mBaseKey + TaskListPrefs.KEY_IGNORE_LIST, "");
    }

    public void addTaskToIgnoreList(Task task) {
        addTaskToIgnoreList(task.processName);
    }

    /**
     * The new name goes first, followed by the previous entries minus any equal to it, so adding
     * an existing name does not duplicate it. With stored "b;c", adding "a" writes "a;b;c" and
     * adding "c" writes "c;b"; reading sorts again, so stored order does not reach callers.
     */
    public void addTaskToIgnoreList(String task) {
        List<String> prevList = getIgnoreList();
        final StringBuilder sb = new StringBuilder();
        sb.append(task);
        for (String t : prevList) {
            if (!t.equals(task)) {
                sb.append(";" + t);
            }
        }
        setString(mBaseKey + TaskListPrefs.KEY_IGNORE_LIST, sb.toString());
    }

    public void addTasksToIgnoreList(Task[] tasks) {
        String[] _ignoreTasks = new String[tasks.length];
        for (int x = 0; x < tasks.length; x++) {
            _ignoreTasks[x] = tasks[x].processName;
        }
        addTasksToIgnoreList(_ignoreTasks);
    }

    public void addTasksToIgnoreList(List<Task> tasks) {
        String[] _ignoreTasks = new String[tasks.size()];
        for (int x = 0; x < tasks.size(); x++) {
            _ignoreTasks[x] = tasks.get(x).processName;
        }
        addTasksToIgnoreList(_ignoreTasks);
    }

    /**
     * New names are written first, then each previous name not among them; duplicates inside the
     * given array are written as given. With stored "a;b" and tasks {"b","c"} the result is
     * "b;c;a".
     */
    public void addTasksToIgnoreList(String[] tasks) {
        List<String> prevList = getIgnoreList();
        List<String> toAddList = Arrays.asList(tasks);
        StringBuilder sb = new StringBuilder();
        for (String t : tasks) {
            if (sb.toString().length() > 0) {
                sb.append(";");
            }
            sb.append(t);
        }
        for (String t : prevList) {
            if (!toAddList.contains(t)) {
                if (sb.toString().length() > 0) {
                    sb.append(";");
                }
                sb.append(t);
            }
        }
        setString(mBaseKey + TaskListPrefs.KEY_IGNORE_LIST, sb.toString());
    }

    public void removeTaskFromIgnoreList(Task task) {
        removeTaskFromIgnoreList(task.processName);
    }

    /**
     * Rewrites the list without every entry equal to the name; a name not present leaves the same
     * entries, only re-sorted.
     */
    public void removeTaskFromIgnoreList(String task) {
        List<String> prevList = getIgnoreList();
        final StringBuilder sb = new StringBuilder();
        for (String t : prevList) {
            if (!t.equals(task)) {
                if (sb.toString().length() > 0) {
                    sb.append(";");
                }
                sb.append(t);
            }
        }
        setString(mBaseKey + TaskListPrefs.KEY_IGNORE_LIST, sb.toString());
    }

    /**
     * Returns null when nothing is stored; getIgnoreList turns that into an empty list.
     */
    public String[] getIgnoreListArray() {
        String mIgnoreStrings = getString(mBaseKey + TaskListPrefs.KEY_IGNORE_LIST, null);
        if (mIgnoreStrings != null) {
            return mIgnoreStrings.split(";");
        }
        return null;
    }

    public List<String> getIgnoreList() {
        List<String> ignoreList = new ArrayList<>();
        String[] ignoreArray = getIgnoreListArray();
        if (ignoreArray != null) {
            ignoreList.addAll(Arrays.asList(ignoreArray));
        }
        Collections.sort(ignoreList);
        return ignoreList;
    }

    // Boot Killer Prefs
    public void clearStartupKillerPackageList() {
        setString(BootKillerPrefs.KEY_BOOT_KILLER_LIST, "");
    }

    /**
     * Remaining packages keep their stored order; packages not in the list are ignored.
     */
    public void removePackagesFromStartupKiller(String... packages) {
        List<String> prevList = getStartupKillerPackageList();
        List<String> rmList = Arrays.asList(packages);
        StringBuilder list = new StringBuilder();
        for (String s : prevList) {
            if (!rmList.contains(s)) {
                if (list.toString().length() > 0) {
                    list.append(";");
                }
                list.append(s);
            }
        }
        setString(BootKillerPrefs.KEY_BOOT_KILLER_LIST, list.toString());
    }

    /**
     * Existing entries keep their order and new ones are appended; only the previously stored list
     * is checked for duplicates, so a package passed twice in one call is appended twice.
     */
    public void addPackagesToStartupKiller(String... packages) {
        List<String> items = getStartupKillerPackageList();
        StringBuilder list = new StringBuilder();
        for (String s : items) {
            if (list.toString().length() > 0) {
                list.append(";");
            }
            list.append(s);
        }
        for (String s : packages) {
            if (!items.contains(s)) {
                if (list.toString().length() > 0) {
                    list.append(";");
                }
                list.append(s);
            }
        }
        setString(BootKillerPrefs.KEY_BOOT_KILLER_LIST, list.toString());
    }

    /**
     * Both a missing value and a zero-length one give an empty list.
     */
    public List<String> getStartupKillerPackageList() {
        List<String> list = new ArrayList<>();
        String prefList = getString(BootKillerPrefs.KEY_BOOT_KILLER_LIST, null);
        if (prefList != null && prefList.length() > 0) {
            list.addAll(Arrays.asList(prefList.split(";")));
        }
        return list;
    }

    /**
     * Fixed key, so the setting applies to every task list whatever mBaseKey is.
     */
    public boolean isKillWithRootEnabled() {
        return getBoolean(KEY_KILL_WITH_ROOT, false);
    }

    public void setKillWithRoot(boolean enabled) {
        setBoolean(KEY_KILL_WITH_ROOT, enabled);
    }

    /**
     * Defaults to true when the current list has no saved choice.
     */
    public boolean showSystemProcesses() {
        return getBoolean(mBaseKey + TaskListPrefs.KEY_SHOW_SYSTEM_PROCESSES, true);
    }

    /**
     * Keys used without the base-key prefix; only KEY_BOOT_KILLER_LIST is read or written in this
     * class.
     */
    public static final class BootKillerPrefs {

        // Boot Killer
        public static final String KEY_BOOT_KILLER_ENABLED = "boot_killer_enabled";
        public static final String KEY_BOOT_KILLER_LIST = "task_manager_boot_killer";
        public static final String KEY_KILL_AS_ROOT = "boot_killer_chuck_norris";

    }

    /**
     * Suffixes appended to a base key; KEY_IGNORE_LIST has the same value as
     * TaskLoader.KEY_IGNORE_LIST, so both classes address the same stored ignore list.
     */
    public static final class TaskListPrefs {

        // Ignore List
        public static final String KEY_IGNORE_LIST = "__task_ignore_list";
        public static final String KEY_CREATED_DEFAULT_IGNORE_LIST = "__created_default_ignore_list";

        // Show process types
        public static final String KEY_SHOW_SYSTEM_PROCESSES = "__show_system_processes";
        public static final String KEY_SHOW_PROCESS_TYPE_ICON = "__show_process_type_icon";
        public static final String KEY_SHOW_EXCLUDED_ICON = "__show_excluded_icon";

        // TaskList Preferences
        public static final String KEY_SORT_TYPE = "__tasklist_sort_type";
        public static final String KEY_TASK_FILTERS = "__tasklist_filters";
        public static final String KEY_ENABLE_FASTSCROLL = "__tasklist_enable_fastscroll";
        public static final String KEY_REFRESH_INTERVAL = "__tasklist_refresh_interval";
        public static final String KEY_TASK_ITEM_STYLE = "__task_item_style";
        public static final String KEY_TASK_LIST_STYLE = "__task_list_style";

        // Storage Bar
        public static final String KEY_SHOW_STORAGE_BAR = "__show_memory_storage_bar";

        // Defaults
        public static final boolean DEFAULT_SHOW_STORAGE_BAR_BOOL = false;

    }

}
