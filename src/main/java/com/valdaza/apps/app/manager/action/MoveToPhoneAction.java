/*
 * Moves the selected apps to internal storage, asking for confirmation first while the prompt is
 * enabled. move returns early on null or empty input. It shows a root-required message and stops
 * when isCancelable reports true for this type and hasRoot reports false. Otherwise it either
 * opens the confirm dialog or shows progress and starts MoveToPhoneThread. The dialog's confirm
 * listener clears quiet and calls move again, so that second pass goes straight to the worker.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

//Moves selected apps to internal storage
public class MoveToPhoneAction extends AppAction {

    public MoveToPhoneAction(Context context) {
        this(context, CustomDialog.defaultTheme);
    }

    public MoveToPhoneAction(Context context, int theme) {
        super(context, theme);

        type = ActionType.Move_To_Internal_Storage;
        // quiet true means the confirm dialog is shown; the stored value defaults to true until
        // the never-show-again box writes false.
        quiet = prefs.getBoolean("confirm_app_action_move_2_phone", true);
    }

    /**
     * Adds one per success and subtracts one per failure. For example, true, false, true gives 1
     * and the finished message. A tie or an empty array gives 0 and the failed message.
     */
    int resultMessage(boolean[] results) {
        int msg = 0;
        for (int i = 0; i < results.length; i++) {
            msg += results[i] ? 1 : -1;
        }
        return (msg > 0) ? ResourceIds.nt_finished_moving : ResourceIds.nt_failed_moving;
    }

    private void showMovingProgress(AppInfo... infos) {
        showProgressResult(ResourceIds.prg_moving_to_internal_storage, DrawableResources.ic_action_gear, infos);
    }

    private void confirmMove(AppInfo... infos) {
        new DialogBuilder(context, theme)
                .setTitle(ResourceIds.dt_confirm)
                .setIconFromResource(DrawableResources.warning)
                .setBody(formatString(ResourceIds.dm_confirm_ac_move, getTargetName(infos)))
                .setCheckBox(ResourceIds.cb_never_show_again, false, new MoveToPhoneCheckListener(this))
                .setPositiveButton(ResourceIds.db_no, new MoveToPhoneDismissListener(this))
                .setNegativeButton(ResourceIds.db_yes, new MoveToPhoneConfirmListener(this, infos))
                .show();
    }

    public void move(AppInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }

        if (isCancelable(type) && !hasRoot()) {
            showRootRequired();
            return;
        }

        if (quiet) {
            confirmMove(infos);
        }
        else {
            showMovingProgress(infos);
            new MoveToPhoneThread(this, infos).start();
        }
    }
}
