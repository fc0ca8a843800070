/*
 * Turns user apps into system apps in bulk. convertApps runs a chain of gates: device
 * requirements, then root, then an optional confirmation dialog. Only when all pass does it start
 * a background thread that converts each app in turn through AppUtils, reporting progress per app
 * and one finished or failed message at the end. The confirmation dialog re-enters convertApps
 * after clearing the confirm flag, and its checkbox stores whether to ask next time. State such as
 * canceled, handler and preferences comes from AppActionBase.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds;

@SuppressWarnings("unused")
public class ConvertToSystemAppAction extends AppActionBase {

    public ConvertToSystemAppAction(Context context) {
        this(context, Dialog2.DEFAULT_THEME);
    }
    
    public ConvertToSystemAppAction(Context context, int theme) {
	    super(context, theme);
		actionType = ActionType.Convert_To_System_App;
	    // Defaults to true, so the user is asked before converting until they tick never show
	    // again.
	    confirmBeforeAction = preferences.getBoolean("confirm_app_action_convert_to_system_app", true);
	}
	
	/**
	 * Picks the summary message by majority: each success adds one and each failure subtracts one.
	 * For results true, true, false the balance is 1 and the finished message is used; a tie such
	 * as true, false gives 0 and counts as failed.
	 */
	private int getConvertResultId(boolean[] results) {
	    int balance = 0;
	    for (int i=0; i<results.length; i++) {
	        balance += results[i] ? 1 : -1;
	    }
        boolean success = balance > 0;
        return success ? ResourceIds.string.nt_finished_converting : ResourceIds.string.nt_failed_converting;
	}

    private void showConvertingProgress(AppInfo... apps) {
        showDialogWithIcon(ResourceIds.string.prg_converting_to_system_app, ResourceIds.drawable.ic_action_gear, apps);
    }
    
    private void confirmConvert(final AppInfo... apps) {
        new Dialog2.DialogBuilder(context, theme)
            .setTitle(ResourceIds.string.dt_confirm)
            .setIcon(ResourceIds.drawable.warning)
            .setMessage(getFormattedString(ResourceIds.string.dm_confirm_ac_convert, new Object[]{getAppName(apps)}))
            .setCheckBox(ResourceIds.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Stored inverted: ticking never show again writes false, so later instances
                    // skip the confirmation.
                    editor.putBoolean("confirm_app_action_convert_to_system_app", !checked);
                    editor.commit();
                }
            })
            .setNegativeButton(ResourceIds.string.db_no, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setPositiveButton(ResourceIds.string.db_yes, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cleared first so the call below passes the confirmation branch instead of
                    // opening this dialog again; it stays false on this instance for later calls.
                    confirmBeforeAction = false;
                    convertApps(apps);
                    dialog.dismiss();
                }
            })
            .show();
    }

	/**
	 * Convert the given {@link AppInfo} objects from user apps to system apps.
	 * 
	 * @param apps the AppInfo objects to convert
	 */
	public void convertApps(final AppInfo... apps) {
	    // Null or empty input returns at once, so no dialog or thread is started.
	    if (apps == null || apps.length == 0) {
	        return;
	    }
	    // The checks run in this order, so a device lacking the requirements never reaches the
	    // root or confirmation step.
	    if (!AppUtils.hasRequirements(context)) {
	        AppUtils.showRequirementsDialog(context);
	    } else if (requiresRoot(actionType) && !hasRoot()) {
            showRootRequiredDialog();
	    } else if (confirmBeforeAction) {
            confirmConvert(apps);
	    } else {
	        showConvertingProgress(apps);
            new Thread() {
                @Override
                public void run() {
                    // Gives this background thread a message queue, which Android needs before a
                    // Handler or Toast can be created on it.
                    Looper.prepare();
                    recordActionStart(apps);
                    final int total = apps.length;
                    final boolean[] results = new boolean[total];
                    for (int i=0; i<total; i++) {
                        final AppInfo current = apps[i];
                        final String title = current.getLabel(getPackageManager());
                        final int currentProgress = i + 1;
                        // Cancellation is only seen between apps; breaking leaves the remaining
                        // entries false, so they count as failures in the summary.
                        if (canceled) {
                            Log.i("AppAction", String.format(
                                    "Canceled %s action on app #%d of %d (%s)",
                                    actionType.toString(),
                                    currentProgress, total, current.packageName));
                            break;
                        }
                        // Perform the action and then notify the user
                        results[i] = AppUtils.convertToSystemApp(context, current);
                        if (!results[i]) {
                            Log.i("AppAction", String.format(
                                    "Failed to %s %s",
                                    actionType.toString(), current.packageName));
                            // Per-app failure toasts only appear for batches, since with one app
                            // the final message already reports the result.
                            if (total > 1) {
                                CommonUtils.showShortToast(handler, context,
                                        getFormattedString(ResourceIds.string.nt_failed_converting, new Object[]{title}));
                            }
                        }
                        // Progress counts from one, so the first app reports 1 of total.
                        showProgressWithTitle(ResourceIds.string.prg_converting_to_system_app, title, currentProgress, apps);
                    }
                    onActionFinished(results, apps);
                    showFinishedMessage(getConvertResultId(results), apps);
                }
            }.start();
	    }
	}

}
