/*
 * Shows the apps that are set to be killed after boot as a collapsible list, and lets the user
 * edit that list. Package names are stored through the inherited preferences, and each change
 * there is followed by BootReceiver.syncBootReceiverState and then rebuildList, which redraws the
 * rows from enabledApps. The add dialog fills the shared apps list with packages that have an
 * enabled ACTION_BOOT_COMPLETED receiver; it scans on a background thread and posts each entry
 * through handler, and its save button writes the checked entries back. Quick-action menus on each
 * row and on the overflow button handle removing, uninstalling, killing, app info, collapsing and
 * clearing.
 */
package com.valdaza.apps.task.manager.minfree;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.ActionList;
import com.valdaza.apps.quickaction.ActionList.ActionListener;
import com.valdaza.apps.quickaction.QuickActionMenu;
import com.valdaza.apps.task.manager.TaskManagerResources;
import com.valdaza.apps.task.manager.receivers.BootReceiver;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.task.manager.util.TaskUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BootKillerSection extends CollapsibleAppList {
    /**
     * True from the start of a receiver scan in showAddDialog until a runnable posted after the
     * scan loop clears it. It blocks a second scan and tells the save button that apps may still
     * be incomplete.
     */
    private boolean loading;
    /**
     * Adapter of the most recently opened add dialog. Scan results notify this field rather than a
     * captured adapter, so a dialog reopened mid-scan still has its grid updated.
     */
    private AppAdapter shownAdapter;

    /**
     * Assigns the views and empty texts the base class needs, then restores the saved collapsed
     * state. applyCollapsedState and the listener setters dereference these fields, so the
     * assignments must come first.
     */
    public BootKillerSection(Context context, View root) {
        super(context, (ViewGroup) root);

        // Preference key for this section's collapsed flag, replacing the base class default
        // before applyCollapsedState reads it.
        collapseKey = "boot_killer_collapse_view";

        contentLayout = (LinearLayout) findViewById(TaskManagerResources.id.layout_startup_killer);
        addButtonLayout = (RelativeLayout) findViewById(TaskManagerResources.id.add_startup_killer);
        overflowLayout = (RelativeLayout) findViewById(TaskManagerResources.id.overflow_startup_killer);
        overflowIcon = (ImageView) findViewById(TaskManagerResources.id.overflow_startup_killer_icon);

        emptyTitle = getString(TaskManagerResources.string.empty_startupkiller_big);
        emptyHint = getString(TaskManagerResources.string.empty_startupkiller_small);

        applyCollapsedState();

        // Tapping a row of the saved list opens that entry's quick-action menu, anchored on the
        // tapped row.
        setItemClickListener(new OnAppClickListener() {
            @Override
            public void onAppClick(View v, final AppEntry entry) {
                showAppMenu(entry, v);
            }
        });

        setAddButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without root the dialog is not shown; root is requested instead, and the user
                // has to tap again afterwards.
                if (!AppUtils.hasRoot(BootKillerSection.this.context)) {
                    AppUtils.requestRoot(BootKillerSection.this.context);
                } else
                    showAddDialog();
            }
        });

        setOverflowListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While collapsed, the overflow button expands the section directly; the menu
                // appears only when the content is showing.
                if (contentLayout.getVisibility() == View.GONE)
                    expand();
                else
                    showOverflowMenu();
            }
        });
    }

    /**
     * Builds the menu from the entry's state. Remove and app info are always offered, uninstall
     * only for non-system apps, and kill only when a running process matches the package. Action
     * ids reuse the string resource ids of the titles, which the listener below compares against.
     */
    private void showAppMenu(final AppEntry entry, View v) {
        QuickActionMenu menu = new QuickActionMenu(context);

        ActionItem remove = new ActionItem();
        remove.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_remove));
        remove.setTitle(getString(TaskManagerResources.string.db_remove));
        remove.setActionId(TaskManagerResources.string.db_remove);
        menu.addActionItem(remove);

        if (!entry.isSystem()) {
            ActionItem uninstallApp = new ActionItem();
            uninstallApp.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_delete));
            uninstallApp.setTitle(getString(TaskManagerResources.string.db_uninstall));
            uninstallApp.setActionId(TaskManagerResources.string.db_uninstall);
            menu.addActionItem(uninstallApp);
        }

        // Compares each process name in the current TaskLoader snapshot with the package name.
        // With no loader or no snapshot, the app counts as not running and no kill item is added.
        boolean running = false;
        TaskLoader taskLoader = TaskLoader.getCurrent();
        if (taskLoader != null) {
            List<RunningAppProcessInfo> taskList = taskLoader.runningProcesses;
            if (taskList != null) {
                for (RunningAppProcessInfo i : taskList)
                    if (i.processName.equals(entry.appInfo.packageName))
                        running = true;
            }
        }
        if (running) {
            ActionItem kill = new ActionItem();
            kill.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_stop));
            kill.setTitle(getString(TaskManagerResources.string.db_kill));
            kill.setActionId(TaskManagerResources.string.db_kill);
            menu.addActionItem(kill);
        }

        ActionItem info = new ActionItem();
        info.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_settings));
        info.setTitle(getString(TaskManagerResources.string.db_app_info));
        info.setActionId(TaskManagerResources.string.db_app_info);
        menu.addActionItem(info);

        menu.setOnActionListener(new ActionListener() {
            @Override
            public void onAction(ActionList source, int position, int actionId) {
                if (actionId == TaskManagerResources.string.db_remove) {
                    // The stored list is updated and the receiver state synced before the
                    // in-memory list drops the entry and the rows are redrawn, so the screen
                    // matches what was saved.
                    preferences.removeBootKillers(new String[] { entry.appInfo.packageName });
                    BootReceiver.syncBootReceiverState(context);
                    enabledApps.remove(entry);
                    rebuildList();
                } else if (actionId == TaskManagerResources.string.db_uninstall) {
                    AppUtils.uninstallApp(context, entry.appInfo.packageName);
                } else if (actionId == TaskManagerResources.string.db_kill) {
                    // Kills by the app's process name, which can differ from the package name used
                    // for the running check above.
                    TaskUtil.killTask(context, entry.appInfo.processName);
                    Toast.makeText(
                            context,
                            getString(TaskManagerResources.string.tst_killed_package, new Object[] { entry
                                    .getLabel() }), Toast.LENGTH_LONG).show();
                } else if (actionId == TaskManagerResources.string.db_app_info) {
                    AppUtils.openAppInfo(context, entry.appInfo.packageName);
                }
            }
        });

        menu.show(v);
    }

    /**
     * Offers expand when the content is hidden. Otherwise it offers collapse, a kill-with-root
     * checkbox whose icon mirrors the stored boot_killer_chuck_norris flag, and clear-all only
     * when at least one app is listed.
     */
    private void showOverflowMenu() {
        QuickActionMenu menu = new QuickActionMenu(context);
        if (contentLayout.getVisibility() == View.GONE) {
            ActionItem expand = new ActionItem();
            expand.setActionId(TaskManagerResources.string.qa_expand);
            expand.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_expand));
            expand.setTitle(getString(TaskManagerResources.string.qa_expand));
            menu.addActionItem(expand);
        } else {
            ActionItem collapse = new ActionItem();
            collapse.setActionId(TaskManagerResources.string.qa_collapse);
            collapse.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_collapse));
            collapse.setTitle(getString(TaskManagerResources.string.qa_collapse));
            menu.addActionItem(collapse);

            int icon = TaskManagerResources.drawable.ic_action_checkbox_unchecked;
            if (preferences.getBoolean("boot_killer_chuck_norris", false))
                icon = TaskManagerResources.drawable.ic_action_checkbox_checked;

            ActionItem chuckNorris = new ActionItem();
            chuckNorris.setIcon(getDrawable(icon));
            chuckNorris.setTitle(getString(TaskManagerResources.string.kill_with_root));
            chuckNorris.setActionId(TaskManagerResources.string.kill_with_root);
            menu.addActionItem(chuckNorris);

            if (enabledApps.size() > 0) {
                ActionItem clearAll = new ActionItem();
                clearAll.setIcon(getDrawable(TaskManagerResources.drawable.ic_action_delete));
                clearAll.setTitle(getString(TaskManagerResources.string.clear_all));
                clearAll.setActionId(TaskManagerResources.string.clear_all);
                menu.addActionItem(clearAll);
            }
        }

        menu.setOnActionListener(new ActionListener() {
            @Override
            public void onAction(ActionList source, int position, int actionId) {
                if (actionId == TaskManagerResources.string.qa_expand)
                    expand();
                else if (actionId == TaskManagerResources.string.qa_collapse)
                    collapse();
                else if (actionId == TaskManagerResources.string.kill_with_root) {
                    // Flips the stored flag; the checkbox icon reads it again the next time this
                    // menu is built.
                    preferences.toggleBoolean("boot_killer_chuck_norris", false);
                } else if (actionId == TaskManagerResources.string.clear_all) {
                    // Empties the stored list and syncs the receiver, then empties enabledApps so
                    // rebuildList shows the empty title and hint.
                    preferences.clearBootKillers();
                    BootReceiver.syncBootReceiverState(context);
                    enabledApps.clear();
                    rebuildList();
                }
            }
        });

        menu.show(overflowLayout);
    }

    /**
     * Opens a grid dialog of candidate apps with the saved ones checked. When apps is empty and no
     * scan is running, a background scan fills apps; otherwise each entry's check is reset from
     * the stored list, which discards unsaved toggles from an earlier cancelled dialog.
     */
    private void showAddDialog() {
        final List<String> preApps = preferences.getBootKillers();

        GridView view = new GridView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Uses 80dp columns with 1dp gaps; AUTO_FIT derives the column count from the dialog
        // width.
        int width = (int) convertDpToPx(80, context);
        int margin = (int) convertDpToPx(1, context);
        view.setColumnWidth(width);
        view.setHorizontalSpacing(margin);
        view.setVerticalSpacing(margin);
        view.setFastScrollEnabled(true);
        view.setNumColumns(GridView.AUTO_FIT);
        view.setSelector(TaskManagerResources.drawable.list_item);
        final AppAdapter adapter = new AppAdapter();
        view.setAdapter(adapter);
        shownAdapter = adapter;
        // The else branch also runs when a scan is already in progress; it then only refreshes the
        // entries loaded so far.
        if (apps.isEmpty() && !loading) {
            loading = true;
            new Thread() {
                @Override
                public void run() {
                    final Intent intent = new Intent(
                            android.content.Intent.ACTION_BOOT_COMPLETED);

                    // Every receiver of ACTION_BOOT_COMPLETED is returned, so a package with
                    // several receivers appears several times. appsProcessed keeps one entry per
                    // package, and this app's own package is skipped.
                    List<ResolveInfo> resolves = getPackageManager().queryBroadcastReceivers(intent, 0);

                    List<String> appsProcessed = new ArrayList<String>();
                    for (ResolveInfo resolve : resolves) {
                        if (!appsProcessed.contains(resolve.activityInfo.packageName)
                                && !resolve.activityInfo.packageName.equals(context.getPackageName())) {

                            // The manifest flag is the starting value, and any explicit setting
                            // from getComponentEnabledSetting overrides it. For example, a
                            // receiver disabled in the manifest but set to
                            // COMPONENT_ENABLED_STATE_ENABLED counts as enabled.
                            boolean enabled = resolve.activityInfo.enabled;
                            ComponentName component = new ComponentName(
                                    resolve.activityInfo.packageName, resolve.activityInfo.name);
                            int state = getPackageManager().getComponentEnabledSetting(
                                    component);
                            // Any explicit state other than "disabled" counts as enabled
                            if (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                                enabled = state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                            }
                            if (enabled) {
                                // A package is marked as processed only once an enabled receiver
                                // is found. If its first receiver is disabled, a later enabled
                                // receiver of the same package can still add it.
                                appsProcessed.add(resolve.activityInfo.packageName);
                                final boolean contains = preApps
                                        .contains(resolve.activityInfo.packageName);
                                final AppEntry entry = new AppEntry(
                                        resolve.activityInfo.applicationInfo,
                                        contains);
                                // apps, the sort and the adapter are touched only inside runnables
                                // posted through handler. The list is re-sorted by label after
                                // every addition, so the grid stays in name order while it grows.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        apps.add(entry);
                                        Collections.sort(apps,
                                                APP_NAME_COMPARATOR);
                                        shownAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                    // Posted after all the per-entry runnables, so with the handler's in-order
                    // delivery, loading is cleared only after every entry has been added.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                        }
                    });
                }
            }.start();
        } else {
            // Entries keep their selected flag between dialogs, so it is reset from the saved list
            // each time the dialog opens.
            for (AppEntry entry : apps)
                entry.selected = preApps.contains(entry.appInfo.packageName);
        }
        view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Toggling only changes the in-memory flag; nothing is stored until Save.
                AppEntry entry = adapter.getAppAt(position);
                entry.selected = !entry.selected;
                adapter.notifyDataSetChanged();
            }
        });

        new com.valdaza.apps.filepicker.Dialog2.DialogBuilder(context)
                .setTitle(capitalizeWords(getString(TaskManagerResources.string.title_startup_killer)))
                .setView(view)
                .setNegativeButton(
                        TaskManagerResources.string.db_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        TaskManagerResources.string.db_save,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Rebuilds both the stored package list and enabledApps from the
                                // checked entries, replacing their previous contents.
                                List<String> apps = new ArrayList<String>();
                                enabledApps.clear();
                                for (AppEntry entry : BootKillerSection.this.apps)
                                    if (entry.selected) {
                                        apps.add(entry.appInfo.packageName);
                                        enabledApps.add(entry);
                                    }
                                // While a scan is still running, saved packages not yet loaded
                                // into apps are kept, so saving early does not drop them. Example:
                                // a and b are saved, only a has loaded, and it is unchecked; the
                                // loop collects nothing, b is not listed, so b alone is stored.
                                if (loading)
                                    for (String pkg : preferences.getBootKillers()) {
                                        boolean listed = false;
                                        for (AppEntry entry : BootKillerSection.this.apps)
                                            if (entry.appInfo.packageName.equals(pkg)) listed = true;
                                        if (!listed) apps.add(pkg);
                                    }
                                // The stored list is cleared and rewritten as a whole, then the
                                // receiver is synced and the rows redrawn from the new
                                // enabledApps.
                                preferences.clearBootKillers();
                                preferences.addBootKillers(apps
                                        .toArray(new String[0]));
                                BootReceiver.syncBootReceiverState(context);
                                rebuildList();
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Loads the saved packages into the row list asynchronously through loadApps, and returns this
     * so calls can be chained after construction.
     */
    public BootKillerSection loadSavedApps() {
        loadApps(preferences.getBootKillers());
        return this;
    }

}
