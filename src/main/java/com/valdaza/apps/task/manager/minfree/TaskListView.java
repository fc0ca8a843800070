/*
 * Shows running processes as a list or grid and keeps two lists: tasks holds every loaded process,
 * and visibleTasks holds the filtered, sorted subset that the adapter and memory bar read. Loads
 * run on worker threads through TaskLoader and post their results back through handler, where
 * setTasks or updateTasks change tasks and refilterTasks rebuilds visibleTasks from the filter
 * strings and sort type kept in TaskPreferences. An optional background loop reloads every
 * refreshInterval milliseconds while autoReload is set, and reloadRunning keeps a second loop from
 * starting. Clicks, filter dialogs and kill actions change the selection, the filters or the
 * process set, then refresh the adapter.
 */
package com.valdaza.apps.task.manager.minfree;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.popup.alert.Alert;
import com.valdaza.apps.ads.AdHelper;
import com.valdaza.apps.app.manager.actions2.AppActionsDialog;
import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.linearcolorbar.StorageBar;
import com.valdaza.apps.task.manager.TaskManagerResources;
import com.valdaza.apps.task.manager.activities.TaskManagerActivity;
import com.valdaza.apps.task.manager.adapter.TaskAdapter;
import com.valdaza.apps.task.manager.adapter.TaskDisplaySettings;
import com.valdaza.apps.task.manager.adapter.TaskDisplaySettings.ItemStyle;
import com.valdaza.apps.task.manager.adapter.TaskDisplaySettings.ListStyle;
import com.valdaza.apps.task.manager.c.TaskActionModeCallback;
import com.valdaza.apps.task.manager.c.TaskMenuHandler;
import com.valdaza.apps.task.manager.service.FloatingTaskManager;
import com.valdaza.apps.task.manager.types.ProcessType;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo.OomPriority.OomLevel;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.task.manager.util.TaskPreferences;
import com.valdaza.apps.task.manager.util.TaskSorter;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.valdaza.apps.views.ListGridContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import wei.mark.standout.StandOutWindow;

public class TaskListView extends ListGridContainer
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TaskAdapter.TaskAdapterListener
{
  /**
   * Set by each constructor, so the most recently built view wins; clearInstance resets it to
   * null.
   */
  private static TaskListView sInstance;
  /**
   * Loop condition of the reload thread: clearing it ends the loop after its current sleep instead
   * of interrupting it.
   */
  private boolean autoReload;
  protected TaskListCallback callback;
  private boolean loaded;
  private TaskListListener listener;
  private StorageBar memoryBar;
  /**
   * True while a reload thread is inside its loop; checked before starting another loop so only
   * one runs at a time.
   */
  private boolean reloadRunning;
  /**
   * In remove mode, a tap kills the task, a long press is not consumed, and adapter selection
   * callbacks are ignored.
   */
  private boolean removeMode;
  /**
   * Passed to TaskUtil.killTask on every kill.
   */
  private boolean rootMode;
  private String clickAction;
  private String longClickAction;
  private boolean showSystemApps;
  private TaskSorter.SortType sortType;
  private List<Task> tasks;

  /**
   * Milliseconds: it is given straight to Thread.sleep and postDelayed and divided by 1000 for the
   * log line.
   */
  private int refreshInterval;
  /**
   * Strings that a task's process type, OOM level and (below API 22) importance must all appear in
   * for the task to be shown; an empty list hides every task that gets past the system-process
   * check.
   */
  private List<String> filters;
  private TaskPreferences prefs;
  private ActivityManager activityManager;
  private PackageManager packageManager;
  private TaskAdapter adapter;
  /**
   * Always rebuilt from tasks; never holds a task that is not also in tasks.
   */
  private List<Task> visibleTasks;
  private TaskActionModeCallback sorter;
  private TaskMenuHandler menuHandler;
  private AdHelper adHelper;
  private BoxHelper billing;
  private DropboxHelper rootHelper;
  private boolean singleTapMode;
  private TaskLoader taskLoader;

  public TaskListView(Activity activity, String key) {
    this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView(), key);
  }

  public TaskListView(Context context, ViewGroup rootView) {
    this(context, rootView, "main_task_list");
  }

  /**
   * Reads every setting from the preferences stored under key, then sets up the container;
   * updateViewMode runs before any items exist, so it picks the list or grid view from the
   * adapter's settings alone.
   */
  public TaskListView(Context context, ViewGroup rootView, String key) {
    super(context, rootView);
    tasks = new ArrayList<Task>();
    visibleTasks = new ArrayList<Task>();
    prefs = new TaskPreferences(context, key);
    packageManager = context.getPackageManager();
    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    taskLoader = TaskLoader.getInstance(context);
    sorter = new TaskActionModeCallback(this);
    menuHandler = new TaskMenuHandler(this);

    adapter = new TaskAdapter(this);
    rootMode = prefs.isAutoKillEnabled();
    showSystemApps = prefs.isShowSystemProcesses();

    clickAction = prefs.getString("task_item_click_action",
        "app_actions_dialog");
    longClickAction = prefs.getString("task_item_long_click_action",
        "app_details_page");
    sortType = prefs.getDefaultSortType();
    filters = prefs.getFilters();

    refreshInterval = prefs.getRefreshInterval();
    sInstance = this;

    setAdapter(adapter);
    setFastScrollEnabled(prefs.getFastScrollEnabled(true));
    // Passes -1 as the column count, so the width set in updateGridLayout decides how many grid
    // columns fit.
    setNumColumns(-1);
    setSelector(TaskManagerResources.drawable.list_item);
    updateViewMode();
    setItemClickListener(this);
    setItemLongClickListener(this);
    setAdapterListener(this);
  }

  public static TaskListView getInstance() {

    return sInstance;

  }

  /**
   * Dispatches on action, matched by index into TaskPreferences.ITEM_ACTIONS: 0 opens app info, 1
   * removes the task, 2 opens the actions dialog, 3 launches the app, 4 toggles selection. An
   * unmatched string does nothing.
   */
  private void performAction(Task task, String action) {

    // Actions are matched by string equality against the preference values, so a stored value that
    // is not in ITEM_ACTIONS makes taps do nothing.
    if (action.equals(TaskPreferences.ITEM_ACTIONS[0])) {
      openAppInfo(task);
    } else if (action.equals(TaskPreferences.ITEM_ACTIONS[1])) {
      removeTask(task);
    } else if (action.equals(TaskPreferences.ITEM_ACTIONS[2])) {
      // Index 2 falls back to the app info screen when no AppInfo can be built or when there is no
      // activity to host the dialog.
      AppInfo appInfo = task.getAppInfo(getPackageManager(), PackageManager.GET_PERMISSIONS);
      if (appInfo == null) {
        openAppInfo(task);
      } else {
        SherlockFragmentActivity activity = getActivity();
        if (activity == null) {
          openAppInfo(task);
        } else {
          FragmentTransaction transaction = activity.getSupportFragmentManager()
              .beginTransaction();
          // Removes any fragment already tagged "dialog" in the same transaction, so only one
          // actions dialog is shown; addToBackStack lets Back close it.
          Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("dialog");
          if (previous != null) {
            transaction.remove(previous);
          }
          transaction.addToBackStack(null);
          AppActionsDialog.newInstance(appInfo).show(transaction, "dialog");
        }
      }
    } else if (action.equals(TaskPreferences.ITEM_ACTIONS[3])) {
      launchApp(task);
    } else if (action.equals(TaskPreferences.ITEM_ACTIONS[4])) {
      toggleTask(task);
    }

  }

  /**
   * labels, values and checked are parallel arrays of the same length; clicks only change checked,
   * so Cancel leaves filters untouched.
   */
  private void showFilterDialog(final String[] labels, final String[] values,
      final boolean[] checked, int title) {

    new Dialog2.DialogBuilder(context).setCancelable(true)
        .setIcon(TaskManagerResources.drawable.ic_action_filter).setTitle(title)
        .setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            checked[which] = isChecked;
          }
        }).setNegativeButton(TaskManagerResources.string.db_cancel, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).setPositiveButton(TaskManagerResources.string.m_filter, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Syncs filters with the boxes: a checked value is added once and an unchecked one
            // removed, while values outside this dialog stay as they were. The list is refiltered
            // before the menu refresh and the save, so the menu reflects the new visible set.
            for (int i = 0; i < labels.length; i++) {
              if (checked[i] && !filters.contains(values[i])) {
                filters.add(values[i]);
              } else if (!checked[i] && filters.contains(values[i])) {
                filters.remove(values[i]);
              }
            }
            refilterTasks();
            menuHandler.refresh();
            prefs.setFilters(filters);
          }
        }).show();

  }

  /**
   * Opens the floating window with id 0; any exception from StandOutWindow is swallowed, so a
   * failed start shows nothing.
   */
  private void startFloatingManager() {

    try {
      StandOutWindow.show(getContext(), FloatingTaskManager.class, 0);
    } catch (Exception e) {}

  }

  // Drops tasks that are no longer running and appends newly found ones, matched by process name
  private void updateTasks(List<Task> newList) {

    // Matching takes one pass over newList for each old task, so the cost is old size times new
    // size; process names act as identity, and tasks found in both lists keep their old objects
    // and selection state.
    Iterator<Task> iterator = tasks.iterator();
    while (iterator.hasNext()) {
      Task task = iterator.next();
      boolean foundTask = false;
      for (Task newTask : newList) {
        if (newTask.processName.equals(task.processName)) {
          foundTask = true;
        }
      }
      if (!foundTask) {
        iterator.remove();
      }
    }
    // Surviving tasks keep their order and new ones go at the end; refilterTasks then re-sorts
    // both lists through applySortType.
    for (Task newTask : newList) {
      boolean foundTask = true;
      for (Task oldTask : tasks) {
        if (newTask.processName.equals(oldTask.processName)) {
          foundTask = false;
        }
      }
      if (foundTask) {
        tasks.add(newTask);
      }
    }
    refilterTasks();

  }

  private void launchApp(Task task) {

    // When the launch helper reports failure, shows an alert with the task's label in it instead.
    boolean appLaunched = AppUtils.launchApp(context, task.packageName);
    if (!appLaunched) {
      Alert.make(getContext(), context.getString(TaskManagerResources.string.tst_launch_app_failed,
          task.getLabel()), Alert.style).show();
    }

  }

  /**
   * Builds the full set of possible filter strings in a fixed order: process types, then OOM
   * levels, then importance codes as decimal strings. hasAllFilters compares filters against this
   * list.
   */
  public static List<String> getFilterValues() {

    List<String> filters = new ArrayList<String>();
    for (ProcessType processType : ProcessType.values()) {
      filters.add(processType.toString());
    }
    for (OomLevel oomLevel : OomLevel.values()) {
      filters.add(oomLevel.toString());
    }
    for (int filter : ProcessInfo.importanceValues) {
      filters.add(Integer.toString(filter));
    }
    return filters;

  }

  public void updateColorBar() {

    if (memoryBar == null) {
      return;
    }
    // Passes 0 when the bar's label is hidden, so the visible-task total is only computed when it
    // will be shown.
    long memoryVisible = 0;
    if (memoryBar.isLabelVisible()) {
      memoryVisible = getVisibleMemory();
    }
    memoryBar.updateUsage(memoryVisible);

  }

  /**
   * Sums getStatmSecond over visible tasks that are services or active; e.g. an active task at 10,
   * a service at 5 and an idle task at 7 give 15. Filtering changes this total because hidden
   * tasks are skipped.
   */
  public long getVisibleMemory() {

    long memory = 0;
    for (Task task : visibleTasks) {
      boolean addingMemory = task.isService || task.isActive;
      if (!addingMemory) {
        continue;
      }
      memory += task.getStatmSecond();
    }
    return memory;

  }

  /**
   * Builds the starting ignore list from the system UI process names, this app's own package and
   * every loaded process at the EXCLUDED_APPLICATION OOM level, skipping duplicates, then saves
   * it; loadTasksWithOptions runs it once per list prefix.
   */
  public void addDefaultIgnoreList() {

    List<String> newIgnoreList = new ArrayList<String>();
    newIgnoreList.addAll(Arrays.asList(ProcessInfo.systemUiProcessNames));
    newIgnoreList.add(context.getPackageName());
    for (Task task : tasks) {
      if (task.getOomInfo().level == OomLevel.EXCLUDED_APPLICATION
          && !newIgnoreList.contains(task.processName)) {
        newIgnoreList.add(task.processName);
      }
    }
    saveIgnoreList(newIgnoreList);

  }

  public List<Task> getTasks() {

    return tasks;

  }

  public List<Task> getVisibleTasks() {

    return visibleTasks;

  }

  public TaskDisplaySettings getAdapterConfig() {

    return adapter.getSettings();

  }

  public String getPrefix() {

    return prefs.getListKey();

  }

  public TaskPreferences getPreferences() {

    return prefs;

  }

  @Override
  public PackageManager getPackageManager() {

    return packageManager;

  }

  public TaskSorter.SortType getSortTypeValue() {

    return sortType;

  }

  public boolean isLoaded() {

    return loaded;

  }

  public List<String> getFilters() {

    return filters;

  }

  public StorageBar getMemoryBar() {

    return memoryBar;

  }

  public TaskActionModeCallback getSorter() {

    return sorter;

  }

  public int getRefreshInterval() {

    return refreshInterval;

  }

  /**
   * The three helper getters create their helper on first use and reuse it afterwards;
   * reloadSettings and onActivityResult only touch helpers that already exist.
   */
  public DropboxHelper getRootHelper() {

    if (rootHelper == null) {
      rootHelper = DropboxHelper.getInstance(context);
    }
    return rootHelper;
  }

  public AdHelper getAdHelper() {

    if (adHelper == null) {
      adHelper = new AdHelper(context).setShowAds(false);
    }
    return adHelper;
  }

  public BoxHelper getBilling() {

    if (billing == null) {
      billing = new BoxHelper(context);
    }
    return billing;

  }

  public void stopAutoReload() {

    autoReload = false;

  }

  public void setColorBarVisibility(final int visibility) {

    rootView.findViewById(TaskManagerResources.id.linear_colorbar).setVisibility(visibility);
  }

  /**
   * Stores the new interval and loop flag, shows the loading view if nothing has been loaded yet,
   * then loops on a new thread: load, merge through updateTasks, sleep. Since the loop tests
   * autoReload only after a pass, at least one reload always runs, even with force false.
   */
  public void startAutoReload(int newInterval, boolean force) {

    refreshInterval = newInterval;
    autoReload = force;
    if (!loaded || tasks.isEmpty()) {
      hideCurrentView();
      showLoading();
    }
    new Thread() {

      public void run() {

        // Gives the worker thread its own Looper before any calls that may need one on this
        // thread.
        Looper.prepare();
        reloadRunning = true;
        do {
          Log.i("TaskList", "Reloading tasks (interval:" + refreshInterval / 1000 + " seconds)...");
          // Only onFinished is used: each finished load is merged into tasks rather than replacing
          // them, so selection survives reloads.
          taskLoader.loadTasks(false, sortType, new TaskLoader.TaskLoadListener() {

            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onTaskLoaded(int index, int size, Task task) {
            }

            @Override
            public void onFinished(List<Task> result) {
              updateTasks(result);
            }
          });
          try {
            // The interval is read again on every pass, so setRefreshInterval takes effect after
            // the current sleep; an interrupt is logged and the loop goes on.
            Thread.sleep(refreshInterval);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        } while (autoReload);
        reloadRunning = false;
      }

    }.start();

  }

  @Override
  public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {

    listView.setOnItemClickListener(itemClickListener);
    gridView.setOnItemClickListener(itemClickListener);
  }

  @Override
  public void setItemLongClickListener(AdapterView.OnItemLongClickListener itemLongClickListener) {

    listView.setOnItemLongClickListener(itemLongClickListener);
    gridView.setOnItemLongClickListener(itemLongClickListener);
  }

  public void setAdapterListener(TaskAdapter.TaskAdapterListener listener) {

    adapter.addListener(listener);
  }

  /**
   * With save false the style applies to this view only and is not persisted.
   */
  public void setAdapterMode(ItemStyle itemType, boolean save) {

    getAdapterConfig().setItemStyle(itemType);
    notifyAdapter();
    if (save) {
      prefs.setTaskItemStyle(itemType);
    }
  }

  /**
   * Switches between the list and grid views before sizing columns, so updateGridLayout sizes the
   * grid for the new style; notifyAdapter then rebinds the items.
   */
  public void setGridMode(ListStyle gridType, boolean save) {

    getAdapterConfig().setListStyle(gridType);
    updateViewMode();
    updateGridLayout();
    notifyAdapter();
    if (save) {
      prefs.setTaskListStyle(gridType);
    }
  }

  public void setListener(TaskListListener listener) {

    this.listener = listener;
  }

  public void setCallback(TaskListCallback callback) {

    this.callback = callback;
  }

  /**
   * Selection requests from the adapter are ignored in remove mode, where taps kill instead.
   */
  @Override
  public void onTaskSelected(Task task) {

    if (!removeMode) {
      toggleTask(task);
    }

  }

  /**
   * Each change resyncs the action mode, so toggling many tasks updates it once per task.
   */
  public void setTaskSelected(Task task, boolean newState) {

    task.setSelected(newState);
    notifyAdapter();
    sorter.syncActionMode();

  }

  /**
   * Continuous load: after the first load finishes, auto-reload starts at the current interval.
   */
  public void loadTasks(TaskLoader.TaskLoadListener listener) {

    loadTasksWithOptions(listener, true, refreshInterval);
  }

  public void loadTasksWithOptions(final TaskLoader.TaskLoadListener listener, final boolean continuous,
                                   final int newInterval) {

    // The loading view replaces the list only on the first load or when nothing was found, so
    // later refreshes keep the current list on screen.
    if (!loaded || tasks.isEmpty()) {
      hideCurrentView();
      showLoading();
    }
    new Thread() {

      public void run() {

        Looper.prepare();
        // Blocking load on the worker thread; the result is handed over in a posted Runnable so
        // view updates run on handler's thread.
        final List<Task> result = taskLoader.loadTasks(sortType, listener);
        handler.post(new Runnable() {

          public void run() {

            // Sizes the grid before the items are bound, then replaces the data and tells the
            // callback.
            updateGridLayout();
            setTasks(result);
            notifyListener();
            // On the first load for this list prefix, the default ignore list is built and the
            // flag stored; on later loads the callback gets a second onAction here.
            if (!prefs.getBoolean(getPrefix() + "__created_default_ignore_list", false)) {
              addDefaultIgnoreList();
              prefs.putBoolean(getPrefix() + "__created_default_ignore_list", true);
            } else if (callback != null) {
              callback.onAction();
            }
          }
        });

        // The delayed start is queued as soon as the load finishes, and skipped if a reload loop
        // is already running by the time it fires.
        if (continuous) {
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (!reloadRunning) {
                startAutoReload(newInterval, true);
              }
            }
          }, newInterval);
        }

      }
    }.start();

  }

  /**
   * Sorts both lists in place so the full list and the shown subset stay in the same order.
   */
  public void setSortType(TaskSorter.SortType newType, boolean save) {

    this.sortType = newType;
    TaskSorter.sortTasks(context, tasks, newType);
    TaskSorter.sortTasks(context, visibleTasks, newType);
    notifyAdapter();

    if (save) {
      prefs.setSortType(newType);
    }
  }

  /**
   * Case-insensitive substring search on the task label, combined with the filter rules; an empty
   * string matches every label. The result is not re-sorted, and the next refilterTasks call
   * replaces it and drops the text search.
   */
  public void filterTasks(String filterText) {

    visibleTasks.clear();
    filterText = filterText.toLowerCase();
    for (Task task : tasks) {
      boolean addingTask = task.getOrLoadLabel(packageManager).toLowerCase().contains(filterText);
      addingTask = (addingTask) && (shouldShowTask(task));
      if (!addingTask) {
        continue;
      }
      visibleTasks.add(task);

    }
    adapter.notifyDataSetChanged();
    updateColorBar();
  }

  /**
   * Copies into the existing list rather than replacing the field, so lists returned earlier by
   * getTasks see the new contents.
   */
  public void setTasks(List<Task> tasks) {

    loaded = true;
    this.tasks.clear();
    this.tasks.addAll(tasks);
    adapter.notifyDataSetChanged();
    refilterTasks();
    if (isEmptyLayoutVisible()) {
      hideEmptyLayout();
    }
    if (!isCurrentViewVisible()) {
      showCurrentView();
    }
  }

  /**
   * startScan true chains auto-reload after this load; false loads once.
   */
  public void refreshTasks(boolean startScan) {

    loadTasksWithOptions(null, startScan, refreshInterval);
  }

  /**
   * Tasks marked isStartup (saveIgnoreList sets this for ignored processes) are skipped. After the
   * kills, the hosting TaskManagerActivity rescans, or a single non-continuous reload runs when
   * hosted elsewhere.
   */
  public void killTasks(final Task... tasks) {

    new Thread() {

      public void run() {

        Looper.prepare();
        for (Task task : tasks) {
          if (!task.isStartup) {
            TaskUtil.killTask(context, rootMode, task.processName);
          }
        }
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (context instanceof TaskManagerActivity) {
              ((TaskManagerActivity) context).startScan();
            } else {
              refreshTasks(false);
            }
          }
        });
      }
    }.start();

  }

  /**
   * The ad helper is asked first; the billing helper is only asked when no ad helper has been
   * created. A result handled by the ad helper swaps it for a fresh instance with ads turned off.
   */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

    if (adHelper != null) {
      if (adHelper.onActivityResult(requestCode, resultCode, data)) {
        adHelper = new AdHelper(context).setShowAds(false);
        return true;
      }
    } else if (billing != null) {
      if (billing.onActivityResult(requestCode, resultCode, data)) {
        return true;
      }
    }
    return false;

  }

  public boolean createMenu(Menu menu) {

    return menuHandler.createMenu(menu);
  }

  public boolean onMenuItemSelected(MenuItem mi) {

    return menuHandler.onMenuItemSelected(mi);
  }

  public void setRefreshInterval(int newInterval) {

    this.refreshInterval = newInterval;
  }

  /**
   * Saves the list, then marks every loaded task whose process name is in it as isStartup so kills
   * skip it. Tasks are only ever set, never cleared here, so removing a name takes effect once the
   * task is loaded again.
   */
  public void saveIgnoreList(List<String> newIgnoreList) {

    prefs.setIgnoredPackages(newIgnoreList
        .toArray(new String[0]));
    for (Task task : tasks) {
      if (newIgnoreList.contains(task.processName)) {
        task.isStartup = true;
      }
    }
    notifyAdapter();
    if (listener != null) {
      listener.onChanged();
    }
  }

  /**
   * Each call builds a new StorageBar on the shared color bar view; forceEnabled false hides its
   * label, which makes updateColorBar report 0.
   */
  public void showColorBar(boolean forceEnabled) {

    rootView.findViewById(TaskManagerResources.id.linear_colorbar).setVisibility(View.VISIBLE);
    memoryBar = new StorageBar(context, rootView, StorageBar.StorageBarType.Memory_Storage_Bar);
    if (!forceEnabled) {
      memoryBar.hideLabel();
    } else if (!memoryBar.isLabelVisible()) {
      memoryBar.showLabel();
    }
    updateColorBar();
  }

  /**
   * Re-reads the preferences changed from settings; the adapter is only notified when the
   * process-type coloring actually changed.
   */
  public void reloadSettings() {

    rootMode = prefs.isAutoKillEnabled();
    showSystemApps = prefs.isShowSystemProcesses();
    this.clickAction = prefs.getString(
        "task_item_click_action",
        "app_actions_dialog");
    this.longClickAction = prefs.getString(
        "task_item_long_click_action",
        "app_details_page");
    boolean colorProcessType = prefs.isColorProcessType();
    if (colorProcessType != getAdapterConfig().colorProcessType) {
      getAdapterConfig().colorProcessType = colorProcessType;
      notifyAdapter();
    }
    // Errors from finishing authentication or refreshing the token are swallowed so the settings
    // reload always continues.
    if (rootHelper != null) {
      try {
        rootHelper.finishAuthentication();
      } catch (Exception e) {}
    }
    if (billing != null) {
      try {
        billing.refreshAuthToken();
      } catch (Exception e) {}
    }
    // A running loop just has its flag set again so it continues; otherwise a new loop starts at
    // the current interval.
    if (!reloadRunning) {
      startAutoReload(refreshInterval, true);
    } else {
      autoReload = true;
    }
  }

  /**
   * Kills the process even if it is ignore-listed, then drops this object from both lists without
   * reloading or refreshing the memory bar.
   */
  public void removeTask(final Task task) {

    new Thread() {
      public void run() {
        Looper.prepare();
        TaskUtil.killTask(context, rootMode, task.processName);
        handler.post(new Runnable() {
          public void run() {
            tasks.remove(task);
            visibleTasks.remove(task);
            notifyAdapter();
          }
        });

      }
    }.start();
  }

  /**
   * Replaces the list reference without refiltering; the change shows up at the next
   * refilterTasks.
   */
  public void setFilters(List<String> filters) {

    this.filters = filters;
  }

  /**
   * The argument is only the default used when the preference has never been stored; a false
   * stored value leaves the bar as it is.
   */
  public void setShowMemoryBar(boolean show) {

    if (prefs.getBoolean(getPrefix() + "__show_memory_storage_bar", show)) {
      showColorBar(true);
    }
  }

  public void clearInstance() {

    TaskListView.sInstance = null;
  }

  public void openAppInfo(Task task) {

    Intent appInfo = new Intent(context, AppInfoActivity.class);
    appInfo.putExtra("package_name", task.packageName);
    // Passes the package info loaded with permissions and the task itself to the info screen as
    // extras.
    appInfo.putExtra("package_info", task.loadPackageInfo(packageManager, PackageManager.GET_PERMISSIONS));
    appInfo.putExtra("task_info", task);
    context.startActivity(appInfo);
  }

  public void setSingleTapMode(boolean singleTapMode) {

    this.singleTapMode = singleTapMode;
  }

  public void notifyListener() {

    if (callback != null) {
      callback.onAction();
    }
  }

  public void setRemoveMode(boolean removeMode) {

    this.removeMode = removeMode;
  }

  /**
   * System processes are hidden first when showSystemApps is off. On API 22 and above only process
   * type and OOM level must be in filters; below it the importance code must be too. E.g. with
   * filters holding the type and level but not the importance string, the task shows on API 22 and
   * is hidden on API 21.
   */
  public boolean shouldShowTask(Task task) {

    boolean showTask = true;
    if (!showSystemApps && task.processType == ProcessType.System_Process) {
      showTask = false;
    } else if (Build.VERSION.SDK_INT >= 22) {
      if ((!filters.contains(task.processType.toString()))
          || (!filters.contains(task.getOomInfo().level.toString()))) {
        showTask = false;
      }
    } else if ((!filters.contains(task.processType.toString()))
        || (!filters.contains(task.getOomInfo().level.toString()))
        || (!filters.contains(Integer.toString(task.processInfo.importance)))) {
      showTask = false;
    }
    return showTask;
  }

  /**
   * Flips each visible task on its own, so a mixed selection is inverted rather than all set one
   * way.
   */
  public void toggleVisibleTasks() {

    for (Task task : visibleTasks) {

      toggleTask(task);
    }

  }

  public void selectAllVisible() {

    for (Task task : visibleTasks) {

      setTaskSelected(task, true);
    }

  }

  /**
   * Only visible tasks count, so a task selected and then hidden by a filter is left out here and
   * in hasSelected.
   */
  public List<Task> getSelectedTasks() {

    List<Task> realSelectedTasks = new ArrayList<Task>();
    for (Task task : visibleTasks) {
      if (!task.selected) {
        continue;
      }
      realSelectedTasks.add(task);
    }
    return realSelectedTasks;
  }

  public Task[] getSelectedTaskArray() {

    return getSelectedTasks().toArray(
        new Task[0]);
  }

  /**
   * Tasks with no AppInfo are skipped, so the result can be shorter than getSelectedTasks.
   */
  public List<AppInfo> getSelectedAppInfos() {

    List<Task> tasks = getSelectedTasks();
    List<AppInfo> realAppInfos = new ArrayList<AppInfo>();
    for (Task task : tasks) {
      AppInfo appInfo = task.getAppInfo(getPackageManager(), 0);
      if (appInfo == null) {
        continue;
      }
      realAppInfos.add(appInfo);
    }
    return realAppInfos;
  }

  public AppInfo[] getSelectedAppInfoArray() {

    return getSelectedAppInfos().toArray(
        new AppInfo[0]);
  }

  public boolean hasSelected() {

    for (Task task : visibleTasks) {
      if (task.selected) {
        return true;
      }
    }
    return false;
  }

  public void refresh() {

    loadTasksWithOptions(null, true, refreshInterval);
  }

  /**
   * Takes a snapshot of every visible task, not only the selected ones, so later changes to
   * visibleTasks do not affect the loop; ignore-listed tasks are skipped, then the list is
   * rescanned as in killTasks.
   */
  public void killSelected() {

    final List<Task> shownTasks = new ArrayList<Task>(visibleTasks);
    new Thread() {

      public void run() {

        Looper.prepare();
        for (Task task : shownTasks) {
          if (!task.isStartup) {
            TaskUtil.killTask(context, rootMode, task.processName);
          }
        }
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (context instanceof TaskManagerActivity) {
              ((TaskManagerActivity) context).startScan();
            } else {
              refreshTasks(false);
            }
          }
        });
      }
    }.start();

  }

  public void applySortType() {

    setSortType(sortType, true);
  }

  /**
   * Rebuilds the shown subset from tasks, updates the memory bar, then sorts; applySortType saves
   * the sort type each time.
   */
  public void refilterTasks() {

    visibleTasks.clear();
    for (Task task : tasks) {
      if (shouldShowTask(task)) {
        visibleTasks.add(task);
      }
    }
    updateColorBar();
    applySortType();
  }

  /**
   * True only when filters holds every value from getFilterValues, importance codes included,
   * whatever the API level.
   */
  public boolean hasAllFilters() {

    for (String filterValue : getFilterValues()) {
      if (!filters.contains(filterValue)) {
        return false;
      }
    }
    return true;

  }

  /**
   * The three filter dialogs build parallel label, value and checked arrays from one set of filter
   * values, checking those already in filters.
   */
  public void showProcessTypeDialog() {

    ProcessType[] processTypes = ProcessType.values();
    int length = processTypes.length;
    String[] labels = new String[length];
    String[] values = new String[length];
    boolean[] checked = new boolean[length];
    for (int i = 0; i < length; i++) {
      labels[i] = processTypes[i].getLabel(context);
      values[i] = processTypes[i].toString();
      checked[i] = filters.contains(values[i]);
    }
    showFilterDialog(labels, values, checked, TaskManagerResources.string.tm_sort_process_type);

  }

  public void showOomDialog() {

    OomLevel[] oomLevels = OomLevel.values();
    int length = oomLevels.length;
    String[] labels = new String[length];
    String[] values = new String[length];
    boolean[] checked = new boolean[length];
    for (int i = 0; i < length; i++) {
      labels[i] = oomLevels[i].getLabel(context);
      values[i] = oomLevels[i].toString();
      checked[i] = filters.contains(values[i]);
    }
    showFilterDialog(labels, values, checked, TaskManagerResources.string.tm_sort_oom_group);

  }

  public void showImportanceDialog() {

    int length = ProcessInfo.importanceValues.length;
    String[] labels = new String[length];
    String[] values = new String[length];
    boolean[] checked = new boolean[length];
    for (int i = 0; i < length; i++) {
      labels[i] = ProcessInfo.getImportanceText(context, ProcessInfo.importanceValues[i]);
      values[i] = Integer.toString(ProcessInfo.importanceValues[i]);
      checked[i] = filters.contains(values[i]);
    }
    showFilterDialog(labels, values, checked, TaskManagerResources.string.tm_sort_importance_level);

  }

  /**
   * Shows the info dialog until the user confirms it once; only the OK button stores the flag, so
   * cancelling shows it again next time.
   */
  public void showFloatingTaskDialog() {

    if (prefs.getBoolean("showed_floating_task_manager_info", false)) {
      startFloatingManager();
    } else {
      new Dialog2.DialogBuilder(context)
          .setCanceledOnTouchOutside(false).setCancelable(false)
          .setIcon(TaskManagerResources.drawable.ic_launcher_task_manager)
          .setTitle(TaskManagerResources.string.m_floating_task_manager)
          .setMessage(TaskManagerResources.string.dm_floating_task_manager)
          .setNegativeButton(TaskManagerResources.string.db_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).setPositiveButton(TaskManagerResources.string.db_ok, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          prefs.putBoolean("showed_floating_task_manager_info", true);
          startFloatingManager();
        }
      }).show();
    }

  }

  public void notifyAdapter() {

    adapter.notifyDataSetChanged();
  }

  public void updateViewMode() {

    switch (getAdapterConfig().listStyle) {
      // Simple_Grid falls through into the Detailed_Grid case, so both grid styles use the grid
      // view and every other style uses the list view.
      case Simple_Grid: {}
      case Detailed_Grid: {
        setViewType(ViewType.GridView);
        break;
      }
      default: {
        setViewType(ViewType.ListView);
      }
    }

  }

  // Sizes the grid columns for the selected grid style
  public void updateGridLayout() {

    // Aims for two columns across the root width minus 1dp. In portrait a width between 120dp and
    // 160dp is kept; otherwise, and always in landscape, it is capped at 160dp, or at 120dp when
    // it is only over 120dp. E.g. at density 1 a 400px portrait width gives 199, which becomes
    // 160; 280px gives 139, which is kept; 200px gives 99, which stays 99 because it is not above
    // either limit.
    if (getAdapterConfig().listStyle == TaskDisplaySettings.ListStyle.Detailed_Grid) {
      int extraSpace = dpToPx(1);
      int normalColWidth = dpToPx(160);
      int smallColWidth = dpToPx(120);
      int columnWidth = rootView.getWidth() / 2 - extraSpace;
      Configuration config = getResources().getConfiguration();
      if (config.orientation != Configuration.ORIENTATION_PORTRAIT
          || (columnWidth < smallColWidth || columnWidth > normalColWidth)) {
        if (normalColWidth < columnWidth) {
          columnWidth = normalColWidth;
        } else if (smallColWidth < columnWidth) {
          columnWidth = smallColWidth;
        }
      }
      gridView.setColumnWidth(columnWidth);
      gridView.setHorizontalSpacing(extraSpace);
      gridView.setVerticalSpacing(extraSpace);

    } else if (getAdapterConfig().listStyle == TaskDisplaySettings.ListStyle.Simple_Grid) {
      // The simple grid uses a fixed 80dp column whatever the width, with 1dp gaps.
      int columnWidth = dpToPx(80);
      int spacing = dpToPx(1);
      gridView.setColumnWidth(columnWidth);
      gridView.setHorizontalSpacing(spacing);
      gridView.setVerticalSpacing(spacing);

    }

  }

  public boolean isColorBarVisible() {

    return rootView.findViewById(TaskManagerResources.id.linear_colorbar).getVisibility() == View.VISIBLE;

  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    // Remove mode comes first, then single-tap mode, then the configured click action.
    Task task = adapter.getTask(position);
    if (removeMode) {
      removeTask(task);
    } else if (singleTapMode) {
      toggleTask(task);
    } else {
      performAction(task, clickAction);
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

    // Returning false in remove mode leaves the long press unconsumed, so the view's default
    // handling still runs.
    if (removeMode) {
      return false;
    }
    Task task = adapter.getTask(position);
    if (singleTapMode) {
      toggleTask(task);
    } else {
      performAction(task, longClickAction);
    }
    return true;
  }

  public interface TaskListCallback {

    void onAction();
  }

  public interface TaskListListener {

    void onChanged();
  }

  public void toggleTask(Task task) {

    setTaskSelected(task, !task.selected);

  }
}
