/*
 * Builds the content of one tab in the app actions dialog and runs the action the user taps.
 * onCreateView chooses what to show by matching the tab title: a list of basic actions, a list of
 * advanced actions, or an AppInfoPanel with package and process details. AppActionList fills a
 * shared item list based on checks on the app (archive or backup, task present, root, backups,
 * launch intent, system flag). It tags each item with the string resource id of its label. A tap
 * feeds that id to performAction, which starts the matching action and then calls the
 * DismissListener so the dialog closes.
 */
package com.valdaza.apps.app.manager.actions2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.widget.alert.Alert;
import com.valdaza.apps.app.manager.actions.ClearCacheAction;
import com.valdaza.apps.app.manager.actions.ClearDataAction;
import com.valdaza.apps.app.manager.actions.DefrostAction;
import com.valdaza.apps.app.manager.actions.FreezeAction;
import com.valdaza.apps.app.manager.actions.FileBrowserDialogs;
import com.valdaza.apps.app.manager.actions.FixPermissionsAction;
import com.valdaza.apps.app.manager.actions.RestoreAction;
import com.valdaza.apps.app.manager.actions.ShareAction;
import com.valdaza.apps.app.manager.actions.UninstallAction;
import com.valdaza.apps.app.manager.actions.ZipalignAction;
import com.valdaza.apps.app.manager.actions.DeleteBackupAction;
import com.valdaza.apps.app.manager.actions.GooglePlayLinkAction;
import com.valdaza.apps.app.manager.actions.AppShareHelper;
import com.valdaza.apps.app.manager.actions.ConvertToSystemAppAction;
import com.valdaza.apps.app.manager.actions.ForceStopAction;
import com.valdaza.apps.app.manager.actions.ConvertToUserAppAction;
import com.valdaza.apps.app.manager.activities.PackageLoaderActivity;
import com.valdaza.apps.app.manager.appinfo.AppInfoPanel;
import com.valdaza.apps.app.manager.appinfo.MarketDetailsView;
import com.valdaza.apps.app.manager.ui.BackupDestinationDialog;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.DialogListAdapter;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.ListGridContainer;
import com.jrummyapps.resources2.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class AppActionsFragment extends Fragment {

    private AppInfo appInfo;
    private String tabTitle;
    private AppActionsDialog.DismissListener listener;
    private int position;
    private OnViewCreatedListener callback;

    /**
     * These fields are assigned directly rather than through fragment arguments.
     * onSaveInstanceState writes only tabTitle and appInfo to the bundle.
     */
    public static AppActionsFragment newInstance(OnViewCreatedListener lis, String title, int position, AppInfo app, AppActionsDialog.DismissListener l) {
        AppActionsFragment aaf = new AppActionsFragment();
        aaf.listener = l;
        aaf.callback = lis;
        aaf.tabTitle = title;
        aaf.position = position;
        aaf.appInfo = app;
        return aaf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only what onSaveInstanceState wrote; when the bundle lacks a title, the value
        // set by newInstance stays.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("AppManagerTab:Title")) {
                tabTitle = savedInstanceState.getString("AppManagerTab:Title");
            }
            // Bundle.getParcelable returns null when the key is absent, which would replace the
            // AppInfo given to newInstance.
            appInfo = savedInstanceState.getParcelable("AppManagerTab:AppInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = null;
        // Titles are compared upper-cased because the dialog's adapter upper-cases them, and
        // tabTitle must not be null here. A title matching none of the three cases leaves view
        // null, which is then passed to the callback and returned.
        if (tabTitle.equals(getString(ResourceIds.StringIds.sm_title_actions).toUpperCase())) {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutIds.lv_main, null);
            // Both action tabs inflate the same list layout and differ only in which loader fills
            // it.
            AppActionList basicActions = new AppActionList(getActivity(), view);
            basicActions.setListener(listener);
            basicActions.loadBasicActions(appInfo);
        } else if (tabTitle.equals(getString(ResourceIds.StringIds.sm_title_advanced).toUpperCase())) {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutIds.lv_main, null);
            AppActionList basicActions = new AppActionList(getActivity(), view);
            basicActions.setListener(listener);
            basicActions.loadAdvancedActions(appInfo);
        } else if (tabTitle.equals(getString(ResourceIds.StringIds.title_app_info).toUpperCase())) {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutIds.app_details_layout, null);
            AppInfoPanel panel = new AppInfoPanel(getActivity(), view);
            panel.setPackageInfo(appInfo.packageInfo);
            panel.adjustStorageLayout();
            // Process details are added only when TaskLoader finds a task for this package name.
            Task task = com.valdaza.apps.task.manager.util.TaskLoader.findTask(appInfo.packageName);
            if (task != null) {
                panel.showProcessInfo(task, false);
            }
        }
        // Hands the page view and its position to the dialog; this is skipped when no callback was
        // set.
        if (callback != null) callback.onViewCreated(view, position);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        super.onSaveInstanceState(outState);
        outState.putString("AppManagerTab:Title", tabTitle);
        outState.putParcelable("AppManagerTab:AppInfo", appInfo);
    }

    /**
     * Wraps the container's list view with a DialogListAdapter over items. The loaders append
     * entries to items, and the click listener maps a tapped row back to its action id.
     */
    private static class AppActionList extends ListGridContainer {

        private AppActionsDialog.DismissListener listener;
        private AppInfo appInfo;
        /**
         * Pairs of {label string id, icon drawable id} for the basic list.
         */
        private List<int[]> actionItems;
        /**
         * Label string ids for the advanced list, which has no icons.
         */
        private List<Integer> actionIds;
        /**
         * Backing list shared with adapter. The loaders append to it without clearing, so loading
         * twice doubles the entries.
         */
        private List<Dialog2.DialogItem> items = new ArrayList<Dialog2.DialogItem>();
        private DialogListAdapter adapter;
        /**
         * Checked once when the list is built; the loaders use it to decide which root-only
         * actions to offer.
         */
        private boolean rootAccess;

        public AppActionList(Context context, ViewGroup view) {
            super(context, view);
            adapter = new DialogListAdapter(context, items, 1);
            adapter.setTypeface(TypefaceHelper.getRobotoLight(getAssets()));
            listView.setAdapter(adapter);
            rootView.setBackgroundColor(0xFF2A2A2A);
            rootAccess = RootShell.hasRoot(context);
            listView.setVerticalScrollBarEnabled(false);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The action id stored on the item is the label's string resource id, which is
                    // what performAction compares against.
                    int actionId = (Integer) adapter.getItemAt(i).actionId;
                    performAction(actionId);
                }
            });
        }

        /**
         * Compares the id against each known label id and starts the matching action, wrapping the
         * single app in a one-element array for the actions that take arrays. Every matched branch
         * falls through to the dismiss call at the end; an unknown id returns early and leaves the
         * dialog open.
         */
        private void performAction(int actionId) {
            if (actionId == ResourceIds.StringIds.btn_app_details) {
                AppUtils.openAppDetails(context, appInfo.packageName);
            } else if (actionId == ResourceIds.StringIds.btn_backup) {
                new BackupDestinationDialog(context).show(appInfo);
            } else if (actionId == ResourceIds.StringIds.btn_force_stop) {
                new ForceStopAction(context).forceStopApps(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_freeze) {
                new FreezeAction(context).freeze(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_defrost) {
                new DefrostAction(context).defrost(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_google_play) {
                AppUtils.openGooglePlay(context, appInfo.packageName);
            } else if (actionId == ResourceIds.StringIds.btn_open) {
                AppUtils.launchApp(context, appInfo.packageName);
            } else if (actionId == ResourceIds.StringIds.btn_share) {
                new ShareAction(context).share(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_uninstall) {
                new UninstallAction(context).uninstall(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_restore) {
                RestoreAction.showRestoreDialog(context, appInfo);
            } else if (actionId == ResourceIds.StringIds.btn_clear_data) {
                new ClearDataAction(context).clearData(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_clear_cache) {
                new ClearCacheAction(context).clearCache(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_send_backup) {
                new AppShareHelper(context).sendBackup(appInfo);
            } else if (actionId == ResourceIds.StringIds.btn_market_details) {
                MarketDetailsView.startDetails(context, appInfo.packageName);
            } else if (actionId == ResourceIds.StringIds.btn_explore_apk) {
                FileBrowserDialogs.browseAppDirectory(context, appInfo);
            } else if (actionId == ResourceIds.StringIds.btn_explore_app_data) {
                FileBrowserDialogs.browseAppPath(context, appInfo);
            } else if (actionId == ResourceIds.StringIds.btn_fix_permissions) {
                new FixPermissionsAction(context).fixPermissions(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_advanced_freeze) {
                // Advanced freeze hands off to PackageLoaderActivity, passing the package name
                // under the package_name extra.
                Intent launch = new Intent(context, PackageLoaderActivity.class);
                launch.putExtra("package_name", appInfo.packageName);
                context.startActivity(launch);
            } else if (actionId == ResourceIds.StringIds.btn_convert_to_system_app) {
                new ConvertToSystemAppAction(context).convertApps(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_convert_to_user_app) {
                new ConvertToUserAppAction(context).convertApps(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_link_to_google_play) {
                new GooglePlayLinkAction(context).linkToGooglePlay(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_zipalign_apk) {
                new ZipalignAction(context).zipalign(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_delete_backup) {
                new DeleteBackupAction(context).deleteBackup(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_kill) {
                // Uses the same action class as force stop, with the kill flag set.
                new ForceStopAction(context).setKillFlag(true).forceStopApps(new AppInfo[]{appInfo});
            } else if (actionId == ResourceIds.StringIds.btn_lower_oom) {
                // The Handler binds to the Looper of the thread delivering the click, so the toast
                // and alert posted from the worker run there. The worker is started and the dialog
                // is dismissed right away, without waiting for the shell command.
                final Handler handler = new Handler();
                new Thread() {
                    @Override
                    public void run() {
                        // A Looper is prepared on this thread; toasts are shown through the
                        // handler.
                        Looper.prepare();
                        final Task task = com.valdaza.apps.task.manager.util.TaskLoader.findTask(appInfo.packageName);
                        // Without a task there is no pid to target, so an error toast is posted
                        // and nothing is written.
                        if (task == null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }
                        // The cached task value is set to what the shell command writes, once the
                        // command succeeds. -17 is
                        // the lowest oom_adj value, which exempts the process from the kernel's
                        // OOM killer.
                        // Runs through the root shell because /proc/<pid>/oom_adj is writable only
                        // by root. For pid 1234, the command is: echo "-17" > /proc/1234/oom_adj.
                        final boolean success = RootShell.runCommands(new String[]{"echo \"-17\" > /proc/" + task.processInfo.pid + "/oom_adj"}).isSuccessful();
                        if (success) task.getOomInfo().oomAdj = -17;
                        Log.d("AppActionList", "Lowered OOM value on " + appInfo.packageName + " (" + task.processInfo.pid + ") - " + (success ? "success" : "failed"));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Alert.show(getActivity(), success ? "Success" : "Failed", success ? Alert.success : Alert.failure).display();
                            }
                        });
                    }
                }.start();
            } else {
                return;
            }
            if (listener != null) listener.onDismiss();
        }

        /**
         * Returns this so setup calls can be chained.
         */
        public AppActionList setListener(AppActionsDialog.DismissListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds the basic action list. Details, uninstall, backup, force stop and freeze or
         * defrost apply only to an app that is neither from an archive nor a backup; force stop
         * also needs a task for the package. For example, an enabled app with root, a task and a
         * launch intent, no backup, and isOnMarket true gets details, uninstall, backup, force
         * stop, freeze, Google Play, open and share: eight rows.
         */
        public void loadBasicActions(AppInfo info) {
            actionItems = new ArrayList<int[]>();
            appInfo = info;
            if (!appInfo.fromArchive && !appInfo.isBackup()) {
                // add basic items
                actionItems.add(new int[]{ResourceIds.StringIds.btn_app_details, ResourceIds.DrawableIds.ic_action_gear});
                actionItems.add(new int[]{ResourceIds.StringIds.btn_uninstall, ResourceIds.DrawableIds.ic_action_delete});
                actionItems.add(new int[]{ResourceIds.StringIds.btn_backup, ResourceIds.DrawableIds.ic_action_archive});
                if (com.valdaza.apps.task.manager.util.TaskLoader.hasTask(info.packageName)) {
                    actionItems.add(new int[]{ResourceIds.StringIds.btn_force_stop, ResourceIds.DrawableIds.ic_action_halt});
                }
                // Without root neither freeze nor defrost is added; with root, an app that is not
                // enabled gets defrost.
                if (appInfo.isEnabled(getPackageManager()) && rootAccess) {
                    actionItems.add(new int[]{ResourceIds.StringIds.btn_freeze, ResourceIds.DrawableIds.ic_action_freeze});
                } else if (rootAccess) {
                    actionItems.add(new int[]{ResourceIds.StringIds.btn_defrost, ResourceIds.DrawableIds.ic_action_freeze});
                }
            }
            // Any backup location other than None offers restore here, and send and delete backup
            // further down.
            if (appInfo.getBackupState(context) != AppUtils.BackupLocation.None) {
                // add "Restore" button
                actionItems.add(new int[]{ResourceIds.StringIds.btn_restore, ResourceIds.DrawableIds.ic_action_install_apk});
            }
            // Google Play
            if (AppUtils.isOnMarket(info.packageName)) {
                actionItems.add(new int[]{ResourceIds.StringIds.btn_google_play, ResourceIds.DrawableIds.ic_action_google_play});
            }
            if (getPackageManager().getLaunchIntentForPackage(info.packageName) != null) {
                actionItems.add(new int[]{ResourceIds.StringIds.btn_open, ResourceIds.DrawableIds.ic_action_android});
            }
            // add "Share" button
            actionItems.add(new int[]{ResourceIds.StringIds.btn_share, ResourceIds.DrawableIds.ic_action_share});
            if (appInfo.getBackupState(getContext()) != AppUtils.BackupLocation.None) {
                // add "Send" and "Delete backup" actions
                actionItems.add(new int[]{ResourceIds.StringIds.btn_send_backup, ResourceIds.DrawableIds.ic_action_send});
                actionItems.add(new int[]{ResourceIds.StringIds.btn_delete_backup, ResourceIds.DrawableIds.ic_action_delete});
            }

            // The label id becomes both the visible title and the item's action id, which keeps
            // the rows and performAction in step.
            for (int[] items : actionItems) {
                String title = getStringById(items[0]);
                Drawable icon = getDrawableById(items[1]);
                Dialog2.DialogItem item = new Dialog2.DialogItem(icon, title);
                item.actionId = items[0];
                this.items.add(item);
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * Builds the advanced list from label ids only. Kill needs both a task and root, lower OOM
         * needs only a task, and the root-only group at the end applies only to apps not from an
         * archive and not a backup. For example, a rooted, readable user app of that kind with no
         * task and isOnMarket false gets clear data, clear cache, explore APK, explore data, fix
         * permissions, advanced freeze, convert to system app, link to Google Play and zipalign:
         * nine rows.
         */
        public void loadAdvancedActions(AppInfo info) {
            actionIds = new ArrayList<Integer>();
            appInfo = info;
            if (!appInfo.fromArchive && !appInfo.isBackup()) {
                if (com.valdaza.apps.task.manager.util.TaskLoader.hasTask(info.packageName) && rootAccess) {
                    actionIds.add(ResourceIds.StringIds.btn_kill);
                }
                actionIds.add(ResourceIds.StringIds.btn_clear_data);
                actionIds.add(ResourceIds.StringIds.btn_clear_cache);
            }
            // Low Oom
            if (com.valdaza.apps.task.manager.util.TaskLoader.hasTask(info.packageName)) {
                actionIds.add(ResourceIds.StringIds.btn_lower_oom);
            }
            // Market details
            if (AppUtils.isOnMarket(info.packageName)) {
                actionIds.add(ResourceIds.StringIds.btn_market_details);
            }
            // Explore APK depends only on isUnreadable, so archived apps and backups can also get
            // it.
            if (!appInfo.isUnreadable()) {
                // explore APK
                actionIds.add(ResourceIds.StringIds.btn_explore_apk);
            }
            if (!appInfo.fromArchive && !appInfo.isBackup()) {
                if (rootAccess) {
                    actionIds.add(ResourceIds.StringIds.btn_explore_app_data);
                    actionIds.add(ResourceIds.StringIds.btn_fix_permissions);
                    actionIds.add(ResourceIds.StringIds.btn_advanced_freeze);
                    // With FLAG_SYSTEM set, the app is offered conversion to a user app; otherwise
                    // it is offered conversion to a system app.
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        actionIds.add(ResourceIds.StringIds.btn_convert_to_user_app);
                    } else {
                        actionIds.add(ResourceIds.StringIds.btn_convert_to_system_app);
                    }
                    actionIds.add(ResourceIds.StringIds.btn_link_to_google_play);
                    actionIds.add(ResourceIds.StringIds.btn_zipalign_apk);
                }
            }

            for (int actionId : actionIds) {
                String title = getStringById(actionId);
                Dialog2.DialogItem item = new Dialog2.DialogItem(title);
                item.actionId = actionId;
                this.items.add(item);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Lets the dialog receive each page's root view and position once onCreateView has built it.
     */
    public interface OnViewCreatedListener {
        void onViewCreated(View v, int position);
    }

}
