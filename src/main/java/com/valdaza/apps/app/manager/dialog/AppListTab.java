/*
 * Fragment for one tab of the main app manager screen, chosen by its title: the app list, the task
 * list or the backup list. onCreateView builds the matching view and stores it in a static field,
 * so other classes reach it through the static getters. It then starts loading with listeners
 * defined alongside this class and hands the view and position to the tab callback. The title must
 * be set by newInstance or restored from saved state before onCreateView, since it is compared
 * with resource strings.
 */
package com.valdaza.apps.app.manager.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.applist.AppTaskListView;
import com.valdaza.apps.app.manager.applist.BackupListFragment;
import com.valdaza.apps.app.manager.applist.LoadCallback;
import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.hidden.HiddenPackagesUpdater;
import com.valdaza.apps.task.manager.ui.TaskListView;

public class AppListTab extends Fragment {
	
	/**
	 * Static, so the latest view of each kind is shared process-wide and outlives this fragment;
	 * each stays null until its tab's view is first created.
	 */
	static AppListView appListView;
	static AppTaskListView taskListView;
	static BackupListFragment backupListView;
	
	public static AppListView getAppListView() {
		return appListView;
	}

	/**
	 * Callback and position live only in fields, not in saved state, so a tab recreated by the
	 * system reports to no callback.
	 */
	public static AppListTab newInstance(TabViewCallback callback, String title, int position) {
		AppListTab tab = new AppListTab();
		tab.listener = callback;
		tab.title = title;
		tab.position = position;
		return tab;
	}

	public static TaskListView getTaskListView() {
		return taskListView;
	}

	private String title;
	private int position;
	private TabViewCallback listener;
	
	public static BackupListFragment getBackupListView() {
		return backupListView;
	}

	/**
	 * On first run, adds this app's own package to the hidden packages and sets a prefs flag so
	 * the step happens once. It then registers the receiver, reloads, attaches MenuRefresher as
	 * completion callback and starts the background load reported through ProgressListener2.
	 */
	private void loadAppList() {
		if (!appListView.getPrefs().getBoolean("set_hidden_packages", false)) {
			String[] packages = new String[] { appListView.getContext().getPackageName() };
	        HiddenPackagesUpdater.update(appListView.getPrefs(), packages);
	        appListView.getPrefs().putBoolean("set_hidden_packages", true);
		}
		LoadCallback loadCallback = new MenuRefresher(this);
		appListView.registerReceiver();
		appListView.reloadApps(false);
        appListView.setCompletionListener(loadCallback);
        AppLoadListener listener = new ProgressListener2(this);
        appListView.loadAppsInBackground(listener, 4096, false);
	}

	/**
	 * Nothing is loaded here; this only wires the tap, long-press and readiness listeners to the
	 * task list.
	 */
	private void loadTaskList() {
		taskListView.setOnItemClickListener(new TaskItemClickListener(this));
		taskListView.setOnItemLongClickListener(new TaskItemLongClickListener(this));
		taskListView.setTaskListener(new TaskListReadyListener(this));
	}
	
	/**
	 * Uses the same one-time hidden-package step as the app list, but with the backup view's
	 * prefs, before applying the display mode and loading in the background.
	 */
	private void loadBackupList() {
		if (!getBackupListView().getPrefs().getBoolean("set_hidden_packages", false)) {
			String[] packages = new String[] { getBackupListView().getContext().getPackageName() };
	        HiddenPackagesUpdater.update(getBackupListView().getPrefs(), packages);
	        getBackupListView().getPrefs().putBoolean("set_hidden_packages", true);
		}
		getBackupListView().applyDisplayMode();
		AppLoadListener appLoadListener = new BackupLoadListener(this);
		getBackupListView().loadAppsInBackground(appLoadListener, 4096, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the title, the only state this fragment saves.
		if (savedInstanceState != null && savedInstanceState.containsKey("AppManagerTab:Title")) {
			title = savedInstanceState.getString("AppManagerTab:Title");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = null;
		
		// A title matching none of the three branches leaves view null, which is passed to the
		// callback and returned.
		if (title.equals(getString(ResourceIds.title_app_list))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.applist, null);
			appListView = new AppListView(getActivity(), view);
			// appListView is assigned first because loadAppList reads it through the static field.
			loadAppList();
		} else if (title.equals(getString(ResourceIds.title_task_list))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.applist, null);
			taskListView = new AppTaskListView(getActivity(), view);
			loadTaskList();
		} else if (title.equals(getString(ResourceIds.title_backup_list))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.applist, null);
			backupListView = new BackupListFragment(getActivity(), view);
			loadBackupList();
		}
		
		if (listener != null)
			listener.onTabCreated(view, position);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("AppManagerTab:Title", title);
	}
	
}
