/*
 * Shows a stored list of package names as a collapsible slide-menu section and lets the user edit
 * it. load reads the names from a TaskPrefs store and passes them to the base class, which
 * resolves them to installed apps on a worker thread and rebuilds the rows. Tapping a row opens a
 * quick-action menu to remove, uninstall, stop or inspect that app. The add button opens a grid of
 * every installed app; mAppList is filled in the background the first time and reused on later
 * openings. Saving writes the checked names back to the store and copies them onto the exclusion
 * flags of the shared task list.
 */
package com.valdaza.apps.task.manager.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction3D;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.valdaza.apps.views.AndroidView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IgnoreList extends SlideMenuAppList {

	/**
	 * True while the background thread is still posting installed apps into mAppList. It stops a
	 * second opening of the dialog from starting another load that would add every app twice. It
	 * is set and cleared only on the thread that runs sHandler's posts.
	 */
	private boolean mAppListLoading;
	/**
	 * Adapter of the most recently opened grid. The loader's posted runnables notify this field
	 * rather than the adapter they started with, so reopening the dialog mid-load sends the
	 * updates to the new grid.
	 */
	private SimpleGridAdapter mAppListAdapter;

	public IgnoreList(Context context, View rootView) {
		this(context, rootView, "main_task_list");
	}

	/**
	 * @param prefsName
	 *            the preferences name from which to recover ignore list
	 */
	public IgnoreList(Context context, View rootView, String prefsName) {
		super(context, (ViewGroup) rootView);

		// Keeps this section's collapsed state apart from the base default key. It must be set
		// before setInitialVisibility reads it.
		mCollpaseViewKey = "ignorelist_collapse_view";
		// Replaces the TaskPrefs made by the base constructor with one bound to prefsName, so
		// load, remove and save all use this store.
		mPrefs = new TaskPrefs(context, prefsName);
		mMainLayout = (LinearLayout) findViewById(R.id.layout_ignorelist);
		mMenuItemAdd = (RelativeLayout) findViewById(R.id.add_ignorelist);
		mMenuItemOverflow = (RelativeLayout) findViewById(R.id.overflow_ignorelist);
		mOverflowIcon = (ImageView) findViewById(R.id.overflow_ignorelist_icon);

		mEmptyListText1 = getString(R.string.empty_ignorelist_big);
		mEmptyListText2 = getString(R.string.empty_ignorelist_small);

		// Must come after the lookups above, because it changes mOverflowIcon, mMainLayout and
		// mMenuItemAdd.
		setInitialVisibility();

		setOnAppClickListener(new OnAppClickListener() {
			@Override
			public void onClick(View listItem, AppInfo item) {
				showAppOptions(item, listItem);
			}
		});
		setOnAddClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAppListDialog();
			}
		});
		setOverflowClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the section is collapsed, a tap on overflow expands it directly; the menu
				// appears only when the section is visible.
				if (mMainLayout.getVisibility() == View.GONE) {
					expandView();
				} else {
					showOverflowMenu();
				}
			}
		});
	}

	/**
	 * Loads list from TaskPrefs
	 * 
	 * @return this list
	 */
	public IgnoreList load() {
		// Resolution runs on a worker thread, so this returns before the rows are rebuilt.
		load(mPrefs.getIgnoreList());
		return this;
	}

	private void showOverflowMenu() {
		final QuickAction3D actions = new QuickAction3D(mContext);
		if (mMainLayout.getVisibility() == View.GONE) {
			ActionItem ai = new ActionItem();
			ai.setActionId(R.string.qa_expand);
			ai.setIcon(getDrawable(R.drawable.ic_action_expand));
			ai.setTitle(getString(R.string.qa_expand));
			actions.addActionItem(ai);
		} else {
			ActionItem ai = new ActionItem();
			ai.setActionId(R.string.qa_collapse);
			ai.setIcon(getDrawable(R.drawable.ic_action_collapse));
			ai.setTitle(getString(R.string.qa_collapse));
			actions.addActionItem(ai);

			// Clear all is offered only when there are rows to clear.
			if (mListItems.size() > 0) {
				ai = new ActionItem();
				ai.setIcon(getDrawable(R.drawable.ic_action_delete));
				ai.setTitle(getString(R.string.clear_all));
				ai.setActionId(R.string.clear_all);
				actions.addActionItem(ai);
			}

			// Offered only while a TaskList instance exists, because the handler below calls
			// methods on it without a null check.
			if (TaskList.getTaskList() != null) {
				ai = new ActionItem();
				ai.setIcon(getDrawable(R.drawable.ic_action_list));
				ai.setTitle(getString(R.string.create_default_list));
				ai.setActionId(R.string.create_default_list);
				actions.addActionItem(ai);
			}
		}
		actions.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == R.string.qa_expand) {
					expandView();
				} else if (actionId == R.string.qa_collapse) {
					collapseView();
				} else if (actionId == R.string.clear_all) {
					// Empties the store and the rows together; loadList then draws the empty-state
					// texts.
					mPrefs.clearIgnoreList();
					mListItems.clear();
					loadList();
				} else if (actionId == R.string.create_default_list) {
					TaskList taskList = TaskList.getTaskList();
					// The store is emptied before the task list rebuilds its default list. This
					// view reloads from prefs here only when the task list has no options-menu
					// listener.
					mPrefs.clearIgnoreList();
					taskList.createDefaultIgnoreList();
					if (taskList.mOnUpdateOptionsMenuListener == null) {
						load();
					}
				}
			}
		});
		actions.show(mMenuItemOverflow);
	}

	private void showAppOptions(final AppInfo appInfo, View listItemView) {
		final QuickAction3D qa = new QuickAction3D(mContext);
		ActionItem option = new ActionItem();
		option.setIcon(getDrawable(R.drawable.ic_action_remove));
		option.setTitle(getString(R.string.db_remove));
		option.setActionId(R.string.db_remove);
		qa.addActionItem(option);
		if (!appInfo.isSystemApp()) {
			option = new ActionItem();
			option.setIcon(getDrawable(R.drawable.ic_action_delete));
			option.setTitle(getString(R.string.db_uninstall));
			option.setActionId(R.string.db_uninstall);
			qa.addActionItem(option);
		}

		// Stop is offered only if TaskLoader's process snapshot has a process whose name equals
		// the package name. If the loader or its snapshot is null, the option is left out.
		boolean isRunning = false;
		TaskLoader taskLoader = TaskLoader.getTaskLoader();
		if (taskLoader != null) {
			List<ActivityManager.RunningAppProcessInfo> runningProcesses = taskLoader.mRunningProcesses;
			if (runningProcesses != null) {
				for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
					if (process.processName
							.equals(appInfo.applicationInfo.packageName)) {
						isRunning = true;
					}
				}
			}
		}

		if (isRunning) {
			option = new ActionItem();
			option.setIcon(getDrawable(R.drawable.ic_action_stop));
			option.setTitle(getString(R.string.db_kill));
			option.setActionId(R.string.db_kill);
			qa.addActionItem(option);
		}

		option = new ActionItem();
		option.setIcon(getDrawable(R.drawable.ic_action_settings));
		option.setTitle(getString(R.string.db_app_info));
		option.setActionId(R.string.db_app_info);
		qa.addActionItem(option);

		qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == R.string.db_remove) {
					// List.remove matches by equals, which AppInfo does not override. It works
					// because appInfo is the very object bound to the tapped row.
					mPrefs.removeTaskFromIgnoreList(appInfo.applicationInfo.packageName);
					mListItems.remove(appInfo);
					loadList();
				} else if (actionId == R.string.db_uninstall) {
					AppUtils.uninstallAppByIntent(mContext, appInfo.applicationInfo.packageName);
				} else if (actionId == R.string.db_kill) {
					TaskUtil.killProcess(mContext, appInfo.applicationInfo.processName);
					Toast.makeText(mContext, getString(R.string.tst_killed_package, appInfo.getAppName()),
							Toast.LENGTH_LONG).show();
				} else if (actionId == R.string.db_app_info) {
					AppUtils.openAppDetailsInSettings(mContext, appInfo.applicationInfo.packageName);
				}
			}
		});
		qa.show(listItemView);
	}

	private void showAppListDialog() {
		// Snapshot of the stored names taken when the dialog opens. It seeds the check marks and,
		// on save, keeps stored names that are not in the grid.
		final List<String> ignoreList = mPrefs.getIgnoreList();

		GridView gv = new GridView(getContext());
		gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 80dp columns with AUTO_FIT let the column count follow the dialog width.
		int columnWidth = (int) AndroidView.convertDpToPixel(80, mContext);
		int spacing = (int) AndroidView.convertDpToPixel(1, mContext);
		gv.setColumnWidth(columnWidth);
		gv.setHorizontalSpacing(spacing);
		gv.setVerticalSpacing(spacing);
		gv.setFastScrollEnabled(true);
		gv.setNumColumns(GridView.AUTO_FIT);
		gv.setSelector(R.drawable.list_item);

		final SimpleGridAdapter adapter = new SimpleGridAdapter();
		gv.setAdapter(adapter);
		mAppListAdapter = adapter;

		// Load only when nothing is cached and no load is running. Otherwise cached items may
		// still hold toggles from an earlier, cancelled opening, so their checks are reset from
		// the snapshot.
		if (mAppList.isEmpty() && !mAppListLoading) {
			mAppListLoading = true;
			// Load installed apps in the background

			new Thread() {
				@Override
				public void run() {
					TaskList taskList = TaskList.getTaskList();

					final Intent mainIntent = new Intent(android.content.Intent.ACTION_MAIN);
					mainIntent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);

					PackageManager pm = getPackageManager();
					final List<ApplicationInfo> appList = pm.getInstalledApplications(0);
					for (ApplicationInfo app : appList) {

						// New items start checked when their package is already stored.
						boolean isChecked = ignoreList.contains(app.packageName);
						final AppInfo appItem = new AppInfo(app, isChecked);
						// Add app to the list in UI thread
						sHandler.post(new Runnable() {
							@Override
							public void run() {
								// Each app is posted and sorted on its own, so the grid fills and
								// re-sorts as apps arrive; n apps cost n sorts.
								mAppList.add(appItem);

								Collections.sort(mAppList, APP_NAME_COMPARATOR);
								mAppListAdapter.notifyDataSetChanged();
							}
						});
					}
					// Posted after every per-app runnable, so the flag is cleared only once those
					// have been queued.
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							mAppListLoading = false;
						}
					});
				}
			}.start();
		} else {
			for (AppInfo appInfo : mAppList) {
				appInfo.isChecked = ignoreList.contains(appInfo.applicationInfo.packageName);
			}
		}

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppInfo appInfo = adapter.getItem(position);
				// Flips the shared cached item. Cancel does not undo this, which is why each
				// opening re-syncs checks at the top of this method.
				appInfo.isChecked = !appInfo.isChecked;
				adapter.notifyDataSetChanged();
			}
		});

		new EasyDialog.Builder(mContext)
				.setTitle(capitalizeString(getString(R.string.title_ignore_list)))
				.setView(gv)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						List<String> listItems = new ArrayList<String>();
						List<String> loadedPackages = new ArrayList<String>();
						// mListItems is rebuilt from the checked items so the rows match what is
						// saved.
						mListItems.clear();
						for (AppInfo appInfo : mAppList) {
							loadedPackages.add(appInfo.applicationInfo.packageName);
							if (appInfo.isChecked) {
								listItems.add(appInfo.applicationInfo.packageName);
								mListItems.add(appInfo);
							}
						}
						// Stored entries whose app has not been loaded into the grid yet are kept.
						for (String packageName : ignoreList) {
							if (!loadedPackages.contains(packageName)) {
								listItems.add(packageName);
							}
						}
						// Replaces the stored list as a whole rather than merging into it.
						mPrefs.clearIgnoreList();
						mPrefs.addTasksToIgnoreList(listItems.toArray(new String[] {}));
						loadList();

						// Sets each task's flag from whether its package is on the list just
						// saved, then refreshes the task list.
						TaskList taskList = TaskList.getTaskList();
						// Read back from prefs; a task is excluded when its package name or its
						// process name is on the list.
						List<String> highlightedList = mPrefs.getIgnoreList();
						if (taskList != null) {
							if (taskList.getTasks() != null) {
								for (Task task : taskList.getTasks()) {
									task.isExcluded = highlightedList.contains(task.packageName)
											|| highlightedList.contains(task.processName);
								}
								taskList.notifyDataSetChanged();
							}
						}
						dialog.dismiss();
					}
				})
				.show();
	}
}
