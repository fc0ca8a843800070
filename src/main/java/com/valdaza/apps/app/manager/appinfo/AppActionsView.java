/*
 * Builds two lists of tappable rows for one app, a main list with icon and label and an advanced
 * list with labels only, and sends each tap to the matching operation. setAppInfo (or
 * setPackageInfo, which wraps a PackageInfo in an AppInfo) stores the app, clears both layouts and
 * rebuilds them. loadActions and loadAdvancedActions choose entries from whether the app is
 * installed (neither from an archive nor a backup), the root state read once in the constructor,
 * running tasks, existing backups and launchability. Each row's label string id doubles as its
 * action id, which performAction matches to pick the operation and then passes to the optional
 * listener.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.actions.ClearCacheAction;
import com.valdaza.apps.app.manager.actions.ClearDataAction;
import com.valdaza.apps.app.manager.actions.ConvertToSystemAppAction;
import com.valdaza.apps.app.manager.actions.ConvertToUserAppAction;
import com.valdaza.apps.app.manager.actions.DefrostAction;
import com.valdaza.apps.app.manager.actions.DeleteBackupAction;
import com.valdaza.apps.app.manager.actions.FileBrowserDialogs;
import com.valdaza.apps.app.manager.actions.FixPermissionsAction;
import com.valdaza.apps.app.manager.actions.ForceStopAction;
import com.valdaza.apps.app.manager.actions.FreezeAction;
import com.valdaza.apps.app.manager.actions.GooglePlayLinkAction;
import com.valdaza.apps.app.manager.actions.RestoreAction;
import com.valdaza.apps.app.manager.actions.ShareAction;
import com.valdaza.apps.app.manager.actions.UninstallAction;
import com.valdaza.apps.app.manager.actions.ZipalignAction;
import com.valdaza.apps.app.manager.actions.AppShareHelper;
import com.valdaza.apps.app.manager.activities.PackageLoaderActivity;
import com.valdaza.apps.app.manager.ui.BackupDestinationDialog;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.resources2.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class AppActionsView extends BaseView {

    /**
     * Callback given the label string id of an action after performAction has started it; ids that
     * match no branch are never reported.
     */
    public interface OnActionListener {
        public void onAction(int actionId);
    }

    private PackageInfo packageInfo;

    private LinearLayout actionsLayout;
    private LinearLayout advancedLayout;
    private LayoutInflater inflater;
    /**
     * Root availability, captured once at construction; setAppInfo does not recheck it, so
     * root-only rows reflect the state when the view was created.
     */
    private boolean rooted;
    private AppInfo appInfo;

    /**
     * Each entry is a pair {label string id, icon drawable id}; index 0 is also the id handed to
     * performAction.
     */
    private List<int[]> actions;
    /**
     * Label string ids only, because advanced rows hide their icon.
     */
    private List<Integer> advancedActions;

    /**
     * May be null; performAction checks before calling it.
     */
    private OnActionListener listener;

    private Typeface typeface;
    private Typeface labelTypeface;

    public AppActionsView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        actionsLayout = (LinearLayout) findView(ResourceIds.ViewIds.app_actions_layout);
        advancedLayout = (LinearLayout) findView(ResourceIds.ViewIds.app_actions_adv_layout);

        typeface = TypefaceHelper.getRobotoRegular(getAssets());
        labelTypeface = TypefaceHelper.getRobotoThin(getAssets());

        TypefaceHelper.applyTypefaceById(this.viewGroup, typeface,
                ResourceIds.ViewIds.title_app_actions, ResourceIds.ViewIds.title_app_actions_adv);

        rooted = RootShell.isRooted(context);
    }

    /**
     * Replaces the list on every call, and the order of the adds is the on-screen order. Details,
     * uninstall, backup, force stop and freeze/defrost appear only for an installed app, not for
     * an archive or backup entry.
     */
    private void loadActions() {

        actions = new ArrayList<>();

        if (!appInfo.fromArchive && !appInfo.isBackup()) {
            actions.add(new int[]{ResourceIds.StringIds.btn_app_details, ResourceIds.DrawableIds.ic_action_gear});

            actions.add(new int[]{ResourceIds.StringIds.btn_uninstall, ResourceIds.DrawableIds.ic_action_delete});

            actions.add(new int[]{ResourceIds.StringIds.btn_backup, ResourceIds.DrawableIds.ic_action_archive});

            // Force stop needs only a running task for the package, whereas the advanced Kill also
            // needs root.
            if (TaskLoader.hasTask(packageInfo.packageName)) {
                actions.add(new int[]{ResourceIds.StringIds.btn_force_stop, ResourceIds.DrawableIds.ic_action_halt});
            }

            // Freeze and defrost exclude each other and both need root: an enabled app on a rooted
            // device gets Freeze, a disabled one gets Defrost, and without root neither is added.
            if (appInfo.isEnabled(getPackageManager()) && rooted) {
                actions.add(new int[]{ResourceIds.StringIds.btn_freeze, ResourceIds.DrawableIds.ic_action_freeze});
            } else if (rooted) {
                actions.add(new int[]{ResourceIds.StringIds.btn_defrost, ResourceIds.DrawableIds.ic_action_freeze});
            }
        }

        // Restore is offered whenever a backup exists in any location, including for archive and
        // backup entries.
        if (appInfo.getBackupState(context) != AppUtils.BackupLocation.None) {
            actions.add(new int[]{ResourceIds.StringIds.btn_restore, ResourceIds.DrawableIds.ic_action_install_apk});
        }


        if (AppUtils.isOnMarket(packageInfo.packageName)) {
            actions.add(new int[]{ResourceIds.StringIds.btn_google_play, ResourceIds.DrawableIds.ic_action_google_play});
        }

        // Apps without a launch intent, for example ones with no launcher activity, get no Open
        // row.
        if (getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null) {
            actions.add(new int[]{ResourceIds.StringIds.btn_open, ResourceIds.DrawableIds.ic_action_android});
        }

        // Share is added in every case.
        actions.add(new int[]{ResourceIds.StringIds.btn_share, ResourceIds.DrawableIds.ic_action_share});

        // Same backup test as Restore, here through getContext(); send and delete backup go at the
        // end of the list.
        if (appInfo.getBackupState(getContext()) != AppUtils.BackupLocation.None) {
            actions.add(new int[]{ResourceIds.StringIds.btn_send_backup, ResourceIds.DrawableIds.ic_action_send});
            actions.add(new int[]{ResourceIds.StringIds.btn_delete_backup, ResourceIds.DrawableIds.ic_action_delete});
        }
    }

    /**
     * Compares the id against each known label id in turn. Each branch creates its action object
     * fresh and passes the single app, wrapped in a one-element array where the action takes
     * several.
     */
    private void performAction(int actionId) {

        if (actionId == ResourceIds.StringIds.btn_app_details) {

            AppUtils.openAppSettings(context, packageInfo.packageName);

        } else if (actionId == ResourceIds.StringIds.btn_backup) {

            new BackupDestinationDialog(context).show(appInfo);

        } else if (actionId == ResourceIds.StringIds.btn_force_stop) {

            new ForceStopAction(context).forceStopApps(new AppInfo[]{appInfo});

        } else if (actionId == ResourceIds.StringIds.btn_freeze) {

            new FreezeAction(context).freeze(new AppInfo[]{appInfo});

        } else if (actionId == ResourceIds.StringIds.btn_defrost) {

            new DefrostAction(context).defrost(new AppInfo[]{appInfo});

        } else if (actionId == ResourceIds.StringIds.btn_google_play) {

            AppUtils.openGooglePlay(context, packageInfo.packageName);

        } else if (actionId == ResourceIds.StringIds.btn_open) {

            AppUtils.launchApp(context, packageInfo.packageName);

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

            new AppShareHelper(context).shareApps(appInfo);

        } else if (actionId == ResourceIds.StringIds.btn_market_details) {

            MarketDetailsView.startDetails(context, packageInfo.packageName);

        } else if (actionId == ResourceIds.StringIds.btn_explore_apk) {

            FileBrowserDialogs.browseAppDirectory(context, appInfo);

        } else if (actionId == ResourceIds.StringIds.btn_explore_app_data) {

            FileBrowserDialogs.browseAppPath(context, appInfo);

        } else if (actionId == ResourceIds.StringIds.btn_fix_permissions) {

            new FixPermissionsAction(context).fixPermissions(new AppInfo[]{appInfo});

        } else if (actionId == ResourceIds.StringIds.btn_advanced_freeze) {

            // The app is passed to PackageLoaderActivity under the "package_name" extra, so the
            // receiving activity must read that same key.
            Intent intent = new Intent(context, PackageLoaderActivity.class);
            intent.putExtra("package_name", appInfo.packageName);
            context.startActivity(intent);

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

            // Kill reuses ForceStopAction with its kill flag set instead of a separate action
            // class.
            new ForceStopAction(context).setKillFlag(true).forceStopApps(new AppInfo[]{appInfo});
        } else {
            // Unknown ids leave here so the listener hears only about actions that were started.
            return;
        }

        if (listener != null) listener.onAction(actionId);
    }

    /**
     * Replaces the list on every call. Clear data and clear cache need an installed app, market
     * details need a market listing, and the rest are tied to root or APK readability.
     */
    private void loadAdvancedActions() {

        advancedActions = new ArrayList<>();

        if (!appInfo.fromArchive && !appInfo.isBackup()) {
            // Kill requires both a running task and root.
            if (TaskLoader.hasTask(packageInfo.packageName) && rooted) {
                advancedActions.add(ResourceIds.StringIds.btn_kill);
            }

            advancedActions.add(ResourceIds.StringIds.btn_clear_data);
            advancedActions.add(ResourceIds.StringIds.btn_clear_cache);
        }

        if (AppUtils.isOnMarket(packageInfo.packageName)) {
            advancedActions.add(ResourceIds.StringIds.btn_market_details);
        }

        // Explore APK depends only on readability, so it can appear for archives and backups too.
        if (!appInfo.isUnreadable()) {
            advancedActions.add(ResourceIds.StringIds.btn_explore_apk);
        }

        // Root-only group, again limited to installed apps.
        if (!appInfo.fromArchive && !appInfo.isBackup() && rooted) {
            advancedActions.add(ResourceIds.StringIds.btn_explore_app_data);
            advancedActions.add(ResourceIds.StringIds.btn_fix_permissions);
            advancedActions.add(ResourceIds.StringIds.btn_advanced_freeze);

            // FLAG_SYSTEM picks the direction: a system app offers conversion to a user app, any
            // other app conversion to a system app, so exactly one of the two appears.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                advancedActions.add(ResourceIds.StringIds.btn_convert_to_user_app);
            } else {
                advancedActions.add(ResourceIds.StringIds.btn_convert_to_system_app);
            }

            advancedActions.add(ResourceIds.StringIds.btn_link_to_google_play);
            advancedActions.add(ResourceIds.StringIds.btn_zipalign_apk);
        }
    }

    /**
     * Appends one inflated row per entry without clearing actionsLayout, so callers must clear it
     * first, as setAppInfo does, or rows are duplicated.
     */
    private void addActionViews() {

        loadActions();

        for (final int[] action : actions) {

            // Inflated with attachToRoot false so the parent's layout params apply while the row
            // is added explicitly after it is filled in.
            final View view = inflater.inflate(ResourceIds.LayoutIds.app_action, actionsLayout, false);
            final ImageView icon = (ImageView) view.findViewById(ResourceIds.ViewIds.icon);
            final TextView label = (TextView) view.findViewById(ResourceIds.ViewIds.label);

            label.setText(action[0]);
            label.setTypeface(labelTypeface);
            icon.setImageResource(action[1]);

            // The handler captures this entry's array, so a later rebuild of the list does not
            // change what an existing row triggers.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAction(action[0]);
                }
            });

            actionsLayout.addView(view);
        }
    }

    /**
     * Same pattern as addActionViews, but into advancedLayout with the icon hidden, since advanced
     * entries carry no drawable.
     */
    private void addAdvancedActionViews() {

        loadAdvancedActions();

        for (final int actionId : advancedActions) {

            final View view = inflater.inflate(ResourceIds.LayoutIds.app_action, advancedLayout, false);
            final ImageView icon = (ImageView) view.findViewById(ResourceIds.ViewIds.icon);
            final TextView label = (TextView) view.findViewById(ResourceIds.ViewIds.label);
            icon.setVisibility(View.GONE);

            label.setText(actionId);
            label.setTypeface(labelTypeface);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAction(actionId);
                }
            });

            advancedLayout.addView(view);
        }
    }

    /**
     * Convenience entry point that wraps the PackageInfo before the full rebuild.
     */
    public void setPackageInfo(PackageInfo packageInfo) {
        setAppInfo(new AppInfo(packageInfo));
    }

    /**
     * appInfo must be non-null and carry its packageInfo, since both loaders read the package name
     * from it. Clearing both layouts first keeps repeated calls from stacking rows.
     */
    public void setAppInfo(AppInfo appInfo) {
        this.packageInfo = appInfo.packageInfo;
        this.appInfo = appInfo;

        actionsLayout.removeAllViews();
        advancedLayout.removeAllViews();

        addActionViews();
        addAdvancedActionViews();
    }

}
