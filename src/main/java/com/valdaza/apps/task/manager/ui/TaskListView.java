/*
 * Shows running tasks in a list or grid and keeps its options and filters in TaskPrefs under a
 * prefix. Tasks are loaded on background threads and delivered to setTasks, which copies them into
 * tasks. refreshVisibleTasks then rebuilds visibleTasks through isTaskVisible and re-sorts both
 * lists. Item clicks either toggle selection, force-stop a task, or run the configured click
 * action through handleItemAction. Filter dialogs edit the string keys in ignoreList that
 * visibility depends on. The most recently constructed view is kept in a static field until
 * clearInstance.
 */
package com.valdaza.apps.task.manager.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.dialog.AppActionsDialog;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dropbox.DropboxManager;
import com.valdaza.apps.gdrive.DriveManager;
import com.valdaza.apps.linearcolorbar.LinearColorBar;
import com.valdaza.apps.linearcolorbar.StorageBarType;
import com.valdaza.apps.task.manager.actions.TaskActionModeCallback;
import com.valdaza.apps.task.manager.actions.TaskMenu;
import com.valdaza.apps.task.manager.list.BackgroundStyle;
import com.valdaza.apps.task.manager.list.ListLayout;
import com.valdaza.apps.task.manager.list.ListOptions;
import com.valdaza.apps.task.manager.list.TaskClickListener;
import com.valdaza.apps.task.manager.list.TaskListAdapter;
import com.valdaza.apps.task.manager.service.FloatingTaskManager;
import com.valdaza.apps.task.manager.types.ProcessType;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.OomPriority;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.SortType;
import com.valdaza.apps.task.manager.util.TaskListener;
import com.valdaza.apps.task.manager.util.TaskManager;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.task.manager.util.TaskSorter;
import com.valdaza.apps.views.DisplayMode;
import com.valdaza.apps.views.ListGridViewHelper;
import com.popup.message.PopupMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import wei.mark.standout.StandOutWindow;

public class TaskListView extends ListGridViewHelper implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, TaskClickListener {

	/**
	 * Set by every constructor, so the last view built wins. It keeps that view and its context
	 * reachable until clearInstance sets it to null.
	 */
	private static TaskListView instance;

	/**
	 * tasks holds every loaded task. visibleTasks is the subset that passes isTaskVisible and any
	 * text filter. Selection, memory totals and select-all work on visibleTasks only.
	 */
	List<Task> tasks = new ArrayList<Task>();
	List<Task> visibleTasks = new ArrayList<Task>();
	boolean updating;
	boolean initialLoadDone;
	TaskPrefs prefs;

	private LinearColorBar colorBar;
	private TaskActionModeCallback viewConfig;
	private TaskListAdapter adapter;

	private BoxHelper cacheInfo;
	private DropboxManager memoryInfo;
	private DriveManager filterDialog;
	TaskManager taskUtil;
	private ActivityManager activityManager;
	private PackageManager packageManager;
	SortType settings;
	/**
	 * Holds string keys: ProcessType names, OomPriority names and importance levels as decimal
	 * strings, in the same format getSortOptions produces.
	 */
	List<String> ignoreList;
	/**
	 * Read from getRefreshInterval. When it is passed to loadTasks it becomes RefreshThread's
	 * delay in milliseconds, and reload overwrites it with the delay it receives.
	 */
	int sortMode;
	private boolean loaded;
	boolean showSystemApps;
	private boolean showSystemProcesses;
	private boolean selectionMode;
	private boolean quickToggle;
	private String clickAction;
	private String longClickAction;

	private ListRefreshCallback ignoreListener;
	protected OnTaskListReadyListener taskListener;

	TaskMenu menuController;

	/**
	 * Initialize a new {@link TaskListView} object using the specified activity
	 * and preferences prefix.
	 */
	public TaskListView(Activity activity, String prefsPrefix) {
		// Uses the root view above the activity's content view as the container.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
				.getRootView(), prefsPrefix);
	}

	public TaskListView(Context context, ViewGroup container) {
		this(context, container, "main_task_list");
	}

	/**
	 * Initialize a new {@link TaskListView} object using the specified context,
	 * container and preferences prefix.
	 */
	public TaskListView(Context context, ViewGroup container, String prefsPrefix) {
		super(context, container);
		// prefs must exist first because most fields below are read from it.
		prefs = new TaskPrefs(context, prefsPrefix);
		packageManager = context.getPackageManager();
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		taskUtil = TaskManager.getInstance(context);
		viewConfig = new TaskActionModeCallback(this);
		menuController = new TaskMenu(this);
		// The adapter must be built before updateViewMode, which reads the layout from the
		// adapter's options.
		adapter = new TaskListAdapter(this);
		showSystemApps = prefs.isChuckNorrisMode();
		showSystemProcesses = prefs.isShowSystemProcesses();
		clickAction = prefs.getString("task_item_click_action",
				"app_actions_dialog");
		longClickAction = prefs.getString("task_item_long_click_action",
				"app_details_page");
		settings = prefs.getDefaultSortType();
		ignoreList = prefs.getFilters();
		sortMode = prefs.getRefreshInterval();
		// Published before the UI setup below, so getInstance can return a view whose listeners
		// are not yet attached.
		instance = this;
		// Initialize UI
		setAdapter(adapter);
		setFastScrollEnabled(prefs.isFastScrollEnabled(true));
		setNumColumns(GridView.AUTO_FIT);
		setSelector(DrawableResources.list_item);
		updateViewMode();
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
		setTaskClickListener(this);
	}

	public static TaskListView getInstance() {
		return instance;
	}

	public void clearInstance() {
		instance = null;
	}

	private void handleItemAction(Task task, String action) {
		// Each action string is compared with one of five TaskPrefs.actionKeys. A string matching
		// none of them does nothing.
		if (action.equals(TaskPrefs.actionKeys[0]))
			showAppInfo(task);
		else if (action.equals(TaskPrefs.actionKeys[1]))
			forceStopTask(task);
		else if (action.equals(TaskPrefs.actionKeys[2])) {
			AppInfo app = task.getAppInfo(getPackageManager(),
					PackageManager.GET_PERMISSIONS);
			// Falls back to the app info page when no AppInfo can be built or there is no hosting
			// activity.
			if (app == null) {
				showAppInfo(task);
			} else {
				SherlockFragmentActivity activity = getSherlockFragmentActivity();
				if (activity == null) {
					showAppInfo(task);
				} else {
					FragmentTransaction ft = activity
							.getSupportFragmentManager().beginTransaction();
					Fragment prev = activity
							.getSupportFragmentManager().findFragmentByTag(
									"dialog");
					// Any existing "dialog" fragment is removed in the same transaction, so only
					// one actions dialog is shown. Adding to the back stack lets Back pop it.
					if (prev != null) {
						ft.remove(prev);
					}
					ft.addToBackStack(null);
					AppActionsDialog.newInstance(app).show(ft, "dialog");
				}
			}
		} else if (action.equals(TaskPrefs.actionKeys[3]))
			launchApp(task);
		else if (action.equals(TaskPrefs.actionKeys[4])) {
			toggleTask(task);
		}
	}

	private void launchApp(Task task) {
		// When AccessChecker.launch returns false, an alert popup naming the task's label is
		// shown.
		if (!AccessChecker.launch(context, task.packageName)) {
			PopupMessage.make(getActivity(),
					context.getString(ResourceIds.tst_launch_app_failed,
							task.getLabel()), PopupMessage.ALERT).show();
		}
	}

	private void showFilterDialog(String[] name, final String[] value,
			final boolean[] checked, int message) {
		// The same checked array goes to FilterCheckListener and FilterOkListener, so toggles in
		// the dialog are visible to the apply handler. The positive button cancels and the
		// negative button applies.
		DialogBuilder dialog = new DialogBuilder(context).setCancelable(true)
				.setIconFromResource(DrawableResources.ic_action_filter)
				.setTitle(message)
				.setMultiChoiceItems(name, checked, new FilterCheckListener(this, checked))
				.setPositiveButton(ResourceIds.db_cancel,
						new DialogCancelListener(this))
				.setNegativeButton(ResourceIds.m_filter,
						new FilterOkListener(this, name, checked, value));
		dialog.show();
	}

	public static List<String> getSortOptions() {
		// Keys are in this order: process types, OOM priorities, then importance levels as decimal
		// strings.
		List<String> options = new ArrayList<String>();
		for (ProcessType processType : ProcessType.values())
			options.add(processType.toString());
		for (OomPriority level : OomPriority.values())
			options.add(level.toString());
		for (int importance : ProcessInfo.IMPORTANCE_LEVELS)
			options.add(Integer.toString(importance));
		return options;
	}

	/**
	 * Update the color bar with current data.
	 */
	public void updateColorBar() {
		// Does nothing until showColorBar has created the bar. When task memory is hidden, 0 is
		// passed.
		if (colorBar != null) {
			long total = 0;
			if (colorBar.isTaskMemoryShown()) {
				total = getTotalMemory();
			}
			colorBar.setTaskMemory(total);
		}
	}

	public long getTotalMemory() {
		long total = 0;
		for (Task task : visibleTasks) {
			// Only services and active apps count. For example, visible tasks with shared memory
			// 10, 20 and 30, where only the first and third are flagged, give 40.
			boolean canKill = task.isService || task.isActiveApp;
			if (canKill) {
				total += task.getSharedMemory();
			}
		}
		return total;
	}

	public void addDefaultIgnoreList() {
		// The default list plus this app's own package form the base. Process names of tasks with
		// EXCLUDED_APPLICATION priority are added once each, and the result is persisted by
		// applyIgnoreList.
		List<String> packages = new ArrayList<String>();
		packages.addAll(Arrays.asList(ProcessInfo.DEFAULT_IGNORE_LIST));
		packages.add(context.getPackageName());
		for (Task task : tasks) {
			if (task.getOomInfo().priority == OomPriority.EXCLUDED_APPLICATION
					&& !packages.contains(task.processName)) {
				packages.add(task.processName);
			}
		}
		applyIgnoreList(packages);
	}

	/**
	 * Get a list of all loaded tasks.
	 *
	 * @return a list of all tasks
	 */
	public List<Task> getTasks() {
		return tasks;
	}

	/**
	 * Get a list of visible tasks.
	 *
	 * @return a list of visible tasks
	 */
	public List<Task> getVisibleTasks() {
		return visibleTasks;
	}

	public ListOptions getListConfig() {
		return adapter.getOptions();
	}

	public String getPrefix() {
		return prefs.getPrefix();
	}

	public TaskPrefs getPrefs() {
		return prefs;
	}

	@Override
	public ActivityManager getActivityManager() {
		return activityManager;
	}

	public SortType getSettings() {
		return settings;
	}

	/**
	 * Checks whether tasks have been loaded.
	 *
	 * @return true if tasks were loaded
	 */
	public boolean isLoaded() {
		return loaded;
	}

	public List<String> getIgnoreList() {
		return ignoreList;
	}

	public LinearColorBar getColorBar() {
		return colorBar;
	}

	public TaskActionModeCallback getViewConfig() {
		return viewConfig;
	}

	public void refreshSortMode() {
		sortMode = prefs.getRefreshInterval();
	}

	public int getSortMode() {
		return sortMode;
	}

	public DropboxManager getMemoryInfo() {
		// The helper is created on first use and reused on later calls. getFilterDialog and
		// getCacheInfo follow the same pattern.
		if (memoryInfo == null)
			memoryInfo = DropboxManager.getInstance(context);
		return memoryInfo;
	}

	public DriveManager getFilterDialog() {
		if (filterDialog == null)
			filterDialog = new DriveManager(context).init(false);
		return filterDialog;
	}

	public BoxHelper getCacheInfo() {
		if (cacheInfo == null)
			cacheInfo = new BoxHelper(context);
		return cacheInfo;
	}

	public void resetUpdating() {
		updating = false;
	}

	public void setColorBarVisible(int visibility) {
		container.findViewById(ViewIds.linear_colorbar).setVisibility(visibility);
	}

	public void reload(int sortMode, boolean updating) {
		this.sortMode = sortMode;
		this.updating = updating;
		// The loading state replaces the list only on the first load or when the list is empty.
		// Later reloads keep the current list on screen.
		if (!loaded || tasks.isEmpty()) {
			hideCurrentList();
			showLoading();
		}
		new ReloadTasksThread(this).start();
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
		gridView.setOnItemClickListener(listener);
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
		gridView.setOnItemLongClickListener(listener);
	}

	public void setTaskClickListener(TaskClickListener clickListener) {
		adapter.setClickListener(clickListener);
	}

	/**
	 * Set the options for the list.
	 *
	 * @param options
	 */
	public void setListOptions(ListOptions options) {
		adapter.setOptions(options);
		updateViewMode();
		menuController.updateMenu();
		updateGridLayout();
	}

	/**
	 * Set a new background style for the list.
	 *
	 * @param bg
	 * @param save
	 */
	public void setBackgroundStyle(BackgroundStyle bg, boolean save) {
		getListConfig().setBackground(bg);
		notifyAdapter();
		if (save)
			prefs.setTaskItemStyle(bg);
	}

	/**
	 * Set a new list layout.
	 *
	 * @param listLayout
	 * @param save
	 */
	public void setListLayout(ListLayout listLayout, boolean save) {
		getListConfig().setLayout(listLayout);
		updateViewMode();
		updateGridLayout();
		notifyAdapter();
		if (save)
			prefs.setTaskListStyle(listLayout);
	}

	public void setIgnoreListener(ListRefreshCallback callback) {
		ignoreListener = callback;
	}

	public void setTaskListener(OnTaskListReadyListener listener) {
		taskListener = listener;
	}

	@Override
	public void onTaskClick(Task task) {
		if (!selectionMode) {
			toggleTask(task);
		}
	}

	public void setTaskSelected(Task task, boolean select) {
		task.setSelected(select);
		notifyAdapter();
		viewConfig.refreshSelection();
	}

	public void loadTasks(TaskListener taskListener) {
		loadTasks(taskListener, true, sortMode);
	}

	public void loadTasks(TaskListener taskListener, boolean forceRefresh,
			int sortMode) {
		if (!loaded || tasks.isEmpty()) {
			hideCurrentList();
			showLoading();
		}
		// When forceRefresh is true, RefreshThread schedules a further reload after sortMode
		// milliseconds.
		new RefreshThread(this, taskListener, forceRefresh, sortMode).start();
	}

	public void applySortType(SortType type, boolean savePrefs) {
		settings = type;
		// Both lists are sorted so the full list and the shown list keep the same order.
		TaskSorter.sort(context, tasks, settings);
		TaskSorter.sort(context, visibleTasks, settings);
		notifyAdapter();
		if (savePrefs) {
			prefs.setSortType(type);
		}
	}

	public void filterTasks(String filter) {
		visibleTasks.clear();
		// Matching is a case-insensitive substring test on the label, using the default locale.
		// Results keep the order of tasks, which applySortType already sorted.
		String fil = filter.toLowerCase();
		for (Task task : tasks) {
			String name = task.getLabel(packageManager).toLowerCase();
			if (name.contains(fil) && isTaskVisible(task)) {
				visibleTasks.add(task);
			}
		}
		adapter.notifyDataSetChanged();
		updateColorBar();
	}

	/**
	 * The caller's list is copied, not kept. visibleTasks is then rebuilt, and the empty state is
	 * swapped for the list.
	 */
	public void setTasks(List<Task> taskList) {
		loaded = true;
		tasks.clear();
		tasks.addAll(taskList);
		adapter.notifyDataSetChanged();
		refreshVisibleTasks();
		if (isEmptyLayoutVisible()) {
			hideEmptyState();
		}
		if (!isCurrentViewVisible())
			showCurrentList();
	}

	public void refreshTasks(boolean updateInfo) {
		loadTasks(null, true, sortMode);
	}

	public void killTasks(Task... processes) {
		new KillTasksThread(this, processes).start();
	}

	/**
	 * Forward an activity result to the helpers created by
	 * {@link #getFilterDialog()} and {@link #getCacheInfo()}.
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return true if the event was handled
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Drive helper is asked first, then cacheInfo if the result was not handled.
		// After the Drive helper handles a result, it is replaced with a fresh instance.
		if (filterDialog != null) {
			if (filterDialog.handleActivityResult(requestCode, resultCode, data)) {
				filterDialog = new DriveManager(context).init(false);
				return true;
			}
		}
		if (cacheInfo != null) {
			if (cacheInfo.onActivityResult(requestCode, resultCode, data)) {
				return true;
			}
		}
		return false;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return menuController.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return menuController.onOptionsItemSelected(item);
	}

	public void refreshSettings() {
		showSystemApps = prefs.isChuckNorrisMode();
		showSystemProcesses = prefs.isShowSystemProcesses();
		clickAction = prefs.getString("task_item_click_action",
				"app_actions_dialog");
		longClickAction = prefs.getString("task_item_long_click_action",
				"app_details_page");
		// The adapter is redrawn only when the colorize setting actually changed.
		if (prefs.isColorProcessType() != getListConfig().colorizeByProcess) {
			getListConfig().colorizeByProcess = prefs.isColorProcessType();
			notifyAdapter();
		}
		if (memoryInfo != null) {
			// Exceptions from both auth helpers are caught and ignored, so the settings refresh
			// always reaches the reload check.
			try {
				memoryInfo.finishAuth();
			} catch (Exception e) {
			}
		}
		if (cacheInfo != null) {
			try {
				cacheInfo.reloadAuthToken();
			} catch (Exception e) {
			}
		}
		// Reloads with updating set to true for as long as initialLoadDone is false.
		if (!initialLoadDone) {
			reload(sortMode, true);
		}
	}

	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}

	public void toggleTask(Task task) {
		setTaskSelected(task, !task.selected);
	}

	public void applyIgnoreList(List<String> newIgnoreList) {
		// Matching tasks get inKillList set to true. Tasks missing from the new list keep their
		// current flag.
		prefs.setIgnoreList(newIgnoreList.toArray(new String[0]));
		for (Task process : tasks) {
			if (newIgnoreList.contains(process.processName)) {
				process.inKillList = true;
			}
		}
		notifyAdapter();
		if (ignoreListener != null)
			ignoreListener.onRefresh();
	}

	public void showColorBar(boolean statusbar) {
		container.findViewById(ViewIds.linear_colorbar).setVisibility(View.VISIBLE);
		// Each call builds a new LinearColorBar and replaces the previous reference.
		colorBar = new LinearColorBar(context, container, StorageBarType.Memory_Storage_Bar);
		if (!statusbar) {
			colorBar.hideTaskMemory();
		} else if (!colorBar.isTaskMemoryShown()) {
			colorBar.showTaskMemory();
		}
		updateColorBar();
	}

	@Override
	public PackageManager getPackageManager() {
		return packageManager;
	}

	public void forceStopTask(Task task) {
		new ForceStopThread(this, task).start();
	}

	public void setIgnoreList(List<String> ignoreList) {
		this.ignoreList = ignoreList;
	}

	public void showMemoryStorageBarIfNeeded(boolean statusbar) {
		String key = getPrefix() + "__show_memory_storage_bar";
		// The key carries the prefix, and statusbar is the default when the key is unset. When the
		// result is true, the bar always shows task memory.
		if (prefs.getBoolean(key, statusbar)) {
			showColorBar(true);
		}
	}

	public void notifyTaskListReady() {
		if (taskListener != null)
			taskListener.onTaskListReady();
	}

	public void showAppInfo(Task task) {
		Intent i = new Intent(context, AppInfoActivity.class);
		i.putExtra("package_name", task.packageName);
		i.putExtra("package_info",
				task.loadPackageInfo(packageManager,
						PackageManager.GET_PERMISSIONS));
		i.putExtra("task_info", task);
		context.startActivity(i);
	}

	public void setQuickToggle(boolean toggle) {
		quickToggle = toggle;
	}

	public void toggleVisibleTasks() {
		// Each task is toggled on its own, so a mixed selection is inverted rather than made
		// uniform.
		for (Task task : visibleTasks) {
			toggleTask(task);
		}
	}

	public void setSelectionMode(boolean select) {
		selectionMode = select;
	}

	public boolean isTaskVisible(Task task) {
		// A task is visible only when system processes are allowed or it is not a system process,
		// and its type, OOM priority and importance keys are all present in ignoreList.
		return (showSystemProcesses || task.type != ProcessType.System_Process)
				&& ignoreList.contains(task.type.toString())
				&& ignoreList.contains(task.getOomInfo().priority.toString())
				&& ignoreList.contains(Integer
						.toString(task.runningAppInfo.importance));
	}

	public void selectAllVisible() {
		// setTaskSelected notifies the adapter on every iteration.
		for (Task task : visibleTasks) {
			setTaskSelected(task, true);
		}
	}

	public List<Task> getSelectedTasks() {
		List<Task> selectedTasks = new ArrayList<Task>();
		for (Task task : visibleTasks)
			if (task.selected)
				selectedTasks.add(task);
		return selectedTasks;
	}

	public Task[] getSelectedTaskArray() {
		return getSelectedTasks().toArray(new Task[0]);
	}

	public List<AppInfo> getSelectedAppInfos() {
		List<Task> list = getSelectedTasks();
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		for (Task task : list) {
			// Tasks without an AppInfo are skipped, so the result can be shorter than
			// getSelectedTasks.
			AppInfo appInfo = task.getAppInfo(getPackageManager(), 0);
			if (appInfo != null)
				appInfos.add(appInfo);
		}
		return appInfos;
	}

	public AppInfo[] getSelectedAppInfoArray() {
		return getSelectedAppInfos().toArray(new AppInfo[0]);
	}

	public boolean hasSelectedTask() {
		for (Task task : visibleTasks) {
			if (task.selected)
				return true;
		}
		return false;
	}

	public void reloadDefault() {
		loadTasks(null, true, sortMode);
	}

	public void startUpdateThread() {
		new UpdateTasksThread(this).start();
	}

	/**
	 * Re-apply the current sort type.
	 */
	public void applyFilters() {
		// Re-sorting also saves the sort type to prefs on every call, including each call from
		// refreshVisibleTasks.
		applySortType(settings, true);
	}

	public void refreshVisibleTasks() {
		// visibleTasks is rebuilt without any text filter, so a filter applied earlier is dropped
		// here.
		visibleTasks.clear();
		for (Task task : tasks) {
			if (isTaskVisible(task))
				visibleTasks.add(task);
		}
		updateColorBar();
		applyFilters();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Task process = adapter.getTask(position);
		// In selection mode a tap force-stops the task. Otherwise quick toggle flips selection, or
		// the configured click action runs.
		if (selectionMode) {
			forceStopTask(process);
		} else if (quickToggle) {
			toggleTask(process);
		} else {
			handleItemAction(process, clickAction);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (selectionMode) {
			// Returning false leaves the long press unconsumed while in selection mode.
			return false;
		} else {
			Task process = adapter.getTask(position);
			if (quickToggle) {
				toggleTask(process);
			} else {
				handleItemAction(process, longClickAction);
			}
			return true;
		}
	}

	public boolean allProcessTypesIgnored() {
		// Returns true only when every key from getSortOptions is in ignoreList.
		for (String sortBy : getSortOptions()) {
			if (!ignoreList.contains(sortBy))
				return false;
		}
		return true;
	}

	public void showProcessTypeFilter() {
		ProcessType[] processTypes = ProcessType.values();
		String[] name = new String[processTypes.length];
		String[] value = new String[processTypes.length];
		boolean[] checked = new boolean[processTypes.length];
		// name holds the shown label and value holds the ignoreList key. checked is prefilled from
		// the current list. The OOM and importance filters below follow the same pattern.
		for (int i = 0; i < processTypes.length; i++) {
			name[i] = processTypes[i].getLabel(context);
			value[i] = processTypes[i].toString();
			checked[i] = ignoreList.contains(value[i]);
		}
		showFilterDialog(name, value, checked, ResourceIds.tm_sort_process_type);
	}

	public void showOomFilter() {
		OomPriority[] oomLevels = OomPriority.values();
		String[] name = new String[oomLevels.length];
		String[] value = new String[oomLevels.length];
		boolean[] checked = new boolean[oomLevels.length];
		for (int i = 0; i < oomLevels.length; i++) {
			name[i] = oomLevels[i].getLabel(context);
			value[i] = oomLevels[i].toString();
			checked[i] = ignoreList.contains(value[i]);
		}
		showFilterDialog(name, value, checked, ResourceIds.tm_sort_oom_group);
	}

	public void showImportanceFilter() {
		int[] sortedLevels = ProcessInfo.IMPORTANCE_LEVELS;
		String[] name = new String[sortedLevels.length];
		String[] value = new String[sortedLevels.length];
		boolean[] checked = new boolean[sortedLevels.length];
		for (int i = 0; i < sortedLevels.length; i++) {
			name[i] = ProcessInfo.getImportanceLabel(context, sortedLevels[i]);
			value[i] = Integer.toString(sortedLevels[i]);
			checked[i] = ignoreList.contains(value[i]);
		}
		showFilterDialog(name, value, checked,
				ResourceIds.tm_sort_importance_level);
	}

	public void showFloatingInfo() {
		// Shown until FloatingInfoOkListener stores the flag. After that the floating manager
		// opens directly.
		if (!prefs.getBoolean("showed_floating_task_manager_info", false))
			new DialogBuilder(context)
					.setShowCloseButton(false)
					.setCancelable(false)
					.setIconFromResource(
							DrawableResources.ic_launcher_task_manager)
					.setTitle(ResourceIds.m_floating_task_manager)
					.setBodyRes(ResourceIds.dm_floating_task_manager)
					.setPositiveButton(ResourceIds.db_cancel,
							new FloatingInfoCancelListener(this))
					.setNegativeButton(ResourceIds.db_ok,
							new FloatingInfoOkListener(this)).show();
		else
			showFloatingManager();
	}

	final void showFloatingManager() {
		try {
			// Any exception from opening the window is caught and ignored.
			StandOutWindow.show(getActivity(), FloatingTaskManager.class, 0);
		} catch (Exception e) {
		}
	}

	public void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Matches tasks by processName. Tasks absent from taskList are removed and new ones are
	 * appended, while existing Task objects are kept with their state. For example, current {a,b}
	 * and new {b,c} give {b (old object), c}.
	 */
	private void syncTasks(List<Task> taskList) {
		for (Iterator<Task> it1 = tasks.iterator(); it1.hasNext();) {
			Task currentTask = it1.next();
			boolean remove = true;
			for (Iterator<Task> it2 = taskList.iterator(); it2.hasNext();) {
				Task newTask = it2.next();
				if (newTask.processName.equals(currentTask.processName)) {
					remove = false;
					break;
				}
			}
			if (remove) {
				it1.remove();
			}
		}
		for (Iterator<Task> it1 = taskList.iterator(); it1.hasNext();) {
			Task newTask = it1.next();
			boolean add = true;
			for (Iterator<Task> it2 = tasks.iterator(); it2.hasNext();) {
				Task currentTask = it2.next();
				if (newTask.processName.equals(currentTask.processName)) {
					add = false;
					break;
				}
			}
			if (add) {
				tasks.add(newTask);
			}
		}
		refreshVisibleTasks();
	}

	public void updateViewMode() {
		// Both grid layouts use the GridView. Lists and any other layout fall back to the
		// ListView.
		switch (getListConfig().layout) {
		case Detailed_Grid:
		case Simple_Grid:
			setDisplayMode(DisplayMode.GridView);
			break;
		case Detailed_List:
		case Simple_List:
		default:
			setDisplayMode(DisplayMode.ListView);
		}
	}

	public void updateGridLayout() {
		// Only grid layouts set column width and spacing; list layouts leave the grid untouched.
		if (getListConfig().layout == ListLayout.Detailed_Grid) {
			int spacing = dpToPxInt(1f);
			int defaultMax = dpToPxInt(160f);
			int defaultMin = dpToPxInt(120f);
			int w = container.getWidth();
			// Two columns minus spacing. In landscape, or when outside [min, max], widths above
			// max become max and widths below min become min. Widths between min and max stay as
			// they are. At 2 px per dp: width 720 gives 358, clamped to 320. Landscape width 600
			// gives 298, which stays 298. Width 400 gives 198, which becomes 240.
			int nw = (w / 2) - spacing;
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
					|| nw < defaultMin || nw > defaultMax) {
				if (defaultMax < nw) {
					nw = defaultMax;
				} else if (nw < defaultMin) {
					nw = defaultMin;
				}
			}
			gridView.setColumnWidth(nw);
			gridView.setHorizontalSpacing(spacing);
			gridView.setVerticalSpacing(spacing);
		} else if (getListConfig().layout == ListLayout.Simple_Grid) {
			// The simple grid always uses fixed 80 dp columns, whatever the container width.
			int width = dpToPxInt(80f);
			int spacing = dpToPxInt(1f);
			gridView.setColumnWidth(width);
			gridView.setHorizontalSpacing(spacing);
			gridView.setVerticalSpacing(spacing);
		}
	}

	public boolean isColorBarVisible() {
		// Reflects the view's visibility, not whether a colorBar object exists.
		return container.findViewById(ViewIds.linear_colorbar).getVisibility() == View.VISIBLE;
	}
}
