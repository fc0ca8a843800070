/*
 * Builds two lists of tappable actions for one app and runs the matching operation when one is
 * tapped. The main list shows a label and an icon, and the advanced list shows only a label.
 * Calling load rebuilds both lists from the app's state: whether it is installed or comes from a
 * file or backup, whether its process is running, whether the device is rooted, whether it is
 * frozen, and whether a backup exists. Each entry is identified by its label's string resource id,
 * and handleAction dispatches on that same id, so a new action must be added both to a load method
 * and to handleAction. The listener, if one is set, hears only about ids that handleAction
 * recognises.
 */
package com.valdaza.apps.app.manager.info;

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

import com.valdaza.apps.app.manager.actions.AppCacheCleaner;
import com.valdaza.apps.app.manager.actions.AppDataCleaner;
import com.valdaza.apps.app.manager.actions.AppDefroster;
import com.valdaza.apps.app.manager.actions.AppFreezer;
import com.valdaza.apps.app.manager.actions.AppInfoExplorer;
import com.valdaza.apps.app.manager.actions.AppPermissionFixer;
import com.valdaza.apps.app.manager.actions.AppRestore;
import com.valdaza.apps.app.manager.actions.AppShare;
import com.valdaza.apps.app.manager.actions.AppUninstaller;
import com.valdaza.apps.app.manager.actions.AppZipalign;
import com.valdaza.apps.app.manager.actions.DeleteBackup;
import com.valdaza.apps.app.manager.actions.GooglePlayLinker;
import com.valdaza.apps.app.manager.actions.SendBackup;
import com.valdaza.apps.app.manager.actions.SystemAppConverter;
import com.valdaza.apps.app.manager.actions.TaskKiller;
import com.valdaza.apps.app.manager.actions.UserAppConverter;
import com.valdaza.apps.app.manager.activities.AppFreezerActivity;
import com.valdaza.apps.app.manager.data.AppBackupChooser;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.details.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppActionsSlider extends AndroidView {

    /**
     * Label string resource ids for the advanced list, in display order. The list is rebuilt from
     * scratch on each load.
     */
    private List<Integer> mAdvancedActions;
    /**
     * Each entry is a pair. Index 0 is the label string resource id, which also serves as the
     * action id, and index 1 is the icon drawable id.
     */
    private List<int[]> mDefaultActions;
    private PackageInfo mPackageInfo;
    private OnActionClickListener mClickListener;
    private LayoutInflater mLayoutInflater;
    private Typeface mRobotoThin;
    private Typeface mRobotoRegular;
    private AppInfo mAppInfo;
    /**
     * Read once in the constructor, so a change in root status is not reflected until a new
     * instance is made.
     */
    private boolean mIsRooted;
    private LinearLayout mAppActionsLayout;
    private LinearLayout mAdvActionsLayout;

    /**
     * rootView must already contain both action layouts and both title views, because they are
     * looked up here rather than inflated.
     */
    public AppActionsSlider(Context context, ViewGroup rootView) {
        super(context, rootView);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAppActionsLayout = (LinearLayout) findViewById(R.id.app_actions_layout);
        mAdvActionsLayout = (LinearLayout) findViewById(R.id.app_actions_adv_layout);

        mRobotoRegular = Font.getRobotoRegular(getAssets());
        mRobotoThin = Font.getRobotoThin(getAssets());

        // Only the two section titles get the regular typeface here. The action labels get the
        // thin typeface later, as each row is inflated.
        Font.setTypeface(mRootView, mRobotoRegular,
                R.id.title_app_actions,
                R.id.title_app_actions_adv);

        mIsRooted = Root.isRooted(context);
    }

    /**
     * Returns this so the call can be chained, for example before calling load.
     */
    public AppActionsSlider setOnActionClickListener(OnActionClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * Wraps a raw PackageInfo in an AppInfo so both entry points share one build path.
     */
    public void load(PackageInfo appInfo) {
        load(new AppInfo(appInfo));
    }

    /**
     * Must run before any action is tapped, because handleAction reads the mPackageInfo and
     * mAppInfo set here.
     */
    public void load(AppInfo appInfo) {
        mPackageInfo = appInfo.packageInfo;
        mAppInfo = appInfo;

        // Clearing both layouts first lets load be called again, for another app or after state
        // changes, without stacking duplicate rows.
        mAppActionsLayout.removeAllViews();
        mAdvActionsLayout.removeAllViews();

        setDefaultActions();
        setAdvancedActions();
    }

    private void loadDefaultActions() {
        mDefaultActions = new ArrayList<>();
        // Details, uninstall, backup, force stop and freeze apply only to an installed app, not to
        // one read from a file or from a backup.
        if (!mAppInfo.isFromFile && !mAppInfo.isBackup()) {
            mDefaultActions.add(new int[]{R.string.btn_app_details, R.drawable.ic_action_gear});
            mDefaultActions.add(new int[]{R.string.btn_uninstall, R.drawable.ic_action_delete});
            mDefaultActions.add(new int[]{R.string.btn_backup, R.drawable.ic_action_archive});
            // Whether the process is running is checked only at load time. If the process stops
            // later, the force stop entry stays until load runs again.
            if (TaskLoader.isProcessRunning(mPackageInfo.packageName)) {
                mDefaultActions.add(new int[]{R.string.btn_force_stop, R.drawable.ic_action_halt});
            }
            // On a rooted device exactly one of defrost or freeze is offered, depending on whether
            // the app is frozen now. Without root, neither appears.
            if (mAppInfo.isFrozen(getPackageManager()) && mIsRooted) {
                mDefaultActions.add(new int[]{R.string.btn_defrost, R.drawable.ic_action_freeze});
            } else if (mIsRooted) {
                mDefaultActions.add(new int[]{R.string.btn_freeze, R.drawable.ic_action_freeze});
            }
        }
        // The same backup check is made twice. Restore is placed before the store and share
        // entries, while send and delete backup come last.
        if (mAppInfo.getBackupType(mContext) != AppUtils.BackupType.None) {
            mDefaultActions.add(new int[]{R.string.btn_restore, R.drawable.ic_action_install_apk});
        }
        if (AppUtils.isAppMostLikelyOnGooglePlay(mPackageInfo.packageName)) {
            mDefaultActions.add(new int[]{R.string.btn_google_play, R.drawable.ic_action_google_play});
        }
        // Open is offered only when the package manager returns a launch intent, so an app without
        // a launcher entry gets no open row.
        if (getPackageManager().getLaunchIntentForPackage(mPackageInfo.packageName) != null) {
            mDefaultActions.add(new int[]{R.string.btn_open, R.drawable.ic_action_android});
        }
        // Share is the one entry added in every case, so the main list is never empty.
        mDefaultActions.add(new int[]{R.string.btn_share, R.drawable.ic_action_share});
        if (mAppInfo.getBackupType(getContext()) != AppUtils.BackupType.None) {
            mDefaultActions.add(new int[]{R.string.btn_send_backup, R.drawable.ic_action_send});
            mDefaultActions.add(new int[]{R.string.btn_delete_backup, R.drawable.ic_action_delete});
        }
    }

    /**
     * Ids are added in display order. For example, a rooted device with an installed, running
     * non-system app gets kill, clear data and clear cache, then any store and explore entries,
     * then the root-only group ending in zipalign.
     */
    private void loadAdvancedActions() {
        mAdvancedActions = new ArrayList<>();
        if (!mAppInfo.isFromFile && !mAppInfo.isBackup()) {
            if (TaskLoader.isProcessRunning(mPackageInfo.packageName) && mIsRooted) {
                mAdvancedActions.add(R.string.btn_kill);
            }
            mAdvancedActions.add(R.string.btn_clear_data);
            mAdvancedActions.add(R.string.btn_clear_cache);
        }
        if (AppUtils.isAppMostLikelyOnGooglePlay(mPackageInfo.packageName)) {
            mAdvancedActions.add(R.string.btn_market_details);
        }
        if (!mAppInfo.isPrivateApp()) {
            mAdvancedActions.add(R.string.btn_explore_apk);
        }
        // The root-only group also requires an installed app, repeating the file and backup check
        // used above.
        if (!mAppInfo.isFromFile && !mAppInfo.isBackup() && mIsRooted) {
            mAdvancedActions.add(R.string.btn_explore_app_data);
            mAdvancedActions.add(R.string.btn_fix_permissions);
            mAdvancedActions.add(R.string.btn_advanced_freeze);
            // The convert entry goes the opposite way from the current state. An app with the
            // system flag set is offered conversion to a user app; otherwise it is offered
            // conversion to a system app.
            if ((mPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                mAdvancedActions.add(R.string.btn_convert_to_user_app);
            } else {
                mAdvancedActions.add(R.string.btn_convert_to_system_app);
            }
            mAdvancedActions.add(R.string.btn_link_to_google_play);
            mAdvancedActions.add(R.string.btn_zipalign_apk);
        }
    }

    private void setDefaultActions() {
        loadDefaultActions();
        // action is final so each click listener captures its own pair and passes that pair's
        // label id to handleAction.
        for (final int[] action : mDefaultActions) {
            // Passing the parent with attachToRoot set to false gives the row the parent's layout
            // params but leaves it detached until addView below.
            View layout = mLayoutInflater.inflate(R.layout.app_action, mAppActionsLayout, false);
            ImageView icon = (ImageView) layout.findViewById(R.id.icon);
            TextView label = (TextView) layout.findViewById(R.id.label);
            label.setText(action[0]);
            label.setTypeface(mRobotoThin);
            icon.setImageResource(action[1]);
            layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    handleAction(action[0]);
                }
            });
            mAppActionsLayout.addView(layout);
        }
    }

    private void setAdvancedActions() {
        loadAdvancedActions();
        for (final int id : mAdvancedActions) {
            View layout = mLayoutInflater.inflate(R.layout.app_action, mAdvActionsLayout, false);
            ImageView icon = (ImageView) layout.findViewById(R.id.icon);
            TextView label = (TextView) layout.findViewById(R.id.label);
            // Advanced rows reuse the same row layout but hide the icon with GONE, so it takes no
            // space.
            icon.setVisibility(View.GONE);
            label.setText(id);
            label.setTypeface(mRobotoThin);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAction(id);
                }
            });
            mAdvActionsLayout.addView(layout);
        }
    }

    /**
     * Dispatches on the label string resource id. Most branches create a fresh helper with the
     * current context and app, so no helper state carries over between taps.
     */
    private void handleAction(int actionId) {
        if (actionId == R.string.btn_app_details) {
            AppUtils.openAppDetailsInSettings(mContext, mPackageInfo.packageName);
        } else if (actionId == R.string.btn_backup) {
            new AppBackupChooser(mContext).choose(mAppInfo);
        } else if (actionId == R.string.btn_force_stop) {
            new TaskKiller(mContext).kill(mAppInfo);
        } else if (actionId == R.string.btn_freeze) {
            new AppFreezer(mContext).freeze(mAppInfo);
        } else if (actionId == R.string.btn_defrost) {
            new AppDefroster(mContext).defrost(mAppInfo);
        } else if (actionId == R.string.btn_google_play) {
            AppUtils.openAppDetailsInGooglePlay(mContext, mPackageInfo.packageName);
        } else if (actionId == R.string.btn_open) {
            AppUtils.launchApp(mContext, mPackageInfo.packageName);
        } else if (actionId == R.string.btn_share) {
            new AppShare(mContext).share(mAppInfo);
        } else if (actionId == R.string.btn_uninstall) {
            new AppUninstaller(mContext).uninstall(mAppInfo);
        } else if (actionId == R.string.btn_restore) {
            AppRestore.showRestoreDialog(mContext, mAppInfo);
        } else if (actionId == R.string.btn_clear_data) {
            new AppDataCleaner(mContext).clearData(mAppInfo);
        } else if (actionId == R.string.btn_clear_cache) {
            new AppCacheCleaner(mContext).clearCache(mAppInfo);
        } else if (actionId == R.string.btn_send_backup) {
            new SendBackup(mContext).send(mAppInfo);
        } else if (actionId == R.string.btn_market_details) {
            MarketDetails.openMarketDetails(mContext, mPackageInfo.packageName);
        } else if (actionId == R.string.btn_explore_apk) {
            AppInfoExplorer.exploreApk(mContext, mAppInfo);
        } else if (actionId == R.string.btn_explore_app_data) {
            AppInfoExplorer.exploreData(mContext, mAppInfo);
        } else if (actionId == R.string.btn_fix_permissions) {
            new AppPermissionFixer(mContext).fixPermissions(mAppInfo);
        } else if (actionId == R.string.btn_advanced_freeze) {
            // Advanced freeze opens a separate screen and passes the package name under the
            // "package_name" extra key.
            Intent intent = new Intent(mContext, AppFreezerActivity.class);
            intent.putExtra("package_name", mAppInfo.packageName);
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            mContext.startActivity(intent);
        } else if (actionId == R.string.btn_convert_to_system_app) {
            new SystemAppConverter(mContext).convertToSystemApp(mAppInfo);
        } else if (actionId == R.string.btn_convert_to_user_app) {
            new UserAppConverter(mContext).convertToUserApp(mAppInfo);
        } else if (actionId == R.string.btn_link_to_google_play) {
            new GooglePlayLinker(mContext).linkToGooglePlayStore(mAppInfo);
        } else if (actionId == R.string.btn_zipalign_apk) {
            new AppZipalign(mContext).zipalign(mAppInfo);
        } else if (actionId == R.string.btn_delete_backup) {
            new DeleteBackup(mContext).delete(mAppInfo);
        } else if (actionId == R.string.btn_kill) {
            // Shares TaskKiller with force stop but switches it to root mode. The kill entry is
            // listed only on a rooted device.
            new TaskKiller(mContext).setKillWithRoot(true).kill(mAppInfo);
        } else {
            // An unrecognised id returns here, so the listener is never told about an action that
            // did nothing.
            return;
        }

        // The listener runs after the action has been started, and only for recognised ids.
        if (mClickListener != null) {
            mClickListener.onClick(actionId);
        }
    }

    /**
     * Receives the label string resource id of the tapped action, which is the same value
     * handleAction dispatches on.
     */
    public interface OnActionClickListener {
        void onClick(int actionId);
    }

}
