/*
 * Builds one page of an app's action dialog: a list of basic actions, a list of advanced actions,
 * or an app details view. The page is chosen by comparing the fragment's title with upper-cased
 * string resources. In the two list pages, each row stores the string resource id of its action,
 * and a click passes that id to handleAction, which runs the matching action class. After a
 * recognised action runs, handleAction calls the send-dismiss listener. The built view and its
 * pager position are reported to an OnCreateViewListener before the fragment returns the view.
 */
package com.valdaza.apps.app.manager.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.devspark.appmsg.AppMsg;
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
import com.valdaza.apps.app.manager.info.AppDetails;
import com.valdaza.apps.app.manager.info.MarketDetails;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialogListAdapter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.appmanager.details.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one page of the app actions dialog. The page's title decides which view is built. The
 * title and the app info are the only fields written to saved state.
 */
public class AppActionFragment extends Fragment {

    /**
     * Bundle keys for the saved-state entries written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_TITLE = "AppManagerTab:Title";
    private static final String KEY_APP_INFO = "AppManagerTab:AppInfo";

    /**
     * Page index within the dialog's pager; it is only passed on to mOnCreateViewListener.
     */
    private int mPosition;
    private String mTitle;
    private AppInfo mAppInfo;
    private OnCreateViewListener mOnCreateViewListener;
    /**
     * Handed to the action lists, which call it after an action runs so the hosting dialog can
     * close.
     */
    private AppActionsDialog.OnSendDismissListener mOnSendDismissListener;

    /**
     * The listeners and position are held only in fields. The title and app info also go into the
     * saved-state bundle.
     */
    public static AppActionFragment newInstance(OnCreateViewListener listener, String title, int position,
                                                AppInfo info, AppActionsDialog.OnSendDismissListener onSendDismissListener) {
        AppActionFragment fragment = new AppActionFragment();
        fragment.mOnSendDismissListener = onSendDismissListener;
        fragment.mOnCreateViewListener = listener;
        fragment.mTitle = title;
        fragment.mPosition = position;
        fragment.mAppInfo = info;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title and app info are read back. Every other field keeps whatever newInstance
        // set on this instance.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_TITLE)) {
                mTitle = savedInstanceState.getString(KEY_TITLE);
            }
            mAppInfo = savedInstanceState.getParcelable(KEY_APP_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null when the title matches none of the three page titles; that null is then
        // passed to the listener and returned as the fragment's view.
        ViewGroup dummyRoot = null;
        // The titles are compared after upper-casing the resources, the same way AppActionsDialog
        // builds them, so both sides must keep the same case conversion or no branch matches; a
        // null mTitle throws here.
        if (mTitle.equals(getString(R.string.sm_title_actions).toUpperCase())) {
            // Inflated without a parent so the fragment framework can attach it; the root's own
            // layout params from XML are not applied.
            dummyRoot = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
            AppActionList actionList = new AppActionList(getActivity(), dummyRoot);
            actionList.setSendDismissListener(mOnSendDismissListener);
            actionList.load(mAppInfo);
        } else if (mTitle.equals(getString(R.string.sm_title_advanced).toUpperCase())) {
            dummyRoot = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
            AppActionList actionList = new AppActionList(getActivity(), dummyRoot);
            actionList.setSendDismissListener(mOnSendDismissListener);
            actionList.loadAdv(mAppInfo);
        } else if (mTitle.equals(getString(R.string.title_app_info).toUpperCase())) {
            dummyRoot = (ViewGroup) inflater.inflate(R.layout.app_details_layout, null);
            AppDetails appDetails = new AppDetails(getActivity(), dummyRoot);
            appDetails.load(mAppInfo.packageInfo);
            appDetails.moveStorageTableBelowPieChart();
            // The process section is filled only when TaskLoader finds a task for this package;
            // otherwise the details view shows package data alone.
            Task task = TaskLoader.getTaskFromList(mAppInfo.packageName);
            if (task != null) {
                appDetails.loadProcessInfo(task, false);
            }
        }
        // AppActionsDialog uses this callback to register the view with its JazzyViewPager under
        // mPosition.
        if (mOnCreateViewListener != null) {
            mOnCreateViewListener.onCreated(dummyRoot, mPosition);
        }
        return dummyRoot;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_TITLE, mTitle);
        outState.putParcelable(KEY_APP_INFO, mAppInfo);
    }

    public interface OnCreateViewListener {
        void onCreated(View layout, int position);
    }

    /**
     * Wraps a list view in the inflated layout and fills it with either the basic or the advanced
     * actions for one app.
     */
    private static class AppActionList extends BaseListView {

        /**
         * Shared with mAdapter; load and loadAdv only append, so calling either twice on one
         * instance lists every action twice.
         */
        private List<EasyDialog.ListItem> mItems = new ArrayList<EasyDialog.ListItem>();
        private AppInfo mAppInfo;
        /**
         * Field initializers run after BaseListView's constructor, so the inherited mContext is
         * already set by the time this adapter is created.
         */
        private EasyDialogListAdapter mAdapter = new EasyDialogListAdapter(mContext, mItems, 1);

        /**
         * Root access is checked once in the constructor and reused by both load methods to decide
         * which actions to offer.
         */
        private boolean mIsRooted;
        private List<Integer> mAdvancedActions;
        /**
         * Each entry is {string resource id, drawable id}; the string id becomes both the row
         * label and the action key.
         */
        private List<int[]> mDefaultActions;
        private AppActionsDialog.OnSendDismissListener mSendDismissDialogListener;

        public AppActionList(Context context, ViewGroup rootView) {
            super(context, rootView);
            mAdapter.setTypeface(Font.getRobotoLight(getAssets()));
            mListView.setAdapter(mAdapter);
            mRootView.setBackgroundColor(0xFF2A2A2A);
            mIsRooted = Root.isRooted(context);
            mListView.setVerticalScrollBarEnabled(false);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row data is the boxed string resource id stored by load or loadAdv, unboxed
                    // here to select the action.
                    int actionResId = (Integer) mAdapter.getItem(position).data;
                    handleAction(actionResId);
                }
            });
        }

        public AppActionList setSendDismissListener(AppActionsDialog.OnSendDismissListener listener) {
            mSendDismissDialogListener = listener;
            return this;
        }

        /**
         * Row order follows the order of the adds below. For example, a running, unfrozen,
         * launchable installed app with no backup, likely on Google Play, on a rooted device gets
         * eight rows: details, uninstall, backup, force stop, freeze, Google Play, open, share.
         */
        public void load(AppInfo info) {
            int icon;
            String btnText;
            mDefaultActions = new ArrayList<int[]>();
            mAppInfo = info;
            // Apps read from an APK file or from a backup are not installed, so the install-only
            // actions are skipped for them.
            if (!mAppInfo.isFromFile && !mAppInfo.isBackup()) {
                mDefaultActions.add(new int[]{R.string.btn_app_details, R.drawable.ic_action_gear});
                mDefaultActions.add(new int[]{R.string.btn_uninstall, R.drawable.ic_action_delete});
                mDefaultActions.add(new int[]{R.string.btn_backup, R.drawable.ic_action_archive});
                if (TaskLoader.isProcessRunning(info.packageName)) {
                    mDefaultActions.add(new int[]{R.string.btn_force_stop, R.drawable.ic_action_halt});
                }
                // Freeze and defrost are offered only with root, and never both: defrost appears
                // when the app is frozen, freeze when it is not.
                if (mAppInfo.isFrozen(getPackageManager()) && mIsRooted) {
                    mDefaultActions.add(new int[]{R.string.btn_defrost, R.drawable.ic_action_freeze});
                } else if (mIsRooted) {
                    mDefaultActions.add(new int[]{R.string.btn_freeze, R.drawable.ic_action_freeze});
                }
            }
            // Restore is placed before the Google Play and open rows, while the send and delete
            // backup rows come after share.
            if (mAppInfo.getBackupType(mContext) != AppUtils.BackupType.None) {
                mDefaultActions.add(new int[]{R.string.btn_restore, R.drawable.ic_action_install_apk});
            }
            if (AppUtils.isAppMostLikelyOnGooglePlay(info.packageName)) {
                mDefaultActions.add(new int[]{R.string.btn_google_play, R.drawable.ic_action_google_play});
            }
            PackageManager pm = getPackageManager();
            // Open is listed only when the package manager returns a launch intent for the
            // package.
            if (pm.getLaunchIntentForPackage(info.packageName) != null) {
                mDefaultActions.add(new int[]{R.string.btn_open, R.drawable.ic_action_android});
            }
            mDefaultActions.add(new int[]{R.string.btn_share, R.drawable.ic_action_share});
            if (mAppInfo.getBackupType(getContext()) != AppUtils.BackupType.None) {
                mDefaultActions.add(new int[]{R.string.btn_send_backup, R.drawable.ic_action_send});
                mDefaultActions.add(new int[]{R.string.btn_delete_backup, R.drawable.ic_action_delete});
            }

            EasyDialog.ListItem item;
            for (int[] action : mDefaultActions) {
                btnText = getString(action[0]);
                icon = action[1];
                item = new EasyDialog.ListItem(getDrawable(icon), btnText);
                // The string id is stored as the row's data so the click listener can hand it to
                // handleAction.
                item.data = action[0];
                mItems.add(item);
            }
            // The adapter is told once, after every row has been appended.
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Advanced rows carry a title only, with no icon. Kill requires a running process and
         * root. Lower OOM needs only a running process, but the command it runs goes through Root.
         */
        public void loadAdv(AppInfo info) {
            String title;
            EasyDialog.ListItem item;
            mAdvancedActions = new ArrayList<Integer>();
            mAppInfo = info;
            if (!mAppInfo.isFromFile && !mAppInfo.isBackup()) {
                if (TaskLoader.isProcessRunning(info.packageName) && mIsRooted) {
                    mAdvancedActions.add(R.string.btn_kill);
                }
                mAdvancedActions.add(R.string.btn_clear_data);
                mAdvancedActions.add(R.string.btn_clear_cache);
            }
            if (TaskLoader.isProcessRunning(info.packageName)) {
                mAdvancedActions.add(R.string.btn_lower_oom);
            }
            if (AppUtils.isAppMostLikelyOnGooglePlay(info.packageName)) {
                mAdvancedActions.add(R.string.btn_market_details);
            }
            // Explore APK is left out when the app is private.
            if (!mAppInfo.isPrivateApp()) {
                mAdvancedActions.add(R.string.btn_explore_apk);
            }
            if (!mAppInfo.isFromFile && !mAppInfo.isBackup()) {
                if (mIsRooted) {
                    mAdvancedActions.add(R.string.btn_explore_app_data);
                    mAdvancedActions.add(R.string.btn_fix_permissions);
                    mAdvancedActions.add(R.string.btn_advanced_freeze);
                    // The FLAG_SYSTEM bit chooses the conversion direction: system apps are
                    // offered conversion to user apps, and all others conversion to system apps.
                    if ((mAppInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        mAdvancedActions.add(R.string.btn_convert_to_user_app);
                    } else {
                        mAdvancedActions.add(R.string.btn_convert_to_system_app);
                    }
                    mAdvancedActions.add(R.string.btn_link_to_google_play);
                    mAdvancedActions.add(R.string.btn_zipalign_apk);
                }
            }
            for (int action : mAdvancedActions) {
                title = getString(action);
                item = new EasyDialog.ListItem(title);
                item.data = action;
                mItems.add(item);
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Dispatches on the string resource id stored in the clicked row. An id not listed here
         * returns without dismissing. Every listed action, including the background OOM change,
         * dismisses the dialog right after it is started.
         */
        private void handleAction(int resId) {
            if (resId == R.string.btn_app_details) {
                AppUtils.openAppDetailsInSettings(mContext, mAppInfo.packageName);
            } else if (resId == R.string.btn_backup) {
                new AppBackupChooser(mContext).choose(mAppInfo);
            } else if (resId == R.string.btn_force_stop) {
                new TaskKiller(mContext).kill(mAppInfo);
            } else if (resId == R.string.btn_freeze) {
                new AppFreezer(mContext).freeze(mAppInfo);
            } else if (resId == R.string.btn_defrost) {
                new AppDefroster(mContext).defrost(mAppInfo);
            } else if (resId == R.string.btn_google_play) {
                AppUtils.openAppDetailsInGooglePlay(mContext, mAppInfo.packageName);
            } else if (resId == R.string.btn_open) {
                AppUtils.launchApp(mContext, mAppInfo.packageName);
            } else if (resId == R.string.btn_share) {
                new AppShare(mContext).share(mAppInfo);
            } else if (resId == R.string.btn_uninstall) {
                new AppUninstaller(mContext).uninstall(mAppInfo);
            } else if (resId == R.string.btn_restore) {
                AppRestore.showRestoreDialog(mContext, mAppInfo);
            } else if (resId == R.string.btn_clear_data) {
                new AppDataCleaner(mContext).clearData(mAppInfo);
            } else if (resId == R.string.btn_clear_cache) {
                new AppCacheCleaner(mContext).clearCache(mAppInfo);
            } else if (resId == R.string.btn_send_backup) {
                new SendBackup(mContext).send(mAppInfo);
            } else if (resId == R.string.btn_market_details) {
                MarketDetails.openMarketDetails(mContext, mAppInfo.packageName);
            } else if (resId == R.string.btn_explore_apk) {
                AppInfoExplorer.exploreApk(mContext, mAppInfo);
            } else if (resId == R.string.btn_explore_app_data) {
                AppInfoExplorer.exploreData(mContext, mAppInfo);
            } else if (resId == R.string.btn_fix_permissions) {
                new AppPermissionFixer(mContext).fixPermissions(mAppInfo);
            } else if (resId == R.string.btn_advanced_freeze) {
                // Advanced freeze opens a separate activity and passes the package name in the
                // "package_name" extra.
                Intent intent = new Intent(mContext, AppFreezerActivity.class);
                intent.putExtra("package_name", mAppInfo.packageName);
                mContext.startActivity(intent);
            } else if (resId == R.string.btn_convert_to_system_app) {
                new SystemAppConverter(mContext).convertToSystemApp(mAppInfo);
            } else if (resId == R.string.btn_convert_to_user_app) {
                new UserAppConverter(mContext).convertToUserApp(mAppInfo);
            } else if (resId == R.string.btn_link_to_google_play) {
                new GooglePlayLinker(mContext).linkToGooglePlayStore(mAppInfo);
            } else if (resId == R.string.btn_zipalign_apk) {
                new AppZipalign(mContext).zipalign(mAppInfo);
            } else if (resId == R.string.btn_delete_backup) {
                new DeleteBackup(mContext).delete(mAppInfo);
            } else if (resId == R.string.btn_kill) {
                // Unlike force stop, this TaskKiller is set to kill with root.
                new TaskKiller(mContext).setKillWithRoot(true).kill(mAppInfo);
            } else if (resId == R.string.btn_lower_oom) {
                // Created on the thread that handles the click, so the runnables posted to it run
                // there rather than on the worker thread.
                final Handler handler = new Handler();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        Task task = TaskLoader.getTaskFromList(mAppInfo.packageName);
                        // With no task there is no pid to write to, so an error toast is posted
                        // back and the worker stops.
                        if (task == null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "Error", Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }

                        // Once the write succeeds, the cached OOM priority is set to the same value
                        // written to the process's oom_adj file. For pid 1234 the command is
                        // echo "-17" > /proc/1234/oom_adj.
                        final boolean success = Root.executeAsRoot(new String[]{
                                "echo \"-17\" > /proc/" + task.processInfo.pid + "/oom_adj"
                        }).success();
                        // The cached priority changes only when the root command reports success,
                        // so the cached value never shows a write that failed.
                        if (success) {
                            task.getOomInfo().priority = -17;
                        }
                        Log.d("AppActionList", "Lowered OOM value on " + mAppInfo.packageName + " (" + task.processInfo.pid
                                + ") - " + (success ? "success" : "failed"));
                        // The result message is shown through the handler rather than from the
                        // worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AppMsg.makeText(getActivity(), success ? "Success" : "Failed",
                                        success ? AppMsg.STYLE_INFO : AppMsg.STYLE_ALERT).show();
                            }
                        });
                    }
                };
                // The thread runs on its own, so the dialog is dismissed below before the OOM
                // change finishes.
                thread.start();
            } else {
                return;
            }
            // Null when the list was built without a listener; the action still runs, but nothing
            // asks the dialog to close.
            if (mSendDismissDialogListener != null) {
                mSendDismissDialogListener.sendDismiss();
            }
        }
    }
}
