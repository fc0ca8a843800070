/*
 * Builds one of three list screens (installed apps, running tasks or backups), choosing which one
 * by comparing the tab title with string resources. The list it creates is kept in a static field,
 * so other code reaches it through the static getters until close() clears all three. newInstance
 * sets the listener, title and position, and only the title is written to saved state.
 * onCreateView inflates the shared layout, constructs the list and starts its loading. It then
 * passes the root view and position to the listener. Loading callbacks drive the activity's
 * progress bar, dialog and options menu through AppManagerActivity.getTheAppManager(), checking
 * for null in most places.
 */
package com.valdaza.apps.app.manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.app.manager.activities.AppManagerActivity;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.data.BackupList;
import com.valdaza.apps.app.manager.data.MainTaskList;
import com.valdaza.apps.app.manager.dialogs.HiddenApps;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.jrummyapps.appmanager.R;

import java.util.List;

public class AppManagerTab extends Fragment {

	/**
	 * Set only by newInstance and not saved, so it is null if the framework recreates the fragment
	 * itself.
	 */
	private OnCreateViewListener mOnCreateViewListener;
	private int mPosition;
	private String mTitle;
	/**
	 * Static so one instance per list type is shared by every caller; a new view for that title
	 * replaces it, and the getters return null before creation or after close().
	 */
	private static AppList theAppList;
	private static MainTaskList theTaskList;
	private static BackupList theBackupList;
	/**
	 * Bundle key under which the title survives fragment recreation.
	 */
	private static final String KEY_TITLE = "AppManagerTab:Title";

	public static interface OnCreateViewListener {
		public void onCreated(View view, int position);
	}

	public static AppList getTheAppList() {
		return theAppList;
	}

	public static TaskList getTheTaskList() {
		return theTaskList;
	}

	public static BackupList getTheBackupList() {
		return theBackupList;
	}

	public static AppManagerTab newInstance(OnCreateViewListener onCreateViewListener, String title, int position) {
		AppManagerTab f = new AppManagerTab();
		f.mOnCreateViewListener = onCreateViewListener;
		f.mTitle = title;
		f.mPosition = position;
		return f;
	}

	/**
	 * Drops all three shared lists; later getter calls return null, which the backup-list null
	 * checks below tolerate.
	 */
	public static void close() {
		theAppList = null;
		theTaskList = null;
		theBackupList = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring the title lets onCreateView choose the same list after recreation.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TITLE))
			mTitle = savedInstanceState.getString(KEY_TITLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = null;

		// Titles are compared with localized strings; a title matching none leaves root null, and
		// that null reaches the listener and the caller.
		if (mTitle.equals(getString(R.string.title_app_list))) {
			root = (ViewGroup) inflater.inflate(R.layout.applist, null);
			theAppList = new AppList(getActivity(), root);
			loadTheAppList();
		} else if (mTitle.equals(getString(R.string.title_task_list))) {
			root = (ViewGroup) inflater.inflate(R.layout.applist, null);
			theTaskList = new MainTaskList(getActivity(), root);
			loadTheTaskList();
		} else if (mTitle.equals(getString(R.string.title_backup_list))) {
			root = (ViewGroup) inflater.inflate(R.layout.applist, null);
			theBackupList = new BackupList(getActivity(), root);
			loadTheBackupList();
		}
		if (mOnCreateViewListener != null) {
			mOnCreateViewListener.onCreated(root, mPosition);
		}

		return root;
	}

	private void loadTheAppList() {
		// On first run, hide this app's own package from the list
		if (!theAppList.getAppPrefs().getBoolean("set_hidden_packages", false)) {
			String[] hidden = { theAppList.getContext().getPackageName() };
			HiddenApps.setHiddenPackages(theAppList.getAppPrefs(), hidden);
			theAppList.getAppPrefs().setBoolean("set_hidden_packages", true);
		}
		// Rebuilds the menu only while the app-list tab is current, so list updates don't disturb
		// another tab's menu.
		AppList.OnUpdateOptionsMenuListener onUpdateOptionsMenuListener = new AppList.OnUpdateOptionsMenuListener() {
			@Override
			public void onUpdateOptionsMenu() {
				AppManagerActivity theAppManager = AppManagerActivity.getTheAppManager();
				if (theAppManager != null) {
					if (theAppManager.getCurrentTabName().equals(theAppManager.getString(R.string.title_app_list)))
						theAppManager.invalidateOptionsMenu();
				}
			}
		};
		theAppList.registerPackageReceiver();
		theAppList.loadProcesses(false);
		theAppList.setOnUpdateOptionsMenuListener(onUpdateOptionsMenuListener);
		theAppList.loadApps(new AppLoader.OnAppLoadListener() {			
			@Override
			public void onStartLoading(int numItems) {
			}
			
			@Override
			public void onStart() {
				// Shows the activity's progress bar for the length of the load.
				AppManagerActivity.getTheAppManager().setSupportProgressBarVisibility(true);
			}

			@Override
			public void onFinished(List<AppInfo> result) {
				// Once loading ends, this restores the storage bar, hides the progress UI, and
				// refilters the backup list if that tab has been created.
				theAppList.loadStorageBarFromSettings(false);
				AppManagerActivity theAppManager = AppManagerActivity.getTheAppManager();
				if (theAppManager != null) {
					theAppManager.setSupportProgressBarVisibility(false);
					if (theAppManager.mProgressDialog != null) {
						theAppManager.mProgressDialog.dismiss();
					}
				}
				if (theBackupList != null)
					theBackupList.filter();
			}

			@Override
			public void onApplicationAdded(AppInfo appInfo, int progress) {
				AppManagerActivity theAppManager = AppManagerActivity.getTheAppManager();
				if (theAppManager != null) {
					// Progress is scaled by 100 before reaching the activity, e.g. 37 becomes
					// 3700.
					theAppManager.setSupportProgress(progress * 100);
				}
			}
		}, 4096, false);
	}

	private void loadTheTaskList() {
		// Same menu rule as the app list, checked against the task-list title.
		theTaskList.setOnUpdateOptionsMenuListener(new TaskList.OnUpdateOptionsMenuListener() {
			@Override
			public void onUpdateOptionsMenu() {
				AppManagerActivity theAppManager = AppManagerActivity.getTheAppManager();
				if (theAppManager != null) {
					if (theAppManager.getCurrentTabName().equals(theAppManager.getString(R.string.title_task_list)))
						theAppManager.invalidateOptionsMenu();
				}
			}
		});
		// Keeps the activity's ignore list in step with the task list whenever the ignore list
		// changes.
		theTaskList.setOnIgnoreListUpdateListener(new TaskList.OnIgnoreListUpdateListener() {
			@Override
			public void onIgnoreListUpdated() {
				AppManagerActivity theAppManager = AppManagerActivity.getTheAppManager();
				if (theAppManager != null && theAppManager.mIgnoreList != null) {
					theAppManager.mIgnoreList.load();
				}
			}
		});
		theTaskList.loadTasks(new TaskLoader.OnLoadingTasksListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProcessingTasks(int numTasks) {
			}

			@Override
			public void onTaskAdded(int numTasks, int position, Task task) {
			}

			@Override
			public void onFinished(List<Task> result) {
				// Only completion matters here: it restores the storage bar from settings.
				theTaskList.loadStorageBarFromSettings(false);
			}
		});
	}

	private void loadTheBackupList() {
		// On first run, hide this app's own package from the list
		if (!theBackupList.getAppPrefs().getBoolean("set_hidden_packages", false)) {
			String[] hidden = { theBackupList.getContext().getPackageName() };
			HiddenApps.setHiddenPackages(theBackupList.getAppPrefs(), hidden);
			theBackupList.getAppPrefs().setBoolean("set_hidden_packages", true);
		}
		theBackupList.registerAppBackupReceiver();
		theBackupList.loadApps(new AppLoader.OnAppLoadListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onApplicationAdded(AppInfo appInfo, int progress) {
			}

			@Override
			public void onFinished(List<AppInfo> result) {
				// Guards against close() having cleared the field before the load finished.
				if (theBackupList != null)
					theBackupList.loadStorageBarFromSettings(false);
			}

			@Override
			public void onStartLoading(int numItems) {
			}
		}, 4096, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the title is saved; position and listener are not.
		outState.putString(KEY_TITLE, mTitle);
	}

}
