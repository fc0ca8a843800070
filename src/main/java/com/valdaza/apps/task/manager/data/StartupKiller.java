/*
 * Manages a collapsible panel that lists the packages saved in the startup-killer preference list,
 * and lets the user edit that list. load() reads the saved package names and passes them to the
 * inherited loader. Tapping a listed app opens a popup with remove, uninstall, kill and settings
 * actions. The premium-only add button opens a grid dialog of installed apps that have an enabled
 * boot-completed receiver; that list is scanned once on a background thread, and each result is
 * posted back through sHandler. Every edit to the stored list is followed by
 * BootReceiver.setBootReceiverState and loadList.
 */
package com.valdaza.apps.task.manager.data;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import com.valdaza.apps.task.manager.receivers.BootReceiver;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.valdaza.apps.views.AndroidView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartupKiller extends SlideMenuAppList {

    /**
     * True from the start of the background scan until a runnable, posted to sHandler after the
     * scan loop ends, clears it. It blocks a second scan, and it tells the Save handler that
     * mAppList may still be incomplete.
     */
    private boolean mAppListLoading;
    /**
     * Holds the adapter of the most recently opened dialog. Scan callbacks notify this field
     * rather than a local, so a dialog reopened mid-scan still gets refreshed.
     */
    private SimpleGridAdapter mAppListAdapter;

    /**
     * The passed view is cast to ViewGroup, so passing any other kind of View throws
     * ClassCastException.
     */
    public StartupKiller(Context context, View view) {
        super(context, (ViewGroup) view);

        mCollpaseViewKey = "boot_killer_collapse_view";

        mMainLayout = (LinearLayout) findViewById(R.id.layout_startup_killer);
        mMenuItemAdd = (RelativeLayout) findViewById(R.id.add_startup_killer);
        mMenuItemOverflow = (RelativeLayout) findViewById(R.id.overflow_startup_killer);
        mOverflowIcon = (ImageView) findViewById(R.id.overflow_startup_killer_icon);
        mEmptyListText1 = getString(R.string.empty_startupkiller_big);
        mEmptyListText2 = getString(R.string.empty_startupkiller_small);

        setInitialVisibility();

        setOnAppClickListener(new OnAppClickListener() {

            @Override
            public void onClick(View view, AppInfo appInfo) {
                showAppOptions(appInfo, view);
            }
        });

        setOnAddClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Non-premium users see the upsell dialog instead, and the app-list dialog never
                // opens.
                if (!AppUtils.isPremiumVersion(mContext))
                    AppUtils.showPremiumVersionDialog(mContext);
                else
                    showAppListDialog();
            }

        });

        setOverflowClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the panel is collapsed (main layout GONE), a tap expands it directly
                // instead of showing the overflow menu.
                if (mMainLayout.getVisibility() == View.GONE) {
                    expandView();
                } else {
                    showOverflowMenu();
                }
            }

        });
    }

    /**
     * Returns this so the call can be chained onto construction, e.g. new StartupKiller(context,
     * view).load().
     */
    public StartupKiller load() {
        load(mPrefs.getStartupKillerPackageList());
        return this;
    }

    /**
     * Each action id reuses a string resource id, and the click listener dispatches by comparing
     * against those same ids.
     */
    private void showOverflowMenu() {
        QuickAction3D qa = new QuickAction3D(mContext);

        if (mMainLayout.getVisibility() == View.GONE) {
            ActionItem expandComponent = new ActionItem();
            expandComponent.setActionId(R.string.qa_expand);
            expandComponent.setIcon(getDrawable(R.drawable.ic_action_expand));
            expandComponent.setTitle(getString(R.string.qa_expand));
            qa.addActionItem(expandComponent);
        } else {
            ActionItem collapseComponent = new ActionItem();
            collapseComponent.setActionId(R.string.qa_collapse);
            collapseComponent.setIcon(getDrawable(R.drawable.ic_action_collapse));
            collapseComponent.setTitle(getString(R.string.qa_collapse));
            qa.addActionItem(collapseComponent);

            // This stored flag only picks the checkbox icon here; choosing the item flips it
            // through toggleBoolean at the kill_with_root branch below.
            boolean chuckNorris = mPrefs.getBoolean("boot_killer_chuck_norris", false);
            int chuckNorrisIcon = chuckNorris ? R.drawable.ic_action_checkbox_checked : R.drawable.ic_action_checkbox_unchecked;

            ActionItem killWithRoot = new ActionItem();
            killWithRoot.setIcon(getDrawable(chuckNorrisIcon));
            killWithRoot.setTitle(getString(R.string.kill_with_root));
            killWithRoot.setActionId(R.string.kill_with_root);
            qa.addActionItem(killWithRoot);

            // Clear all is offered only when at least one app is listed.
            if (mListItems.size() > 0) {
                ActionItem clearAll = new ActionItem();
                clearAll.setIcon(getDrawable(R.drawable.ic_action_delete));
                clearAll.setTitle(getString(R.string.clear_all));
                clearAll.setActionId(R.string.clear_all);
                qa.addActionItem(clearAll);
            }
        }

        qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (actionId == R.string.qa_expand) {
                    expandView();
                } else if (actionId == R.string.qa_collapse) {
                    collapseView();
                } else if (actionId == R.string.kill_with_root) {
                    mPrefs.toggleBoolean("boot_killer_chuck_norris", false);
                } else if (actionId == R.string.clear_all) {
                    // Preferences are cleared before BootReceiver.setBootReceiverState runs; then
                    // the in-memory items are emptied and the panel is redrawn with loadList.
                    mPrefs.clearStartupKillerPackageList();
                    BootReceiver.setBootReceiverState(mContext);
                    mListItems.clear();
                    loadList();
                }
            }
        });
        qa.show(mMenuItemOverflow);
    }

    /**
     * Remove and App info are always offered; Uninstall is skipped for system apps, and Kill
     * appears only when the app is found among the running processes.
     */
    private void showAppOptions(final AppInfo appInfo, View view) {
        QuickAction3D qa = new QuickAction3D(mContext);

        ActionItem remove = new ActionItem();
        remove.setIcon(getDrawable(R.drawable.ic_action_remove));
        remove.setTitle(getString(R.string.db_remove));
        remove.setActionId(R.string.db_remove);
        qa.addActionItem(remove);

        if (!appInfo.isSystemApp()) {
            ActionItem uninstall = new ActionItem();
            uninstall.setIcon(getDrawable(R.drawable.ic_action_delete));
            uninstall.setTitle(getString(R.string.db_uninstall));
            uninstall.setActionId(R.string.db_uninstall);
            qa.addActionItem(uninstall);
        }

        // Reads the running processes cached in the TaskLoader singleton. A null loader or a null
        // list means no Kill item is shown. A match needs a process name equal to the package
        // name, so a process named like "pkg:remote" alone does not count.
        boolean isInProcessList = false;
        TaskLoader taskLoader = TaskLoader.getTaskLoader();
        if (taskLoader != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = taskLoader.mRunningProcesses;
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
                    if (process.processName.equals(appInfo.applicationInfo.packageName)) {
                        isInProcessList = true;
                    }
                }
            }
        }

        if (isInProcessList) {
            ActionItem kill = new ActionItem();
            kill.setIcon(getDrawable(R.drawable.ic_action_stop));
            kill.setTitle(getString(R.string.db_kill));
            kill.setActionId(R.string.db_kill);
            qa.addActionItem(kill);
        }

        ActionItem info = new ActionItem();
        info.setIcon(getDrawable(R.drawable.ic_action_settings));
        info.setTitle(getString(R.string.db_app_info));
        info.setActionId(R.string.db_app_info);
        qa.addActionItem(info);

        qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (actionId == R.string.db_remove) {
                    // Removes the package from preferences, updates the boot receiver state, then
                    // drops the app from the visible list and redraws it.
                    mPrefs.removePackagesFromStartupKiller(appInfo.applicationInfo.packageName);
                    BootReceiver.setBootReceiverState(mContext);
                    mListItems.remove(appInfo);
                    loadList();
                } else if (actionId == R.string.db_uninstall) {
                    AppUtils.uninstallAppByIntent(mContext, appInfo.applicationInfo.packageName);
                } else if (actionId == R.string.db_kill) {
                    // Kills by the application's processName, then shows a long toast naming the
                    // app.
                    TaskUtil.killProcess(mContext, appInfo.applicationInfo.processName);
                    Toast.makeText(mContext, getString(R.string.tst_killed_package, appInfo.getAppName()), Toast.LENGTH_LONG).show();
                } else if (actionId == R.string.db_app_info) {
                    AppUtils.openAppDetailsInSettings(mContext, appInfo.applicationInfo.packageName);
                }
            }
        });
        qa.show(view);
    }

    /**
     * Shows an auto-fit grid of 80dp columns with 1dp spacing. Each AppInfo's checked state
     * reflects the saved list, taps toggle it, and Save rewrites the stored list from the checked
     * entries.
     */
    private void showAppListDialog() {
        final List<String> bootKillerPackages = mPrefs.getStartupKillerPackageList();
        final GridView appGridView = new GridView(getContext());

        appGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int columnWidth = (int) AndroidView.convertDpToPixel(80, mContext);
        int padding = (int) AndroidView.convertDpToPixel(1, mContext);
        appGridView.setColumnWidth(columnWidth);
        appGridView.setHorizontalSpacing(padding);
        appGridView.setVerticalSpacing(padding);
        appGridView.setFastScrollEnabled(true);
        appGridView.setNumColumns(GridView.AUTO_FIT);
        appGridView.setSelector(R.drawable.list_item);

        final SimpleGridAdapter adapter = new SimpleGridAdapter();
        appGridView.setAdapter(adapter);
        mAppListAdapter = adapter;

        // Scans only when the cache is empty and no scan is running. Otherwise the cached AppInfo
        // objects are re-synced with the saved list, which discards toggles left over from a
        // dialog that was cancelled.
        if (mAppList.isEmpty() && !mAppListLoading) {
            mAppListLoading = true;
            // Collect apps with enabled boot receivers in the background
            new Thread() {
                public void run() {
                    final Intent intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
                    // Finds every receiver that resolves for ACTION_BOOT_COMPLETED, with flags 0;
                    // this query runs off the UI thread.
                    final List<ResolveInfo> receivers = getPackageManager().queryBroadcastReceivers(intent, 0);
                    final List<String> packageList = new ArrayList<String>();
                    for (ResolveInfo receiver : receivers) {
                        // Each package is added once, on its first enabled receiver, and this app
                        // itself is excluded. Example: a package with receiver A disabled and
                        // receiver B enabled skips A without recording the package, then B adds
                        // it.
                        if (!packageList.contains(receiver.activityInfo.packageName) && !receiver.activityInfo.packageName.equals(mContext.getPackageName())) {
                            boolean receiverEnabled = receiver.activityInfo.enabled;
                            ComponentName componentName = new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name);
                            // The manifest enabled flag holds only while the component setting is
                            // DEFAULT. Any other state except COMPONENT_ENABLED_STATE_DISABLED
                            // counts as enabled.
                            int state = getPackageManager().getComponentEnabledSetting(componentName);
                            if (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                                receiverEnabled = state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                            }
                            if (receiverEnabled) {
                                packageList.add(receiver.activityInfo.packageName);
                                boolean isChecked = bootKillerPackages.contains(receiver.activityInfo.packageName);

                                final AppInfo appInfo = new AppInfo(receiver.activityInfo.applicationInfo, isChecked);
                                // mAppList and the adapter change only inside sHandler runnables,
                                // never on the scan thread. Each runnable adds one app, re-sorts
                                // the list with APP_NAME_COMPARATOR and notifies the current
                                // adapter.
                                sHandler.post(new Runnable() {
                                    public void run() {
                                        mAppList.add(appInfo);
                                        Collections.sort(mAppList, APP_NAME_COMPARATOR);
                                        mAppListAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                    // Posted after the loop, so the flag is cleared by a runnable queued behind
                    // the per-app runnables.
                    sHandler.post(new Runnable() {
                        public void run() {
                            mAppListLoading = false;
                        }
                    });
                }
            }.start();
        } else {
            for (AppInfo app : mAppList) {
                app.isChecked = bootKillerPackages.contains(app.applicationInfo.packageName);
            }
        }

        // A tap only flips isChecked on the shared AppInfo; nothing is stored until Save.
        appGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                AppInfo appInfo = adapter.getItem(position);
                appInfo.isChecked = !appInfo.isChecked;
                adapter.notifyDataSetChanged();
            }
        });

        // Cancel just dismisses the dialog. Unsaved toggles stay in mAppList until the next open
        // re-syncs them from preferences.
        new EasyDialog.Builder(mContext)
                .setTitle(capitalizeString(getString(R.string.title_startup_killer)))
                .setView(appGridView)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilds both the package list to store and the visible mListItems from
                        // the checked entries.
                        final List<String> packageList = new ArrayList<String>();
                        mListItems.clear();
                        for (AppInfo info : mAppList) {
                            if (info.isChecked) {
                                packageList.add(info.applicationInfo.packageName);
                                mListItems.add(info);
                            }
                        }
                        // During a scan, saved packages not yet in mAppList are carried over so
                        // they are not lost. Example: saved [a, b] with only a scanned and still
                        // checked gives a from the loop above and b from here, so [a, b] is
                        // stored.
                        if (mAppListLoading) {
                            for (String pkg : mPrefs.getStartupKillerPackageList()) {
                                boolean listed = false;
                                for (AppInfo info : mAppList) {
                                    if (info.applicationInfo.packageName.equals(pkg)) listed = true;
                                }
                                if (!listed) packageList.add(pkg);
                            }
                        }
                        // The stored list is replaced whole, by clearing it and then adding
                        // everything. The boot receiver state is updated and the panel redrawn
                        // only after that.
                        mPrefs.clearStartupKillerPackageList();
                        mPrefs.addPackagesToStartupKiller(packageList.toArray(new String[0]));
                        BootReceiver.setBootReceiverState(mContext);
                        loadList();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
