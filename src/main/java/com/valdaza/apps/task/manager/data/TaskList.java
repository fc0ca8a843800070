/*
 * Shows running processes as a list or grid and lets the user filter, sort, search, select, kill
 * and ignore them. Loads run on worker threads through TaskLoader, and the results are posted back
 * through sHandler into setTasks. setTasks fills mTasks with every loaded task. filter() then
 * rebuilds mListItems, the visible subset, and sorts both lists. A repeating refresh loop reloads
 * tasks on each interval and merges them into mTasks through updateTasks. Filter keys, sort type,
 * click actions and ignore-list entries are read from and written to a TaskPrefs scoped by the
 * list key. The most recently built instance is reachable through a static field.
 */
package com.valdaza.apps.task.manager.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.fragments.AppActionsDialog;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.linearcolorbar.StorageBar;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.activities.TaskManagerActivity;
import com.valdaza.apps.task.manager.adpater.TaskListAdapter;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs;
import com.valdaza.apps.task.manager.menu.MultiSelTasksMode;
import com.valdaza.apps.task.manager.menu.TaskListMenu;
import com.valdaza.apps.task.manager.service.FloatingTaskManager;
import com.valdaza.apps.task.manager.types.ProcessType;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.task.manager.util.TaskSorter;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.valdaza.apps.views.BaseListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import wei.mark.standout.StandOutWindow;

/**
 * Registers itself in its constructor as the item click, long-click and icon click listener, so
 * all taps pass through onItemClick, onItemLongClick and onIconClick below.
 */
public class TaskList extends BaseListView
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        TaskListAdapter.OnIconClickListener {

    private static final String TAG = "TaskList";

    /**
     * Used as the TaskPrefs base key when no key is given. Per-list flags such as the default
     * ignore list and storage bar are stored under getKey() plus a suffix, so each key keeps its
     * own settings.
     */
    public static final String DEFAULT_TASK_LIST_KEY = "main_task_list";
    public static final int DEFAULT_REFRESH_RATE = 5000;
    protected OnUpdateOptionsMenuListener mOnUpdateOptionsMenuListener;
    /**
     * Set by setTasks. While it is false, or while mTasks is empty, loads and refreshes hide the
     * list and show progress.
     */
    private boolean mIsTasksLoaded;
    /**
     * mRefreshUi keeps the refresh loop in refreshUi repeating. mIsRefreshingUi is true while a
     * loop thread runs, and callers check it so they do not start a second loop.
     */
    private boolean mRefreshUi, mIsRefreshingUi;
    private TaskLoader mTaskLoader;
    private TaskPrefs mTaskPrefs;
    private TaskListMenu mTaskListMenu;
    private MultiSelTasksMode mActionModeMultiSel;
    private boolean mMultiSelectMode;
    private PackageManager mPackageManager;
    private ActivityManager mActivityManager;
    private DriveHelper mDriveHelper;
    private DropboxHelper mDropboxHelper;
    private BoxHelper mBoxHelper;
    private TaskListAdapter mAdapter;
    /**
     * Every task from the last load or merge. The reference is kept for the object's life;
     * setTasks clears and refills it rather than replacing it.
     */
    private List<Task> mTasks;
    /**
     * The subset of mTasks that passes the filters, or the search query. Selection, kill-all and
     * the memory total all work on this list only.
     */
    private List<Task> mListItems;
    private StorageBar mStorageBar;
    private TaskSorter.SortType mSortType;
    /**
     * Holds string keys for process types, OOM groups and importance levels. A task is shown only
     * when each of its relevant keys is present.
     */
    private List<String> mFilters;
    /**
     * Compared with TaskPrefs.CLICK_ACTIONS entries in handleClick to choose what a tap or long
     * press does.
     */
    private String mClickAction, mLongClickAction;
    private boolean mShowSystemProcesses, mKillTasksWithRoot;
    /**
     * In milliseconds, because it is passed to Thread.sleep and Handler.postDelayed.
     */
    private int mRefreshInterval;
    /**
     * Each constructor overwrites this, so it points at the last instance built. onDestroy of any
     * instance sets it to null.
     */
    private static TaskList taskList;

    /**
     * When true, a tap kills the task at once, while long presses and icon clicks are ignored.
     */
    private boolean mIsFloatingWindow;
    private OnIgnoreListUpdateListener mOnIgnoreListUpdateListener;

    /**
     * Uses the root view of the activity's content view as the container, with the default key.
     */
    public TaskList(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView(),
                DEFAULT_TASK_LIST_KEY);
    }

    public TaskList(Activity activity, String key) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView(), key);
    }

    public TaskList(Context context, ViewGroup viewGroup) {
        this(context, viewGroup, DEFAULT_TASK_LIST_KEY);
    }

    /**
     * Reads every preference once here. onResume later re-reads the kill mode, system-process
     * visibility and click actions, but not the sort type, filters or interval.
     */
    public TaskList(Context context, ViewGroup viewGroup, String key) {
        super(context, viewGroup);
        mTasks = new ArrayList<Task>();
        mListItems = new ArrayList<Task>();
        mTaskPrefs = new TaskPrefs(context, key);
        mPackageManager = context.getPackageManager();
        mActivityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mTaskLoader = TaskLoader.getInstance(context);
        mActionModeMultiSel = new MultiSelTasksMode(this);
        mTaskListMenu = new TaskListMenu(this);
        mAdapter = new TaskListAdapter(this);
        mKillTasksWithRoot = mTaskPrefs.isKillWithRootEnabled();
        mShowSystemProcesses = mTaskPrefs.showSystemProcesses();
        mClickAction = mTaskPrefs.getString("task_item_click_action",
                "app_actions_dialog");
        mLongClickAction = mTaskPrefs.getString("task_item_long_click_action",
                "app_details_page");
        mSortType = mTaskPrefs.getSortType();
        mFilters = mTaskPrefs.getTaskListFilters();
        mRefreshInterval = mTaskPrefs.getRefreshInterval();
        // Replaces any earlier instance held by the static accessor.
        taskList = this;

        setUniversalAdapter(mAdapter);
        setFastScrollEnabled(mTaskPrefs.enableFastScroll(true));
        setNumColumns(-1);
        setSelector(R.drawable.list_item);
        setListStyle();
        // Listeners go to both the list view and the grid view, so switching styles keeps the same
        // click behaviour.
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        setOnIconClickListener(this);
    }

    /**
     * Drive is checked first, then Box when Drive does not handle the result. A result Drive
     * consumes rebuilds its helper. Returns true only when one of them handles the request.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mDriveHelper != null) {
            if (mDriveHelper.onActivityResult(requestCode, resultCode, data)) {
                mDriveHelper = new DriveHelper(mContext).init(false);
                return true;
            }
        }
        // Box's own answer is returned, so false from Box means nobody handled the result.
        if (mBoxHelper != null)
            return mBoxHelper.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    /**
     * The refresh loop checks this flag only after each sleep, so one more reload can still occur
     * after pausing.
     */
    public void onPause() {
        mRefreshUi = false;
    }

    /**
     * Re-reads the settings a user may have changed while this view was paused.
     */
    public void onResume() {
        mKillTasksWithRoot = mTaskPrefs.isKillWithRootEnabled();
        mShowSystemProcesses = mTaskPrefs.showSystemProcesses();
        mClickAction = mTaskPrefs.getString("task_item_click_action",
                "app_actions_dialog");
        mLongClickAction = mTaskPrefs.getString("task_item_long_click_action",
                "app_details_page");

        // Redraws only when the colour setting has changed, which avoids a needless adapter
        // refresh on every resume.
        if (mTaskPrefs.showTaskItemColors() != getAdapterPrefs().showColors) {
            getAdapterPrefs().showColors = mTaskPrefs.showTaskItemColors();
            notifyDataSetChanged();
        }

        // Exceptions from the cloud helpers are ignored, so resume carries on to the refresh
        // below.
        if (mDropboxHelper != null) {
            try {
                mDropboxHelper.onActivityResume();
            } catch (Exception e) {
            }
        }

        if (mBoxHelper != null) {
            try {
                mBoxHelper.onResume();
            } catch (Exception e) {
            }
        }

        // If a loop is still running, for example after a pause and resume within one sleep,
        // setting the flag keeps that loop going instead of starting a second thread.
        if (!mIsRefreshingUi) refreshUi(mRefreshInterval, true);
        else mRefreshUi = true;
    }

    public void onDestroy() {
        taskList = null;
    }

    /**
     * Only forwards to the listener. Nothing happens when no listener is set.
     */
    public void updateOptionsMenu() {
        if (mOnUpdateOptionsMenuListener != null)
            mOnUpdateOptionsMenuListener.onUpdateOptionsMenu();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return mTaskListMenu.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return mTaskListMenu.onOptionsItemSelected(item);
    }

    /**
     * Each call notifies the adapter and updates the action mode, so checkAll over 20 visible
     * tasks triggers 20 notifications.
     */
    public void checkTask(Task task, boolean isChecked) {
        task.setChecked(isChecked);
        notifyDataSetChanged();
        mActionModeMultiSel.update();
    }

    public void toggleCheck(Task task) {
        checkTask(task, !task.isChecked);
    }

    /**
     * Inverts every visible task, so checked ones become unchecked and unchecked ones become
     * checked.
     */
    public void toggleSelectedTasks() {
        for (Task task : mListItems) toggleCheck(task);
    }

    public void checkAll() {
        for (Task task : mListItems) checkTask(task, true);
    }

    public void checkNone() {
        for (Task task : mListItems) checkTask(task, false);
    }

    /**
     * Only visible tasks count. A checked task hidden by a filter or query is left out.
     */
    public List<Task> getSelectedTasks() {
        List<Task> list = new ArrayList<>();
        for (Task task : mListItems) if (task.isChecked) list.add(task);
        return list;
    }

    public Task[] getSelectedTasksArray() {
        return getSelectedTasks().toArray(new Task[0]);
    }

    public List<AppInfo> getSelectedApps() {
        List<Task> tasks = getSelectedTasks();
        List<AppInfo> list = new ArrayList<>();
        for (Task task : tasks) {
            // Tasks whose AppInfo lookup returns null are skipped, so this list can be shorter
            // than getSelectedTasks.
            AppInfo appInfo = task.getAppInfo(getPackageManager(), 0);
            if (appInfo != null) list.add(appInfo);
        }
        return list;
    }

    public AppInfo[] getSelectedAppsArray() {
        return getSelectedApps().toArray(new AppInfo[0]);
    }

    public boolean isAnyAppsSelected() {
        for (Task task : mListItems) if (task.isChecked) return true;
        return false;
    }

    /**
     * Clears and refills mTasks instead of replacing it, so references returned by getTasks stay
     * current. filter() then rebuilds mListItems and sorts it.
     */
    public void setTasks(List<Task> list) {
        mIsTasksLoaded = true;
        mTasks.clear();
        mTasks.addAll(list);
        mAdapter.notifyDataSetChanged();
        filter();

        if (isShowingProgress()) hideProgress();
        if (!isListVisible()) showList();
    }

    /**
     * Overloads default to no listener, a refresh scheduled after loading, and the current
     * interval.
     */
    public void loadTasks() {
        loadTasks(null, true, mRefreshInterval);
    }

    public void loadTasks(TaskLoader.OnLoadingTasksListener listener) {
        loadTasks(listener, true, mRefreshInterval);
    }

    public void loadTasks(boolean refreshOnFinish) {
        loadTasks(null, refreshOnFinish, mRefreshInterval);
    }

    public void loadTasks(boolean refreshOnFinish, int refreshInterval) {
        loadTasks(null, refreshOnFinish, refreshInterval);
    }

    /**
     * Shows progress only on the first load or when nothing is loaded, so a reload keeps the
     * current list on screen.
     */
    public void loadTasks(final TaskLoader.OnLoadingTasksListener listener, final boolean refreshOnFinish,
                          final int refreshInterval) {
        if (!mIsTasksLoaded || mTasks.isEmpty()) {
            hideList();
            showProgress();
        }

        new Thread() {
            public void run() {
                // Gives the worker thread a Looper, so code it calls that creates a Handler does
                // not throw.
                Looper.prepare();
                // This blocking call runs on the worker. The UI work is then posted through
                // sHandler below.
                final List<Task> tasks = mTaskLoader.getTasks(mSortType, listener);

                sHandler.post(new Runnable() {
                    public void run() {
                        setGridViewWidth();
                        setTasks(tasks);
                        updateOptionsMenu();

                        // The default ignore list is created once per list key. On that first load
                        // createDefaultIgnoreList runs in place of the second menu callback; on
                        // later loads the menu listener is called again.
                        if (!mTaskPrefs.getBoolean(
                                getKey() + "__created_default_ignore_list", false)) {
                            createDefaultIgnoreList();
                            mTaskPrefs.setBoolean(
                                    getKey() + "__created_default_ignore_list", true);
                        } else {
                            if (mOnUpdateOptionsMenuListener != null)
                                mOnUpdateOptionsMenuListener.onUpdateOptionsMenu();
                        }
                    }
                });

                // The delay is counted from when getTasks returns on the worker. The refresh
                // starts only if no loop is running by then.
                if (refreshOnFinish) sHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (!mIsRefreshingUi) refreshUi(refreshInterval, true);
                    }
                }, refreshInterval);
            }
        }.start();
    }

    /**
     * Stores the interval and loop flag, then starts a thread that reloads tasks and sleeps for
     * the interval until mRefreshUi turns false.
     */
    public void refreshUi(final int interval, boolean refreshUi) {
        mRefreshInterval = interval;
        mRefreshUi = refreshUi;

        if (!mIsTasksLoaded || mTasks.isEmpty()) {
            hideList();
            showProgress();
        }

        new Thread() {
            public void run() {
                Looper.prepare();
                mIsRefreshingUi = true;

                // do-while means at least one reload. refreshUi(3000, false) reloads once, sleeps
                // 3 seconds, then exits.
                do {
                    Log.i(TAG, "Reloading tasks (interval:" + mRefreshInterval / 1000 + " seconds)...");
                    // Results arrive through onFinished and are merged by updateTasks instead of
                    // replacing the list, so kept tasks keep their checked and excluded state.
                    mTaskLoader.getTasks(false, mSortType,
                            new TaskLoader.OnLoadingTasksListener() {
                                public void onStart() {}

                                public void onProcessingTasks(int max) {}

                                public void onTaskAdded(int progress, int max, Task task) {}

                                public void onFinished(List<Task> tasks) {
                                    updateTasks(tasks);
                                }
                            });

                    try {
                        // Reads the field on each pass, so setRefreshInterval changes the wait
                        // from the next sleep on.
                        Thread.sleep(mRefreshInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (mRefreshUi);

                // Cleared only when the loop ends, which lets onResume and loadTasks see that a
                // new loop may start.
                mIsRefreshingUi = false;
            }
        }.start();
    }

    // Drops tasks that are no longer running and appends newly started ones, matched by process name.
    private void updateTasks(List<Task> returnedTasks) {
        // First pass removes tasks whose process name is absent from the result. With mTasks {a,b}
        // and returned {b,c}, a is removed, leaving {b}.
        for (Iterator<Task> iterator = mTasks.iterator(); iterator.hasNext(); ) {
            Task task = iterator.next();
            boolean found = false;
            for (Task returnedTask : returnedTasks) {
                if (returnedTask.processName.equals(task.processName)) {
                    found = true;
                    break;
                }
            }
            if (!found) iterator.remove();
        }

        for (Task returnedTask : returnedTasks) {
            // processFound stays true only when no task in mTasks already has this process name.
            // In the example, c is appended, giving {b,c}.
            boolean processFound = true;
            for (Task task : mTasks) {
                if (returnedTask.processName.equals(task.processName)) {
                    processFound = false;
                    break;
                }
            }
            if (processFound) mTasks.add(returnedTask);
        }
        // Rebuilds the visible list so removed tasks vanish and new ones appear sorted.
        filter();
    }

    public void setOnIgnoreListUpdateListener(OnIgnoreListUpdateListener listener) {
        mOnIgnoreListUpdateListener = listener;
    }

    /**
     * The floating window kills on tap. Otherwise multi-select mode toggles the check, and normal
     * mode runs the click action from preferences.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Task task = mAdapter.getItem(pos);

        if (mIsFloatingWindow) {
            killTask(task);
        } else {
            if (mMultiSelectMode) {
                toggleCheck(task);
            } else {
                handleClick(task, mClickAction);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // Returning false leaves the long press unconsumed in the floating window.
        if (mIsFloatingWindow) return false;

        Task task = mAdapter.getItem(pos);

        if (mMultiSelectMode) {
            toggleCheck(task);
            return true;
        }

        handleClick(task, mLongClickAction);
        return true;
    }

    public void onIconClick(Task task) {
        // Icon taps toggle selection everywhere except the floating window.
        if (mIsFloatingWindow) return;

        toggleCheck(task);
    }

    public void setOnIconClickListener(TaskListAdapter.OnIconClickListener listener) {
        mAdapter.setOnIconClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
        mGridView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mListView.setOnItemLongClickListener(listener);
        mGridView.setOnItemLongClickListener(listener);
    }

    /**
     * Matches against the first five CLICK_ACTIONS entries in order. A string that matches none
     * does nothing.
     */
    private void handleClick(Task task, String clickAction) {
        if (clickAction.equals(TaskPrefs.CLICK_ACTIONS[0])) {
            openAppDetails(task);
        } else if (clickAction.equals(TaskPrefs.CLICK_ACTIONS[1])) {
            killTask(task);
        } else if (clickAction.equals(TaskPrefs.CLICK_ACTIONS[2])) {
            // The dialog path falls back to the details page when no AppInfo is found or the host
            // is not an AppCompatActivity.
            AppInfo appInfo = task.getAppInfo(getPackageManager(), PackageManager.GET_PERMISSIONS);
            if (appInfo == null) {
                openAppDetails(task);
            } else {
                AppCompatActivity activity = getAppCompatActivity();
                if (activity == null) {
                    openAppDetails(task);
                } else {
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    Fragment prev = activity.getSupportFragmentManager()
                            .findFragmentByTag("dialog");
                    // Removes any fragment tagged "dialog" before showing a new one, so only one
                    // actions dialog is open. The back-stack entry lets Back close it.
                    if (prev != null) ft.remove(prev);
                    ft.addToBackStack(null);
                    AppActionsDialog.newInstance(appInfo).show(ft, "dialog");
                }
            }
        } else if (clickAction.equals(TaskPrefs.CLICK_ACTIONS[3])) {
            launchTask(task);
        } else if (clickAction.equals(TaskPrefs.CLICK_ACTIONS[4])) {
            toggleCheck(task);
        }
    }

    /**
     * On launch failure, an alert naming the app is shown on the activity.
     */
    private void launchTask(Task task) {
        if (!AppUtils.launchApp(mContext, task.packageName)) {
            AppMsg.makeText(getActivity(), mContext.getString(R.string.tst_launch_app_failed,
                    task.getAppName()), AppMsg.STYLE_ALERT).show();
        }
    }

    /**
     * The kill runs off the UI thread. The task is then dropped from both lists locally, without a
     * reload.
     */
    public void killTask(final Task task) {
        new Thread() {
            public void run() {
                Looper.prepare();
                TaskUtil.killProcess(mContext, mKillTasksWithRoot, task.processName);
                sHandler.post(new Runnable() {
                    public void run() {
                        mTasks.remove(task);
                        mListItems.remove(task);
                        notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * Skips excluded tasks. After all kills, tasks are reloaded: through the hosting
     * TaskManagerActivity when there is one, otherwise here with no refresh scheduled afterwards.
     */
    public void killTasks(final Task... tasks) {
        new Thread() {
            public void run() {
                Looper.prepare();
                for (Task task : tasks) {
                    if (!task.isExcluded)
                        TaskUtil.killProcess(mContext, mKillTasksWithRoot, task.processName);
                }
                sHandler.post(new Runnable() {
                    public void run() {
                        if (mContext instanceof TaskManagerActivity) {
                            ((TaskManagerActivity) mContext).loadTasks();
                        } else {
                            loadTasks(false);
                        }
                    }
                });
            }
        }.start();
    }

    public void killAll() {
        // Copies the visible tasks before the thread starts, so changes to mListItems during the
        // kills do not affect the loop.
        final List<Task> tasks = new ArrayList<>(mListItems);
        new Thread() {
            public void run() {
                Looper.prepare();
                for (Task task : tasks) if (!task.isExcluded) {
                    TaskUtil.killProcess(mContext, mKillTasksWithRoot, task.processName);
                }
                sHandler.post(new Runnable() {
                    public void run() {
                        if (mContext instanceof TaskManagerActivity) {
                            ((TaskManagerActivity) mContext).loadTasks();
                        } else {
                            loadTasks(false);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Passes the package name, its PackageInfo with permissions, and the Task itself. putExtra
     * accepts the Task only as a Parcelable or Serializable.
     */
    public void openAppDetails(Task task) {
        Intent intent = new Intent(mContext, AppInfoActivity.class);
        intent.putExtra("package_name", task.packageName);
        intent.putExtra("package_info", task.loadPackageInfo(mPackageManager, PackageManager.GET_PERMISSIONS));
        intent.putExtra("task_info", task);
        mContext.startActivity(intent);
    }

    /**
     * Overloads default to the current sort type and to saving it in preferences.
     */
    public void sort() {
        sort(mSortType, true);
    }

    public void sort(boolean saveValue) {
        sort(mSortType, saveValue);
    }

    public void sort(TaskSorter.SortType sortType) {
        sort(sortType, true);
    }

    public void sort(TaskSorter.SortType sortType, boolean saveValue) {
        mSortType = sortType;
        // Both lists are sorted, so mListItems keeps the order when filter() later rebuilds it
        // from mTasks.
        TaskSorter.sort(mContext, mTasks, sortType);
        TaskSorter.sort(mContext, mListItems, sortType);
        notifyDataSetChanged();
        if (saveValue) mTaskPrefs.saveSortType(sortType);
    }

    /**
     * Discards any search results, because mListItems is rebuilt from filters only. It then
     * updates the memory bar and re-sorts, which also saves the sort type.
     */
    public void filter() {
        mListItems.clear();
        for (Task task : mTasks) {
            if (showTaskFromFilters(task)) mListItems.add(task);
        }
        updateStorageUsage();
        sort();
    }

    public boolean showTaskFromFilters(Task task) {
        // A system process is hidden whenever system processes are turned off, whatever the filter
        // keys say.
        if (!mShowSystemProcesses && task.processType == ProcessType.System_Process)
            return false;

        // Importance levels are not used as a filter on API 22 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // For a task whose type and OOM group keys are both in mFilters, this returns true. If
            // either key is missing, the task is hidden.
            return mFilters.contains(task.processType.toString()) &&
                    mFilters.contains(task.getOomInfo().oomGroup.toString());
        }
        else {
            return mFilters.contains(task.processType.toString()) &&
                    mFilters.contains(task.getOomInfo().oomGroup.toString()) &&
                    mFilters.contains(Integer.toString(task.processInfo.importance));
        }
    }

    /**
     * Fills the shared filter list in place with every key. The change is not written to
     * preferences here.
     */
    public void showAllTasks() {
        mFilters.clear();
        mFilters.addAll(getAllFilters());
        filter();
        mTaskListMenu.setShowAllFilter();
    }

    /**
     * Extra entries in mFilters do not matter; only a missing known key makes this false.
     */
    public boolean isShowingAllTasks() {
        for (String filter : getAllFilters()) if (!mFilters.contains(filter)) return false;
        return true;
    }

    /**
     * Builds keys in the same string forms that showTaskFromFilters checks: enum names via
     * toString and importance levels as decimal strings.
     */
    public static List<String> getAllFilters() {
        List<String> list = new ArrayList<String>();
        for (ProcessType type : ProcessType.values()) list.add(type.toString());
        for (ProcessInfo.OomPriority.OomGroup group : ProcessInfo.OomPriority.OomGroup.values())
            list.add(group.toString());
        for (int level : ProcessInfo.IMPORTANCE_LEVELS) list.add(Integer.toString(level));
        return list;
    }

    /**
     * Builds three parallel arrays: display names, filter keys, and whether each key is active
     * now.
     */
    public void showFilterByProcessTypeDialog() {
        final ProcessType[] values = ProcessType.values();
        String[] items = new String[values.length];
        final String[] processTypes = new String[values.length];
        final boolean[] checkedItems = new boolean[values.length];

        for (int i = 0; i < items.length; i++) {
            items[i] = values[i].getName(mContext);
            processTypes[i] = values[i].toString();
            checkedItems[i] = mFilters.contains(processTypes[i]);
        }

        showFilterDialog(items, processTypes, checkedItems, R.string.tm_sort_process_type);
    }

    public void showFilterByOomGroupDialog() {
        final ProcessInfo.OomPriority.OomGroup[] values = ProcessInfo.OomPriority.OomGroup.values();
        String[] items = new String[values.length];
        final String[] oomGroups = new String[values.length];
        final boolean[] checkedItems = new boolean[values.length];

        for (int i = 0; i < items.length; i++) {
            items[i] = values[i].getName(mContext);
            oomGroups[i] = values[i].toString();
            checkedItems[i] = mFilters.contains(oomGroups[i]);
        }

        showFilterDialog(items, oomGroups, checkedItems, R.string.tm_sort_oom_group);
    }

    public void showFilterByImportanceLevelDialog() {
        String[] items = new String[ProcessInfo.IMPORTANCE_LEVELS.length];
        final String[] importanceLevels = new String[ProcessInfo.IMPORTANCE_LEVELS.length];
        final boolean[] checkedItems = new boolean[ProcessInfo.IMPORTANCE_LEVELS.length];

        for (int i = 0; i < items.length; i++) {
            items[i] = ProcessInfo.getImportanceLevelName(mContext, ProcessInfo.IMPORTANCE_LEVELS[i]);
            importanceLevels[i] = Integer.toString(ProcessInfo.IMPORTANCE_LEVELS[i]);
            checkedItems[i] = mFilters.contains(importanceLevels[i]);
        }

        showFilterDialog(items, importanceLevels, checkedItems, R.string.tm_sort_importance_level);
    }

    /**
     * Taps change only checkedItems. mFilters is untouched until the positive button, so Cancel
     * discards every change.
     */
    private void showFilterDialog(final String[] items, final String[] filters,
                                  final boolean[] checkedItems, int title) {
        new EasyDialog.Builder(mContext).setCancelable(true)
                .setIcon(R.drawable.ic_action_filter)
                .setTitle(title)
                .setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checkedItems[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.m_filter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Adds or removes only this dialog's keys, leaving keys from the other
                        // filter dialogs alone. The contains checks prevent duplicates.
                        for (int i = 0; i < items.length; i++) {
                            if (checkedItems[i] && !mFilters.contains(filters[i]))
                                mFilters.add(filters[i]);
                            else if (!checkedItems[i] && mFilters.contains(filters[i]))
                                mFilters.remove(filters[i]);
                        }
                        filter();
                        mTaskListMenu.setShowAllFilter();
                        // Saved only after filtering, so the stored filters match what is shown.
                        mTaskPrefs.saveTaskListFilters(mFilters);
                    }
                })
                .show();
    }

    /**
     * Case-insensitive substring match on the app name, still limited by the filters. An empty
     * query matches every filtered task. The order follows mTasks, which sort() keeps ordered.
     */
    public void query(String query) {
        mListItems.clear();
        query = query.toLowerCase();
        for (Task task : mTasks) {
            if (task.getAppName(mPackageManager).toLowerCase().contains(query)) {
                if (showTaskFromFilters(task)) mListItems.add(task);
            }
        }
        mAdapter.notifyDataSetChanged();
        updateStorageUsage();
    }

    public void createNewFloatingTaskList() {
        // The info dialog appears only until the user confirms it once. Cancel records nothing, so
        // it shows again next time.
        if (mTaskPrefs.getBoolean("showed_floating_task_manager_info", false)) {
            startNewTaskListWindow();
            return;
        }

        new EasyDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(R.drawable.ic_launcher_task_manager)
                .setTitle(R.string.m_floating_task_manager)
                .setMessage(R.string.dm_floating_task_manager)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The flag is set before opening, so a failed open does not bring the
                        // dialog back.
                        mTaskPrefs.setBoolean("showed_floating_task_manager_info", true);
                        startNewTaskListWindow();
                    }
                }).show();
    }

    /**
     * Opens the floating window with id 0; a failure is logged and shown to the user.
     */
    private void startNewTaskListWindow() {
        try {
            StandOutWindow.show(getActivity(), FloatingTaskManager.class, 0);
        } catch (Exception e) {
            Log.e(TAG, "Failed to open the floating task manager", e);
            if (getActivity() != null)
                AppMsg.makeText(getActivity(), e.toString(), AppMsg.STYLE_ALERT).show();
        }
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Switches between list and grid, recomputes column width for the new style, redraws, and
     * persists when save is true.
     */
    public void setAdapterListStyle(TaskListAdapterPrefs.TaskListStyle taskListStyle, boolean save) {
        getAdapterPrefs().setTaskListStyle(taskListStyle);
        setListStyle();
        setGridViewWidth();
        notifyDataSetChanged();
        if (save) mTaskPrefs.saveTaskListStyle(taskListStyle);
    }

    public void setAdapterListItemStyle(TaskListAdapterPrefs.TaskItemStyle taskItemStyle, boolean save) {
        getAdapterPrefs().setTaskItemStyle(taskItemStyle);
        notifyDataSetChanged();
        if (save) mTaskPrefs.saveTaskItemStyle(taskItemStyle);
    }

    /**
     * Both grid styles use the GridView. Every other style falls back to the ListView.
     */
    public void setListStyle() {
        switch (getAdapterPrefs().taskListStyle) {
            case Detailed_Grid:
            case Simple_Grid:
                setListStyle(BaseListView.ListStyle.GridView);
                break;
            default:
                setListStyle(BaseListView.ListStyle.ListView);
        }
    }

    public void setGridViewWidth() {
        if (mAdapter.getAdapterPrefs().taskListStyle == TaskListAdapterPrefs.TaskListStyle.Detailed_Grid) {
            int maxColumnWidth = convertDpToPx(160);
            int minColumnWidth = convertDpToPx(120);
            int internalSpacing = convertDpToPx(1);
            // Column width is half the root view's width minus the 1dp spacing. In portrait it is
            // kept if it falls between 120dp and 160dp. Otherwise it becomes 160dp when wider than
            // that, 120dp when narrower, and stays as is when between the two. At density 1 with a
            // 300px root: 149px in portrait and in landscape. A 400px root gives 199px, so 160px;
            // a 200px root gives 99px, which becomes 120px.
            int columnWidth = mRootView.getWidth() / 2 - internalSpacing;

            // Two columns in portrait when they fit between the min and max width, otherwise clamp
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && columnWidth >= minColumnWidth && columnWidth <= maxColumnWidth) {
            } else columnWidth = maxColumnWidth >= columnWidth ?
                    (columnWidth < minColumnWidth ? minColumnWidth : columnWidth) : maxColumnWidth;

            mGridView.setColumnWidth(columnWidth);
            mGridView.setHorizontalSpacing(internalSpacing);
            mGridView.setVerticalSpacing(internalSpacing);
        } else if (mAdapter.getAdapterPrefs().taskListStyle == TaskListAdapterPrefs.TaskListStyle.Simple_Grid) {
            // Simple grid uses fixed 80dp columns with 1dp spacing, whatever the screen width.
            int columnWidth = convertDpToPx(80);
            int internalSpacing = convertDpToPx(1);

            mGridView.setColumnWidth(columnWidth);
            mGridView.setHorizontalSpacing(internalSpacing);
            mGridView.setVerticalSpacing(internalSpacing);
        }
    }

    public boolean isStorageBarVisible() {
        return mRootView.findViewById(R.id.linear_colorbar).getVisibility() == View.VISIBLE;
    }

    public void setStorageBarVisibility(int visibility) {
        mRootView.findViewById(R.id.linear_colorbar).setVisibility(visibility);
    }

    /**
     * Creates a new StorageBar on each call and then fills it from the current visible list.
     */
    public void initializeStorageBar(boolean showLabel) {
        mRootView.findViewById(R.id.linear_colorbar).setVisibility(View.VISIBLE);
        mStorageBar = new StorageBar(mContext, mRootView, StorageBar.StorageBarType.Memory_Storage_Bar);
        if (!showLabel) mStorageBar.hideStorageChartLabel();
        else if (!mStorageBar.isStorageChartLabelVisible()) mStorageBar.showStorageChartLabel();
        updateStorageUsage();
    }

    /**
     * The preference is stored per list key, so each task list remembers its own bar setting.
     */
    public void loadStorageBarFromSettings(boolean defValue) {
        if (mTaskPrefs.getBoolean(getKey() + "__show_memory_storage_bar", defValue))
            initializeStorageBar(true);
    }

    /**
     * Does nothing before initializeStorageBar. When the label is hidden, 0 is passed instead of
     * the sum.
     */
    public void updateStorageUsage() {
        if (mStorageBar != null) mStorageBar.updateMemoryUsage(mStorageBar.isStorageChartLabelVisible() ?
                getUsedMemoryFromList() : 0);
    }

    /**
     * Sums only services and active apps among visible tasks. Other visible tasks add nothing.
     */
    public long getUsedMemoryFromList() {
        long memoryUsed = 0;
        for (Task task : mListItems) if (task.isService || task.isActiveApp) {
            memoryUsed += task.getResidentNonSharedMemory();
        }
        return memoryUsed;
    }

    public void setOnUpdateOptionsMenuListener(OnUpdateOptionsMenuListener listener) {
        mOnUpdateOptionsMenuListener = listener;
    }

    /**
     * Combines the built-in excluded names, this app's own package, and any loaded task in the
     * EXCLUDED_APPLICATION group, skipping names already listed.
     */
    public void createDefaultIgnoreList() {
        List<String> processNames = new ArrayList<String>();
        processNames.addAll(Arrays.asList(ProcessInfo.DEFAULT_EXCLUDED_PROCESSES));
        processNames.add(mContext.getPackageName());

        for (Task task : mTasks) {
            if (task.getOomInfo().oomGroup == ProcessInfo.OomPriority.OomGroup.EXCLUDED_APPLICATION
                    && !processNames.contains(task.processName)) {
                processNames.add(task.processName);
            }
        }

        TaskList.this.addProcessNamesToIgnoreList(processNames);
    }

    /**
     * Persists the names, then marks matching loaded tasks as excluded, so killTasks and killAll
     * skip them at once.
     */
    public void addProcessNamesToIgnoreList(List<String> processNames) {
        mTaskPrefs.addTasksToIgnoreList(processNames.toArray(new String[0]));
        for (Task task : mTasks) {
            if (processNames.contains(task.processName)) task.isExcluded = true;
        }
        notifyDataSetChanged();

        if (mOnIgnoreListUpdateListener != null)
            mOnIgnoreListUpdateListener.onIgnoreListUpdated();
    }

    /**
     * The preference and the in-memory flag both change, so the next kill-all takes effect without
     * a reload.
     */
    public void removeTaskFromIgnoreList(Task task) {
        mTaskPrefs.removeTaskFromIgnoreList(task.processName);
        task.isExcluded = false;
        notifyDataSetChanged();

        if (mOnIgnoreListUpdateListener != null)
            mOnIgnoreListUpdateListener.onIgnoreListUpdated();
    }

    public void addTaskToIgnoreList(Task task) {
        mTaskPrefs.addTaskToIgnoreList(task.processName);
        task.isExcluded = true;
        notifyDataSetChanged();

        if (mOnIgnoreListUpdateListener != null)
            mOnIgnoreListUpdateListener.onIgnoreListUpdated();
    }

    /**
     * Null after the last built instance is destroyed, or before any is built.
     */
    public static TaskList getTaskList() {
        return taskList;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter what this view
     * holds.
     */
    public List<Task> getTasks() {
        return mTasks;
    }

    public List<Task> getListItems() {
        return mListItems;
    }

    public TaskListAdapter getAdapter() {
        return mAdapter;
    }

    public TaskListAdapterPrefs getAdapterPrefs() {
        return mAdapter.getAdapterPrefs();
    }

    public void setAdapterPrefs(TaskListAdapterPrefs adapterPrefs) {
        mAdapter.setAdapterPrefs(adapterPrefs);
        setListStyle();
        mTaskListMenu.refreshMenu();
        setGridViewWidth();
    }

    public String getKey() {
        return mTaskPrefs.getBaseKey();
    }

    public TaskPrefs getTaskPrefs() {
        return mTaskPrefs;
    }

    public PackageManager getPackageManager() {
        return mPackageManager;
    }

    public ActivityManager getActivityManager() {
        return mActivityManager;
    }

    public TaskSorter.SortType getSortType() {
        return mSortType;
    }

    public boolean isTasksLoaded() {
        return mIsTasksLoaded;
    }

    public void setIsTasksLoaded(boolean isTasksLoaded) {
        this.mIsTasksLoaded = isTasksLoaded;
    }

    /**
     * Replaces the reference without refiltering. The caller's list then becomes the one the
     * dialogs and showAllTasks modify.
     */
    public void setFilters(List<String> filters) {
        this.mFilters = filters;
    }

    public List<String> getFilters() {
        return mFilters;
    }

    public StorageBar getStorageBar() {
        return mStorageBar;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        mMultiSelectMode = multiSelectMode;
    }

    public MultiSelTasksMode getMultiSelTasksMode() {
        return mActionModeMultiSel;
    }

    /**
     * A running refresh loop uses the new value from its next sleep.
     */
    public void setRefreshInterval(int refreshInterval) {
        mRefreshInterval = refreshInterval;
    }

    public void resetRefreshInterval() {
        mRefreshInterval = mTaskPrefs.getRefreshInterval();
    }

    public int getRefreshInterval() {
        return mRefreshInterval;
    }

    public void setIsFloatingWindow(boolean isFloatingWindow) {
        mIsFloatingWindow = isFloatingWindow;
    }

    public boolean isFloatingWindow() {
        return mIsFloatingWindow;
    }

    /**
     * The helpers below are created lazily on first request. onResume and onActivityResult act on
     * them only once they exist.
     */
    public DropboxHelper getDropboxHelper() {
        if (mDropboxHelper == null) mDropboxHelper = DropboxHelper.getInstance(mContext);
        return mDropboxHelper;
    }

    public DriveHelper getDriveHelper() {
        if (mDriveHelper == null) mDriveHelper = new DriveHelper(mContext).init(false);
        return mDriveHelper;
    }

    public BoxHelper getBoxHelper() {
        if (mBoxHelper == null) mBoxHelper = new BoxHelper(mContext);
        return mBoxHelper;
    }

    public static interface OnIgnoreListUpdateListener {

        public void onIgnoreListUpdated();
    }

    public static interface OnUpdateOptionsMenuListener {

        public void onUpdateOptionsMenu();
    }
}
