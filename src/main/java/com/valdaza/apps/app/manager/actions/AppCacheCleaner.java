/*
 * Clears the cache of selected apps, either through a root call per app on a background thread or,
 * without root, by opening each app's system settings page. clearCache chooses the path; each
 * public entry point first shows a confirmation dialog while mShowConfirmDialog is set, and a Yes
 * answer clears that flag and re-enters clearCache. The rooted path keeps a success flag per app
 * and turns the collected flags into the final message.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

public class AppCacheCleaner extends AppAction {

    /**
     * Stored as true when the dialog should appear; it reads as true when the preference is unset.
     */
    private static final String PREF_CONFIRM_CLEAR_CACHE = "confirm_app_action_clear_cache";

    public AppCacheCleaner(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public AppCacheCleaner(Context context, int themeId) {
        super(context, themeId);
        super.mAction = Action.Clear_Cache;
        // The confirm flag is read from preferences once, when the object is built.
        super.mShowConfirmDialog = mSharedPrefs.getBoolean(
                PREF_CONFIRM_CLEAR_CACHE, true);
    }

    private void startProgress(AppInfo... appInfos) {
        startProgress(R.string.prg_clearing_cache, R.drawable.ic_action_delete,
                appInfos);
    }

    private void showConfirmationDialog(final AppInfo... appInfos) {
        new EasyDialog.Builder(mContext, mThemeId)
                .setTitle(R.string.dt_confirm)
                .setIcon(R.drawable.warning)
                .setMessage(
                        getString(R.string.dm_confirm_ac_clear_cache,
                                getConfirmMessageStringArg(appInfos)))
                .setCheckBox(R.string.cb_never_show_again, false,
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton v,
                                    boolean checked) {
                                // Saves the negation of the checkbox, so ticking never show again
                                // writes false; commit writes synchronously before the listener
                                // returns.
                                SharedPreferences.Editor editor = mSharedPrefs
                                        .edit();
                                editor.putBoolean(PREF_CONFIRM_CLEAR_CACHE,
                                        !checked);
                                editor.commit();
                            }
                        })
                .setNegativeButton(R.string.db_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.db_yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Clearing the flag on this instance lets the re-entry below pass
                                // the confirm check; it stays false for later calls on the same
                                // object, while the stored preference is left as it is.
                                mShowConfirmDialog = false;
                                clearCache(appInfos);
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Attempts to clear caches based on if root access is granted to this
     * application or not.
     * 
     * @param appInfos
     */
    public void clearCache(final AppInfo... appInfos) {
        if (appInfos == null || appInfos.length == 0) {
            return;
        }
        // While the flag is set nothing is cleared here; the dialog's Yes button calls back into
        // this method.
        if (mShowConfirmDialog) {
            showConfirmationDialog(appInfos);
            return;
        }
        // Root is checked only after confirmation, and each path checks the flag again, which is
        // already false by then.
        if (isRooted()) {
            clearCacheWithRoot(appInfos);
        } else {
            clearCacheWithIntent(appInfos);
        }
    }

    /**
     * Attempts to start the cache clearing process using root access. If root
     * access is not granted then this will attempt to use the Settings intent
     * to allow the user to clear the package's cache.
     * 
     * @param appInfos
     *            cache will be cleared for apps in this list
     */
    public void clearCacheWithRoot(final AppInfo... appInfos) {
        if (appInfos == null || appInfos.length == 0) {
            return;
        }
        final boolean rooted = isRooted();
        // Without root this falls back to the settings path before its own confirm check, since
        // that method performs the check itself.
        if (!rooted) {
            clearCacheWithIntent(appInfos);
            return;
        }
        if (mShowConfirmDialog) {
            showConfirmationDialog(appInfos);
            return;
        }
        startProgress(appInfos);
        new Thread() {
            public void run() {
                // Gives this new worker thread a message queue; Looper.prepare may be called only
                // once per thread.
                Looper.prepare();
                onBeforeAction(appInfos);

                int totalApps = appInfos.length;
                boolean[] result = new boolean[totalApps];
                for (int i = 0; i < totalApps; i++) {
                    AppInfo appInfo = appInfos[i];
                    String appName = appInfo.getAppName(getPackageManager());
                    // Cancellation is checked between apps only; the remaining result entries stay
                    // false and count as failures.
                    if (mCanceled) {
                        Log.i("AppAction", String.format(
                                "Canceled %s action on app #%d of %d (%s)",
                                mAction.toString(), (i + 1), totalApps,
                                appInfo.packageName));
                        break;
                    }

                    // Each app is cleared by one root call given the context and package name, and
                    // its success becomes this app's entry.
                    boolean isSuccessful = AppUtils.clearPackageCacheWithRoot(
                            mContext, appInfo.packageName).success();
                    result[i] = isSuccessful;

                    if (!isSuccessful) {
                        Log.i("AppAction", String.format("Failed to %s %s",
                                mAction.toString(), appInfo.packageName));
                        // Per-app failure toasts are shown only when more than one app is being
                        // processed.
                        if (totalApps > 1) {
                            Util.showShortToast(
                                    mHandler,
                                    mContext,
                                    getString(R.string.nt_failed_clearing_cache,
                                            appName));
                        }
                    }

                    onUpdateProgress(R.string.prg_clearing_cache, appName,
                            i + 1, appInfos);
                }
                onAfterAction(result, appInfos);
                onFinished(getFinishedMessageStringId(result), appInfos);
            }
        }.start();
    }

    /**
     * Nets successes against failures and returns the finished message only for a positive total.
     * With three apps where the second fails, the sum is 1 and the finished message is chosen;
     * with two apps and one failure the sum is 0 and the failed message is chosen.
     */
    private int getFinishedMessageStringId(boolean[] successes) {
        boolean success = false;
        int result = 0;
        for (int i = 0; i < successes.length; i++) {
            if (successes[i]) {
                result += 1;
            } else {
                result += -1;
            }
        }
        if (result > 0) {
            success = true;
        }
        return success ? R.string.nt_finished_clearing_cache
                : R.string.nt_failed_clearing_cache;
    }

    /**
     * Use Android's application settings Intent to clear the cache for the
     * packages in <code>appInfos</code>.
     * 
     * @param appInfos
     */
    public void clearCacheWithIntent(AppInfo... appInfos) {
        if (appInfos == null || appInfos.length == 0) {
            return;
        }
        if (mShowConfirmDialog) {
            showConfirmationDialog(appInfos);
            return;
        }
        // Opens one settings page per app and records no results, so no progress or finish
        // callbacks run on this path.
        for (AppInfo appInfo : appInfos) {
            AppUtils.openAppDetailsInSettings(mContext, appInfo.packageName);
        }
    }
}
