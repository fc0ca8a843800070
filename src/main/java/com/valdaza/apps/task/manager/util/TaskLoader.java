/*
 * Builds the list of Task objects the app shows by asking the system for running processes, tasks
 * and services and pairing them up by name. getTasks loads all three fresh, reads the ignore list
 * from the default shared preferences, builds one Task per process, sorts the list and stores it
 * in mTaskList, which the static lookups read later. Progress goes to an optional listener whose
 * callbacks are posted to a handler rather than called directly. The load methods always query
 * again and replace their cached field, while the matching get methods return the cache and load
 * only when it is still null.
 */
package com.valdaza.apps.task.manager.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.valdaza.apps.task.manager.types.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TaskLoader {

    /**
     * Created when the class is initialized, so it is bound to the looper of the thread that first
     * touched the class; every listener callback below runs on that thread, after the posting call
     * has already returned.
     */
    private static final Handler mHandler = new Handler();
    /**
     * Two static references: theTaskLoader points at the most recently constructed loader, while
     * instance keeps the first one and is what getInstance hands out.
     */
    private static TaskLoader theTaskLoader;
    private static volatile TaskLoader instance = null;

    // The Task List
    public List<Task> mTaskList;
    /**
     * Sorted process names read from preferences; each Task is given this list when it is built.
     */
    public List<String> mIgnoreList;
    /**
     * Last fetched system snapshots; each is replaced by its load method and returned unchanged by
     * its get method.
     */
    public List<ActivityManager.RunningTaskInfo> mRunningTasks;
    public List<ActivityManager.RunningServiceInfo> mServices;
    public List<ActivityManager.RunningAppProcessInfo> mRunningProcesses;
    private ActivityManager mActivityManager;
    private Context mContext;
    private SharedPreferences mSharedPrefs;

    /**
     * Base key TaskLoader uses when reading the ignore list; TaskPrefs defaults to the same value.
     */
    public static final String DEFAULT_TASK_LIST_KEY = "main_task_list";
    public static final String KEY_IGNORE_LIST = "__task_ignore_list";

    /**
     * Each construction makes this the loader returned by getTaskLoader, even when another object
     * is the singleton.
     */
    public TaskLoader(Context context) {
        mContext = context;
        setTheTaskLoader(this);
    }

    /**
     * Double-checked lazy creation on the volatile field; only the context from the call that
     * creates the loader is kept, and later contexts are ignored.
     */
    public static TaskLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskLoader.class) {
                if (instance == null) {
                    instance = new TaskLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Prefers the newest constructed loader; the instance branch is reached only when that one is
     * null.
     */
    public static TaskLoader getTaskLoader() {
        if (theTaskLoader != null) {
            return theTaskLoader;
        } else if (instance != null) {
            return instance;
        } else {
            return null;
        }
    }

    private void setTheTaskLoader(TaskLoader taskloader) {
        TaskLoader.theTaskLoader = taskloader;
        if (instance == null) {
            instance = taskloader;
        }
    }

    /**
     * Lazily cached default preferences; TaskPrefs built from a Context reads the same file, so
     * both address the same ignore list.
     */
    public SharedPreferences getSharedPreferences() {
        if (mSharedPrefs == null) {
            mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
        return mSharedPrefs;
    }

    public ActivityManager getActivityManager() {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return mActivityManager;
    }

    /**
     * A null listener means no progress reporting. The event is posted, so it reaches the
     * handler's thread later rather than running inside getTasks.
     */
    private void onStart(final OnLoadingTasksListener listener) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
    }

    private void onProcessingTasks(final OnLoadingTasksListener listener, final int numTasks) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProcessingTasks(numTasks);
            }
        });
    }

    private void onTaskAdded(final OnLoadingTasksListener listener, final int total, final int item, final Task task) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTaskAdded(total, item, task);
            }
        });
    }

    private void onFinished(final OnLoadingTasksListener listener, final List<Task> taskList) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(taskList);
            }
        });
    }

    public List<ActivityManager.RunningTaskInfo> loadRunningTasks() {
        // A copy: the list the system hands back may not allow removal.
        mRunningTasks = new ArrayList<ActivityManager.RunningTaskInfo>(
                getActivityManager().getRunningTasks(Integer.MAX_VALUE));
        // Drops entries whose numRunning is zero, so a task with no running activities never pairs
        // with a process in getTasks.
        for (Iterator<ActivityManager.RunningTaskInfo> it = mRunningTasks.iterator(); it.hasNext(); ) {
            if (it.next().numRunning == 0) {
                it.remove();
            }
        }
        return mRunningTasks;
    }

    public List<ActivityManager.RunningTaskInfo> getRunningTasks() {
        if (mRunningTasks == null) {
            return loadRunningTasks();
        }
        return mRunningTasks;
    }

    public List<ActivityManager.RunningServiceInfo> loadRunningServices() {
        mServices = getActivityManager().getRunningServices(Integer.MAX_VALUE);
        return mServices;
    }

    public List<ActivityManager.RunningServiceInfo> getRunningServices() {
        if (mServices == null) {
            return loadRunningServices();
        }
        return mServices;
    }

    public List<ActivityManager.RunningAppProcessInfo> loadRunningProcesses() {
        mRunningProcesses = AndroidProcesses.getRunningAppProcessInfo(mContext);
        return mRunningProcesses;
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        if (mRunningProcesses == null) {
            return loadRunningProcesses();
        }
        return mRunningProcesses;
    }

    public List<String> loadIgnoreList() {
        mIgnoreList = getIgnoreList(DEFAULT_TASK_LIST_KEY);
        return mIgnoreList;
    }

    public List<String> getIgnoreList() {
        if (mIgnoreList == null) {
            return loadIgnoreList();
        }
        return mIgnoreList;
    }

    /**
     * The first call runs a full load with no listener on the calling thread; later calls return
     * the cached list even if processes have changed since.
     */
    public List<Task> getTasksList() {
        if (mTaskList == null) {
            mTaskList = getTasks();
        }
        return mTaskList;
    }

    /**
     * Does not load; reports empty until some getTasks call has stored a list.
     */
    public boolean isTasksListEmpty() {
        return (mTaskList == null || mTaskList.isEmpty());
    }

    /**
     * Prefix test: a name counts when it starts with any entry of ProcessInfo.SYSTEM_PROCESSES, so
     * an entry "abc" also matches "abc.def" and "abc:remote".
     */
    public static boolean isSystemProcess(String processName) {
        for (String sysProc : ProcessInfo.SYSTEM_PROCESSES) {
            if (processName.startsWith(sysProc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact match against the package of each task's base activity; a process name with a suffix
     * after the package name does not match.
     */
    public static boolean isActiveApplication(List<ActivityManager.RunningTaskInfo> tasks, String pkgName) {
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (pkgName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isService(List<ActivityManager.RunningServiceInfo> services, String pkgName) {
        for (ActivityManager.RunningServiceInfo service : services) {
            if (pkgName.equals(service.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * First task whose base activity belongs to the package, or null; getTasks hands that null
     * straight to the Task constructor.
     */
    public static ActivityManager.RunningTaskInfo getRunningTaskInfo(List<ActivityManager.RunningTaskInfo> tasks, String pkgName) {
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (pkgName.equals(task.baseActivity.getPackageName())) {
                return task;
            }
        }
        return null;
    }

    public static ActivityManager.RunningServiceInfo getRunningServiceInfo(List<ActivityManager.RunningServiceInfo> services, String pkgName) {
        for (ActivityManager.RunningServiceInfo service : services) {
            if (pkgName.equals(service.service.getPackageName())) {
                return service;
            }
        }
        return null;
    }

    /**
     * The stored value is one semicolon-separated string under basePrefsKey plus KEY_IGNORE_LIST;
     * with the default base key that is "main_task_list__task_ignore_list". Returns null when
     * nothing is stored.
     */
    public String[] getIgnoreListArray(String basePrefsKey) {
        SharedPreferences prefs = getSharedPreferences();
        String mIgnoreStrings = prefs.getString(basePrefsKey + KEY_IGNORE_LIST, null);
        if (mIgnoreStrings != null) {
            return mIgnoreStrings.split(";");
        }
        return null;
    }

    /**
     * Returns a new, sorted, modifiable list, empty when no value is stored.
     */
    public List<String> getIgnoreList(String basePrefsKey) {
        List<String> ignoreList = new ArrayList<>();
        String[] ignoreArray = getIgnoreListArray(basePrefsKey);
        if (ignoreArray != null) {
            ignoreList.addAll(Arrays.asList(ignoreArray));
        }
        Collections.sort(ignoreList);
        return ignoreList;
    }

    public List<Task> getTasks() {
        return getTasks(false, TaskSorter.DEFAULT_SORT_TYPE, null);
    }

    public List<Task> getTasks(OnLoadingTasksListener listener) {
        return getTasks(false, TaskSorter.DEFAULT_SORT_TYPE, listener);
    }

    public List<Task> getTasks(TaskSorter.SortType sortType) {
        return getTasks(false, sortType, null);
    }

    public List<Task> getTasks(TaskSorter.SortType sortType, OnLoadingTasksListener listener) {
        return getTasks(false, sortType, listener);
    }

    /**
     * EveryItem is passed unchanged to each Task. The three system lists and the ignore list are
     * reloaded on every call, so the cached fields match this run.
     */
    public List<Task> getTasks(boolean EveryItem, TaskSorter.SortType sortType, OnLoadingTasksListener listener) {
        onStart(listener);
        List<Task> taskList = new ArrayList<>();
        List<ActivityManager.RunningTaskInfo> taskInfo = loadRunningTasks();
        List<ActivityManager.RunningServiceInfo> serviceInfo = loadRunningServices();
        List<ActivityManager.RunningAppProcessInfo> appProcessInfo = loadRunningProcesses();
        int size = appProcessInfo.size();
        List<String> ignoreList = loadIgnoreList();
        onProcessingTasks(listener, size);
        // A process whose Task throws is logged and skipped, so the result can hold fewer entries
        // than size; the item number sent to onTaskAdded is still its position in the process
        // list, x + 1.
        for (int x = 0; x < size; x++) {
            try {
                ActivityManager.RunningAppProcessInfo pInfo = appProcessInfo.get(x);
                ActivityManager.RunningServiceInfo sInfo = getRunningServiceInfo(serviceInfo, pInfo.processName);
                ActivityManager.RunningTaskInfo tInfo = getRunningTaskInfo(taskInfo, pInfo.processName);
                Task task = new Task(pInfo, sInfo, tInfo, ignoreList, EveryItem);
                taskList.add(task);
                onTaskAdded(listener, size, x + 1, task);
            } catch (Exception e) {
                Log.e("TaskLoader", "error getting tasks", e);
            }
        }
        // Sorting comes before onFinished and before caching, so the listener and later readers of
        // mTaskList get the same sorted list object.
        TaskSorter.sort(mContext, taskList, sortType);
        onFinished(listener, taskList);
        mTaskList = taskList;
        return taskList;
    }

    /**
     * Reads only the list cached by the last getTasks run on the loader from getTaskLoader;
     * returns false when nothing has been loaded yet rather than querying the system.
     */
    public static boolean isProcessRunning(String pkgName) {
        TaskLoader taskLoader = getTaskLoader();
        if (taskLoader != null && taskLoader.mTaskList != null) {
            for (Task task : taskLoader.mTaskList) {
                if (task.processName.equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Task getTaskFromList(String pkgName) {
        TaskLoader taskLoader = getTaskLoader();
        if (taskLoader != null && taskLoader.mTaskList != null) {
            for (Task task : taskLoader.mTaskList) {
                if (task.processName.equals(pkgName)) {
                    return task;
                }
            }
        }
        return null;
    }

    public interface OnLoadingTasksListener {

        public void onStart();

        public void onProcessingTasks(int count);

        public void onTaskAdded(int total, int index, Task task);

        public void onFinished(List<Task> tasks);

    }

}
