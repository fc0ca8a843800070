/*
 * Gathers running processes, services and tasks from ActivityManager and builds one Task per
 * process, sorted and cached in tasks. loadTasks works synchronously on the caller's thread while
 * posting progress Runnables to a shared Handler, so listener callbacks arrive later on that
 * Handler's thread. Constructed instances register in two static slots, and hasTask and findTask
 * search the most recent one's last load.
 */
package com.valdaza.apps.task.manager.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskSorter.SortType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TaskManager {
  /**
   * instance keeps the first registered TaskManager and is volatile for the double-checked lock
   * below; lastInstance keeps the most recently constructed one.
   */
  private static volatile TaskManager instance;

  private static TaskManager lastInstance;

  private ActivityManager activityManager;

  private final Context context;

  private SharedPreferences preferences;

  public List<ActivityManager.RunningTaskInfo> runningTasks;
  public List<ActivityManager.RunningServiceInfo> runningServices;
  public List<ActivityManager.RunningAppProcessInfo> runningProcesses;
  public List<String> taskNames;
  public List<Task> tasks;

  /**
   * The no-argument Handler binds to the Looper of the thread that first initializes this class,
   * so every notifier runs on that thread.
   */
  private static final Handler handler = new Handler();

  public TaskManager(Context context) {
    this.context = context;

    setInstance(this);
  }

  /**
   * Returns the first task whose base activity package equals the process name, or null when the
   * process has none.
   */
  public static ActivityManager.RunningTaskInfo findRunningTask(List<ActivityManager.RunningTaskInfo> infoList, String processName) {
    for (ActivityManager.RunningTaskInfo info : infoList) {
      if (processName.equals(info.baseActivity.getPackageName())) {
        return info;
      }
    }
    return null;
  }

  /**
   * Any constructor call registers, so after new TaskManager(a) then new TaskManager(b) this
   * returns b while getInstance(Context) keeps returning a.
   */
  public static TaskManager getInstance() {
    if (lastInstance != null) {
      return lastInstance;
    } else if (instance != null) {
      return instance;
    } else {
      return null;
    }
  }

  /**
   * Only the first call's context is used; contexts passed to later calls are ignored.
   */
  public static TaskManager getInstance(Context context) {
    if (instance == null) {
      synchronized (TaskManager.class) {
        if (instance == null) {
          instance = new TaskManager(context);
        }
      }
    }
    return instance;
  }

  private void setInstance(TaskManager taskManager) {
    lastInstance = taskManager;
    if (instance == null) {
      instance = taskManager;
    }
  }

  /**
   * Null listeners post nothing; all posts share one queue, so callbacks run in the order they are
   * made.
   */
  private void notifyStarted(TaskListener listener) {
    if (listener != null) {
      handler.post(new StartedNotifier(this, listener));
    }
  }

  private void notifyCount(TaskListener listener, int count) {
    if (listener != null) {
      handler.post(new ProgressNotifier(this, listener, count));
    }
  }

  private void notifyTaskLoaded(TaskListener listener, int count, int current, Task task) {
    if (listener != null) {
      handler.post(new TaskNotifier(this, listener, count, current, task));
    }
  }

  private void notifyListLoaded(TaskListener listener, List<Task> taskList) {
    if (listener != null) {
      handler.post(new ListNotifier(this, listener, taskList));
    }
  }

  public static ActivityManager.RunningServiceInfo findRunningService(List<ActivityManager.RunningServiceInfo> infoList, String processName) {
    for (ActivityManager.RunningServiceInfo info : infoList) {
      if (processName.equals(info.service.getPackageName())) {
        return info;
      }
    }
    return null;
  }

  /**
   * Never triggers a load; false when no instance exists or nothing has loaded yet.
   */
  public static boolean hasTask(String packageName) {
    TaskManager taskManager = getInstance();
    if (taskManager != null && taskManager.tasks != null) {
      for (Task task : taskManager.tasks) {
        if (task.processName.equals(packageName)) {
          return true;
        }
      }
    }
    return false;
  }

  public static Task findTask(String packageName) {
    TaskManager taskManager = getInstance();
    if (taskManager != null && taskManager.tasks != null) {
      for (Task task : taskManager.tasks) {
        if (task.processName.equals(packageName)) {
          return task;
        }
      }
    }
    return null;
  }

  public List<Task> loadTasks(SortType sortType, TaskListener listener) {
    return loadTasks(false, sortType, listener);
  }

  /**
   * Returns the sorted list at once while callbacks are only queued; when called on the Handler's
   * thread, every callback runs after this returns.
   */
  public List<Task> loadTasks(boolean detailed, SortType sortType, TaskListener listener) {
    notifyStarted(listener);

    List<Task> tasks = new ArrayList<Task>();
    List<ActivityManager.RunningTaskInfo> runningTasks = fetchRunningTasks();
    List<ActivityManager.RunningServiceInfo> runningServices = fetchRunningServices();
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = fetchRunningProcesses();
    int count = runningAppProcesses.size();
    List<String> taskList = fetchTaskNames();

    notifyCount(listener, count);
    for (int index = 0; index < count; index++) {
      ActivityManager.RunningAppProcessInfo info = runningAppProcesses.get(index);
      ActivityManager.RunningServiceInfo serviceInfo = findRunningService(runningServices, info.processName);
      ActivityManager.RunningTaskInfo taskInfo = findRunningTask(runningTasks, info.processName);
      Task task = new Task(info, serviceInfo, taskInfo, taskList, detailed);
      tasks.add(task);
      notifyTaskLoaded(listener, count, index + 1, task);
    }

    // Sorting follows all onTaskLoaded posts, so those arrive in process order; onListLoaded, the
    // field and the return value share this one sorted list.
    TaskSorter.sort(context, tasks, sortType);
    notifyListLoaded(listener, tasks);

    this.tasks = tasks;

    return tasks;
  }

  /**
   * Splits the value stored under prefix plus "__task_ignore_list" on semicolons, so "b;a;" gives
   * [b, a] because split drops trailing empty strings; null when the key is absent.
   */
  public String[] getIgnoreList(String prefix) {
    SharedPreferences preferences = getPreferences();
    String taskList = preferences.getString(prefix + "__task_ignore_list", null);
    return taskList != null ? taskList.split(";") : null;
  }

  public SharedPreferences getPreferences() {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
    return preferences;
  }

  /**
   * Returns a new modifiable list, empty when nothing is stored, in natural String order.
   */
  public List<String> getTaskList(String prefix) {
    List<String> tasks = new ArrayList<String>();
    String[] list = getIgnoreList(prefix);
    if (list != null) {
      tasks.addAll(Arrays.asList(list));
    }
    Collections.sort(tasks);
    return tasks;
  }

  public ActivityManager getActivityManager() {
    if (activityManager == null) {
      activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
    return activityManager;
  }

  public List<ActivityManager.RunningTaskInfo> fetchRunningTasks() {
    // Integer.MAX_VALUE requests tasks without a cap; removing through the iterator drops tasks
    // with no running activities without a ConcurrentModificationException.
    runningTasks = getActivityManager().getRunningTasks(Integer.MAX_VALUE);
    Iterator<ActivityManager.RunningTaskInfo> iterator = runningTasks.iterator();
    while (iterator.hasNext()) {
      ActivityManager.RunningTaskInfo info = iterator.next();
      if (info.numRunning == 0) iterator.remove();
    }
    return runningTasks;
  }

  public List<ActivityManager.RunningServiceInfo> fetchRunningServices() {
    runningServices = getActivityManager().getRunningServices(Integer.MAX_VALUE);
    return runningServices;
  }

  public List<ActivityManager.RunningAppProcessInfo> fetchRunningProcesses() {
    runningProcesses = getActivityManager().getRunningAppProcesses();
    return runningProcesses;
  }

  public List<String> fetchTaskNames() {
    taskNames = getTaskList("main_task_list");
    return taskNames;
  }

  /**
   * Loads once with the default sort and no listener; later calls return the cached list
   * unchanged.
   */
  public List<Task> getTasks() {
    if (tasks == null) {
      tasks = loadDefaultTasks();
    }
    return tasks;
  }

  public boolean isTasksEmpty() {
    return tasks == null || tasks.isEmpty();
  }

  public List<Task> loadDefaultTasks() {
    return loadTasks(false, TaskSorter.DEFAULT_SORT_TYPE, null);
  }
}
