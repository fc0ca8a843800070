/*
 * Shows the stored ignore list as a collapsible panel of apps and lets the user edit it through
 * quick-action menus and a grid picker dialog. The constructor binds the views, restores the
 * collapsed state and wires three listeners. Tapping an app opens showItemMenu, the add button
 * opens showAppPicker, and the overflow button either expands a hidden list or opens showListMenu.
 * Removing, clearing and saving write to the TaskPreferences in settings first, then update
 * enabledApps and call rebuildList so the panel matches what is stored. Saving from the picker
 * also re-flags the tasks held by TaskListView so their isStartup matches the new list.
 */
package com.valdaza.apps.task.manager.minfree;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.ActionList;
import com.valdaza.apps.quickaction.QuickActionMenu;
import com.valdaza.apps.task.manager.TaskManagerResources;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.task.manager.util.TaskPreferences;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.valdaza.apps.views.BaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IgnoreListPanel extends CollapsibleAppList {

    /**
     * Defaults keyPrefix to "main_task_list" and delegates to the three-argument constructor.
     */
    public IgnoreListPanel(Context context, View parent) {
        this(context, parent, "main_task_list");
    }
    
    public IgnoreListPanel(Context context, View parent, String keyPrefix) {
        super(context, (ViewGroup) parent);
        // The key is assigned ahead of applyCollapsedState below, so the collapsed state is
        // applied with it already set.
        collapseViewKey = "ignorelist_collapse_view";
        // settings is created before any listener is attached, and every menu action, the picker
        // and refresh read or write the ignore list through it.
        settings = new TaskPreferences(context, keyPrefix);
        
        // These views are looked up before the listeners are attached because the overflow
        // listener and showListMenu read ignoreListLayout's visibility to choose between expanding
        // and showing a menu.
        ignoreListLayout = (LinearLayout) findView(TaskManagerResources.id.layout_ignorelist);
        addButton = (RelativeLayout) findView(TaskManagerResources.id.add_ignorelist);
        overflowButton = (RelativeLayout) findView(TaskManagerResources.id.overflow_ignorelist);
        overflowIcon = (ImageView) findView(TaskManagerResources.id.overflow_ignorelist_icon);
        emptyBigView = getString(TaskManagerResources.string.empty_ignorelist_big);
        emptySmallView = getString(TaskManagerResources.string.empty_ignorelist_small);
        
        applyCollapsedState();
        
        setItemClickListener(new OnAppClickListener() {
            @Override
            public void onAppClick(View parent, AppEntry clickedItem) {
                showItemMenu(clickedItem, parent);
            }
        });
        setAddButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppPicker();
            }
        });
        setOverflowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GONE list means the panel is collapsed, so the first tap only expands it; when
                // the list is visible the tap opens the list menu, which offers collapse.
                if (ignoreListLayout.getVisibility() == View.GONE)
                    expand();
                else
                    showListMenu();
            }
        });
    }

    /**
     * Builds the per-app menu: remove and app info are always offered, uninstall only for
     * non-system apps, and kill only when a running process name equals the entry's package name.
     * Each item's id is the same string resource id used for its title, so onAction dispatches on
     * those ids.
     */
    private void showItemMenu(final AppEntry entry, View parent) {
        QuickActionMenu quickMenu = new QuickActionMenu(context);
        
        ActionItem removeFromList = new ActionItem();
        removeFromList.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_remove));
        removeFromList.setTitle(getString(TaskManagerResources.string.db_remove));
        removeFromList.setId(TaskManagerResources.string.db_remove);
        quickMenu.addActionItem(removeFromList);
        
        if (!entry.isSystem()) {
            ActionItem uninstall = new ActionItem();
            uninstall.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_delete));
            uninstall.setTitle(getString(TaskManagerResources.string.db_uninstall));
            uninstall.setId(TaskManagerResources.string.db_uninstall);
            quickMenu.addActionItem(uninstall);
        }
        
        // TaskLoader.getCurrent may return null and runningProcesses may be null; either case
        // leaves isRunning false, so no kill item is added.
        List<ActivityManager.RunningAppProcessInfo> apps = null;
        TaskLoader loader = TaskLoader.getCurrent();
        if (loader != null)
            apps = loader.runningProcesses;
        
        boolean isRunning = false;

        // Matching compares process names against the package name, so an app whose process runs
        // under a different name is not treated as running here.
        if (apps != null) {
            for (ActivityManager.RunningAppProcessInfo appInfo : apps) {
                if (appInfo.processName.equals(entry.appInfo.packageName))
                    isRunning = true;
            }
        }

        if (isRunning) {
            ActionItem killTask = new ActionItem();
            killTask.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_stop));
            killTask.setTitle(getString(TaskManagerResources.string.db_kill));
            killTask.setId(TaskManagerResources.string.db_kill);
            quickMenu.addActionItem(killTask);
        }
        
        ActionItem appInfo = new ActionItem();
        appInfo.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_settings));
        appInfo.setTitle(getString(TaskManagerResources.string.db_app_info));
        appInfo.setId(TaskManagerResources.string.db_app_info);
        quickMenu.addActionItem(appInfo);
        
        quickMenu.setActionListener(new ActionList.OnActionListener() {
            @Override
            public void onAction(ActionList parent, int pos, int actionId) {
                // Remove deletes the package from the stored list first, then from enabledApps,
                // then rebuilds the panel; the uninstall, kill and app-info branches leave the
                // ignore list unchanged.
                if (actionId == TaskManagerResources.string.db_remove) {
                    settings.removeIgnoredPackage(entry.appInfo.packageName);
                    enabledApps.remove(entry);
                    rebuildList();
                } else if (actionId == TaskManagerResources.string.db_uninstall) {
                    AppUtils.uninstallApp(context, entry.appInfo.packageName);
                } else if (actionId == TaskManagerResources.string.db_kill) {
                    // Kill uses the entry's process name, not the package name used for the
                    // running check above.
                    TaskUtil.killTask(context, entry.appInfo.processName);
                    Toast.makeText(context, getString(TaskManagerResources.string.tst_killed_package, new Object[]{entry.getLabel()}), Toast.LENGTH_LONG).show();
                } else if (actionId == TaskManagerResources.string.db_app_info) {
                    AppUtils.openAppInfo(context, entry.appInfo.packageName);
                }
            }
        });
        quickMenu.show(parent);
    }
    
    /**
     * With the list hidden only expand is offered. With it shown, collapse is always offered,
     * clear only when enabledApps is non-empty, and the default-list item only when a TaskListView
     * instance exists, since that action calls into it.
     */
    private void showListMenu() {
        QuickActionMenu quickMenu = new QuickActionMenu(context);

        if (ignoreListLayout.getVisibility() == View.GONE) {
            ActionItem expand = new ActionItem();
            expand.setId(TaskManagerResources.string.qa_expand);
            expand.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_expand));
            expand.setTitle(getString(TaskManagerResources.string.qa_expand));
            quickMenu.addActionItem(expand);
        } else {
            ActionItem collapse = new ActionItem();
            collapse.setId(TaskManagerResources.string.qa_collapse);
            collapse.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_collapse));
            collapse.setTitle(getString(TaskManagerResources.string.qa_collapse));
            quickMenu.addActionItem(collapse);
            
            if (enabledApps.size() > 0) {
                ActionItem clearIgnoreList = new ActionItem();
                clearIgnoreList.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_delete));
                clearIgnoreList.setTitle(getString(TaskManagerResources.string.clear_all));
                clearIgnoreList.setId(TaskManagerResources.string.clear_all);
                quickMenu.addActionItem(clearIgnoreList);
            }
            
            if (TaskListView.getInstance() != null) {
                ActionItem defaultList = new ActionItem();
                defaultList.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_list));
                defaultList.setTitle(getString(TaskManagerResources.string.create_default_list));
                defaultList.setId(TaskManagerResources.string.create_default_list);
                quickMenu.addActionItem(defaultList);
            }
        }
        
        quickMenu.setActionListener(new ActionList.OnActionListener() {
            @Override
            public void onAction(ActionList parent, int pos, int actionId) {
                if (actionId == TaskManagerResources.string.qa_expand) {
                    expand();
                } else if (actionId == TaskManagerResources.string.qa_collapse) {
                    collapse();
                } else if (actionId == TaskManagerResources.string.clear_all) {
                    settings.clearIgnoreList();
                    enabledApps.clear();
                    rebuildList();
                } else if (actionId == TaskManagerResources.string.create_default_list) {
                    // Clears the stored list and then asks the TaskListView to add its defaults;
                    // the panel refreshes itself from settings here only when the controller has
                    // no callback set.
                    TaskListView controller = TaskListView.getInstance();
                    settings.clearIgnoreList();
                    controller.addDefaultIgnoreList();
                    if (controller.callback == null)
                        refresh();
                }
            }
        });
        quickMenu.show(overflowButton);
    }

    /**
     * Shows installed applications in a toggleable grid, preselecting those in the stored ignore
     * list; nothing is written until Save. The snapshot in ignored is read once when the dialog
     * opens and serves both for preselection and as the base list when saving.
     */
    private void showAppPicker() {
        final List<String> ignored = settings.getSortedIgnoreList();
        final GridView grid = new GridView(getContext());
        grid.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Columns are 80 dp wide with 1 dp gaps, and AUTO_FIT fits as many as the width allows;
        // for example, four columns need 4 × 80 + 3 × 1 = 323 dp.
        int size = (int) BaseView.dpToPx(80, context);
        int spacing = (int) BaseView.dpToPx(1, context);
        grid.setColumnWidth(size);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setFastScrollEnabled(true);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setSelector(TaskManagerResources.drawable.list_item);

        final AppAdapter adapter = new AppAdapter();
        grid.setAdapter(adapter);

        // apps is filled only when it is empty, so the first opening loads installed applications;
        // later openings reuse the cached entries and only reset each selected flag from the
        // snapshot.
        if (apps.isEmpty()) {
            // Load all apps
            Thread loadApps = new Thread() {
                public void run() {
                    TaskListView.getInstance();

                    final Intent launcherIntent = new Intent(
                            Intent.ACTION_MAIN).addCategory(
                            Intent.CATEGORY_LAUNCHER);

                    // The package query runs on the background thread, while each entry is posted
                    // to handler so that apps is changed, re-sorted and the adapter notified
                    // together on the handler's thread.
                    final List<ApplicationInfo> installed = getPackageManager()
                            .getInstalledApplications(0);

                    for (final ApplicationInfo item : installed) {
                        final boolean selected = ignored
                                .contains(item.packageName);

                        final AppEntry entry = new AppEntry(item, selected);
                        // Each post adds one entry and re-sorts the whole list with
                        // APP_NAME_COMPARATOR, so the grid stays in name order while entries keep
                        // arriving.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                apps.add(entry);
                                Collections.sort(apps, APP_NAME_COMPARATOR);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            };
            loadApps.start();
        } else {
            // Apps already loaded
            for (final AppEntry entry : apps)
                entry.selected = ignored.contains(entry.appInfo.packageName);
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Toggling flips only the in-memory flag; Cancel writes nothing, and the flags
                // stay on the cached entries until the picker next opens and resets them from
                // settings.
                final AppEntry entry = adapter.getAppAt(pos);
                entry.selected = !entry.selected;
                adapter.notifyDataSetChanged();
            }
        });
        
        new DialogBuilder(context)
                .setTitle(capitalizeWords(getString(TaskManagerResources.string.title_ignore_list)))
                .setView(grid)
                .setNegativeButton(TaskManagerResources.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        d.dismiss();
                    }
                })
                .setPositiveButton(TaskManagerResources.string.db_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        final List<String> ignoreList = new ArrayList<String>(ignored);
                        // Save replaces the stored ignore list with the selected entries, keeping
                        // stored packages not loaded yet, and rebuilds enabledApps to match.
                        enabledApps.clear();
                        for (final AppEntry app : apps) {
                            // Each loaded package is removed first and re-added only if selected,
                            // so no duplicates arise and deselected packages drop out. Example:
                            // stored [a, b, x], with a selected, b deselected and x not loaded
                            // yet, gives [b, x, a] after a and then [x, a] after b.
                            ignoreList.remove(app.appInfo.packageName);
                            if (app.selected) {
                                ignoreList.add(app.appInfo.packageName);
                                enabledApps.add(app);
                            }
                        }
                        settings.clearIgnoreList();
                        settings.setIgnoredPackages(ignoreList.toArray(new String[0]));
                        rebuildList();
                        
                        final TaskListView taskList = TaskListView.getInstance();
                        // Re-reads the saved list from settings and marks a task as startup when
                        // either its package name or its process name is in it; the update is
                        // skipped when there is no TaskListView or it holds no tasks.
                        final List<String> ignoredTasks = settings.getSortedIgnoreList();
                        if (taskList != null && taskList.getTasks() != null) {
                            for (Task task : taskList.getTasks())
                                task.isStartup = ignoredTasks.contains(task.packageName)
                                        || ignoredTasks.contains(task.processName);
                            taskList.notifyAdapter();
                        }
                        d.dismiss();
                    }
                })
                .show();

    }

    /**
     * Reloads the panel from the stored sorted ignore list and returns this so calls can be
     * chained.
     */
    public IgnoreListPanel refresh() {
        loadApps(settings.getSortedIgnoreList());
        return this;
    }

}
