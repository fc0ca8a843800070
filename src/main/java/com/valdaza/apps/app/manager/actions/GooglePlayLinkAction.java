/*
 * Adds apps to, or removes them from, a helper database through VendingDbHelper on a background
 * thread. linkToGooglePlay and breakGooglePlayLink each set actionType and check root. They then
 * either show confirmAction or start a worker that calls insertApp or removeApp per app. The
 * confirmation state is kept in the three-valued confirmLinkToPlay. Null means "read the
 * preference", true means "ask", and false means "skip the dialog once". The positive button sets
 * it to false and re-enters the method named by the preference key, and the worker branch resets
 * it to null so the next call reads the preference again.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.support.VendingDbHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.Res.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.Res.StringIds;

public class GooglePlayLinkAction extends AppActionBase {

    // Confirmation setting for the pending action; null until read from preferences
    private Boolean confirmLinkToPlay;
    /**
     * One helper per action instance, created from the action's context and used by both worker
     * threads.
     */
    private VendingDbHelper googlePlayLinker;

    public GooglePlayLinkAction(Context context) {
        this(context, Dialog2.DEFAULT_THEME);
    }

    public GooglePlayLinkAction(Context context, int theme) {
        super(context, theme);
        // Only the initial type; each public method overwrites actionType before doing its work.
        actionType = ActionType.Link_To_Google_Play;
        googlePlayLinker = new VendingDbHelper(context);
    }

    // Success message when more apps succeeded than failed, chosen by the current action
    private int getResultMessage(boolean[] results) {
        boolean result = true;
        int success = 0;
        for (int i = 0; i < results.length; i++) {
            // Majority vote as in the other actions: {true, true, false} sums to 1 and picks the
            // finished message, while a tie or an empty array picks the failed one.
            success += results[i] ? 1 : -1;
        }
        result = success > 0;
        // Stays -1 when actionType matches no case, so the caller receives -1 as the message id.
        int messageIdToUse = -1;
        switch (actionType) {
        case Force_Auto_Update:
            messageIdToUse = result ? StringIds.nt_finished_force_auto_updates
                    : StringIds.nt_failes_force_auto_updates;
            break;
        case Link_To_Google_Play:
            messageIdToUse = result ? StringIds.nt_finished_linking_to_google_play
                    : StringIds.nt_failed_linking_to_google_play;
            break;
        case Break_Google_Play_Link:
            messageIdToUse = result ? StringIds.nt_finished_breaking_google_play_links
                    : StringIds.nt_failed_breaking_google_play_links;
            break;
        default:
            break;
        }
        return messageIdToUse;
    }

    /**
     * Shared confirmation for both operations; preferenceKey names both the setting the checkbox
     * writes and, on "yes", which operation to resume.
     */
    private void confirmAction(int messageId, final String preferenceKey, final AppInfo... infos) {
        new Dialog2.DialogBuilder(context, theme)
                .setTitle(StringIds.dt_confirm)
                .setIcon(DrawableIds.warning)
                .setMessage(getFormattedString(messageId, getAppName(infos)))
                .setCheckBox(StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // Ticking "never show again" stores false under the given key, which the
                        // next null-state read picks up.
                        editor.putBoolean(preferenceKey, !isChecked);
                        editor.commit();
                    }
                })
                .setNegativeButton(StringIds.db_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling returns the state to null so the next request reads the
                        // preference again instead of reusing a stale value.
                        confirmLinkToPlay = null;
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(StringIds.db_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // False makes the re-entered method skip the dialog and take the worker
                        // branch.
                        confirmLinkToPlay = false;
                        // The dispatch compares the same literal keys the two public methods pass
                        // in, so a changed key in either place leaves the positive button doing
                        // nothing but closing the dialog.
                        if (preferenceKey.equals("confirm_app_action_link_to_google_play"))
                            linkToGooglePlay(infos);
                        else if (preferenceKey.equals("confirm_app_action_break_link_to_google_play"))
                            breakGooglePlayLink(infos);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showLinkProgress(final AppInfo... infos) {
        showDialogWithIcon(StringIds.prg_linking_to_google_play, DrawableIds.ic_action_gear, infos);
    }

    /**
     * Entry point for linking; the flow is the empty-input check, then the root check, then
     * confirmation, and then the worker.
     */
    public void linkToGooglePlay(final AppInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }
        // Set here because getResultMessage and the log lines read the shared field to choose this
        // operation's text.
        actionType = ActionType.Link_To_Google_Play;
        if (requiresRoot(actionType) && !hasRoot()) {
            showRootRequiredDialog();
            return;
        }
        // Reads the preference only when no pending decision exists; after a "yes" the field is
        // already false and the dialog is skipped.
        if (confirmLinkToPlay == null)
            confirmLinkToPlay = preferences.getBoolean(
                    "confirm_app_action_link_to_google_play", true);
        // Both the per-operation preference and the inherited confirmBeforeAction must be true for
        // the dialog to appear.
        if (confirmLinkToPlay && confirmBeforeAction) {
            confirmAction(StringIds.dm_confirm_ac_link_to_play,
                    "confirm_app_action_link_to_google_play", infos);
        } else {
            // Reset before starting work so that a later call on this instance asks again
            // according to the preference.
            confirmLinkToPlay = null;
            showLinkProgress(infos);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    recordActionStart(infos);
                    int total = infos.length;
                    boolean[] results = new boolean[total];
                    for (int i = 0; i < total; i++) {
                        AppInfo info = infos[i];
                        String appName = info.getLabel(getPackageManager());
                        int count = i + 1;
                        if (canceled) {
                            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                                    actionType.toString(), count, total, info.packageName));
                            break;
                        }
                        // Each app's outcome is exactly what insertApp returns for it.
                        results[i] = googlePlayLinker.insertApp(info);
                        if (!results[i]) {
                            Log.i("AppAction",
                                    String.format("Failed to %s %s", actionType.toString(),
                                            info.packageName));
                            // The failure toast appears only when several apps are processed; for
                            // one app the finished message reports it.
                            if (total > 1)
                                CommonUtils.showShortToast(
                                        handler,
                                        context,
                                        getFormattedString(
                                                StringIds.nt_failed_linking_to_google_play,
                                                appName));
                        }
                        showProgressWithTitle(StringIds.prg_linking_to_google_play, appName,
                                count, infos);
                    }
                    onActionFinished(results, infos);
                    showFinishedMessage(getResultMessage(results), infos);
                }
            }.start();
        }
    }

    /**
     * Entry point for removing links; it follows the same order as linkToGooglePlay but uses its
     * own preference key and removeApp.
     */
    public void breakGooglePlayLink(final AppInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }
        // This must precede the root check, since requiresRoot is asked about the current
        // actionType.
        actionType = ActionType.Break_Google_Play_Link;
        if (requiresRoot(actionType) && !hasRoot()) {
            showRootRequiredDialog();
            return;
        }
        if (confirmLinkToPlay == null)
            confirmLinkToPlay = preferences.getBoolean(
                    "confirm_app_action_break_link_to_google_play", true);
        // Unlike linking, only the per-operation preference decides here; confirmBeforeAction is
        // not consulted.
        if (confirmLinkToPlay) {
            confirmAction(StringIds.dm_confirm_ac_break_play_link,
                    "confirm_app_action_break_link_to_google_play", infos);
        } else {
            confirmLinkToPlay = null;
            showLinkProgress(infos);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    recordActionStart(infos);
                    int total = infos.length;
                    boolean[] results = new boolean[total];
                    for (int i = 0; i < total; i++) {
                        AppInfo info = infos[i];
                        String appName = info.getLabel(getPackageManager());
                        int count = i + 1;
                        if (canceled) {
                            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                                    actionType.toString(), count, total, info.packageName));
                            break;
                        }
                        // Removal is by package name alone, whereas linking passes the whole
                        // AppInfo.
                        results[i] = googlePlayLinker.removeApp(info.packageName);
                        if (!results[i]) {
                            Log.i("AppAction",
                                    String.format("Failed to %s %s", actionType.toString(),
                                            info.packageName));
                            if (total > 1)
                                CommonUtils.showShortToast(
                                        handler,
                                        context,
                                        getFormattedString(
                                                StringIds.nt_failed_breaking_google_play_links,
                                                appName));
                        }
                        showProgressWithTitle(StringIds.prg_breaking_google_play_link, appName,
                                count, infos);
                    }
                    // Computes the message inline with the same vote as getResultMessage, fixed to
                    // the break-link strings: {false, false, true} sums to -1 and picks the failed
                    // message.
                    boolean result = true;
                    int success = 0;
                    for (int i = 0; i < results.length; i++) {
                        success += results[i] ? 1 : -1;
                    }
                    result = success > 0;
                    int messageId = result ? StringIds.nt_finished_breaking_google_play_links
                            : StringIds.nt_failed_breaking_google_play_links;
                    onActionFinished(results, infos);
                    showFinishedMessage(messageId, infos);
                }
            }.start();
        }
    }
}
