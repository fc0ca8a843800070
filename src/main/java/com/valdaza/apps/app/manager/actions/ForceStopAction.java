/*
 * Force-stops or kills a set of running apps on a background thread, one package at a time through
 * TaskUtil, with a progress dialog and a summary message. setKillFlag chooses between the two
 * modes by setting both the flag passed to TaskUtil and the action type used for the root check.
 * No confirmation step is offered before stopping.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.jrummyapps.resources2.ResourceIds;

public class ForceStopAction extends AppActionBase {
    
	/**
	 * Passed to TaskUtil.killTask for every app; false by default, matching the Force_Close type
	 * set in the constructor.
	 */
	private boolean killFlag;

	public ForceStopAction(Context context) {
	    this(context, Dialog2.DEFAULT_THEME);
	}
	
	public ForceStopAction(Context context, int theme) {
	    super(context, theme);
		actionType = ActionType.Force_Close;
	}
	
	/**
	 * Because every app reached is marked true, only apps skipped by cancellation lower the
	 * balance. Four apps canceled before the third give true, true, false, false, a balance of 0,
	 * and the failed message.
	 */
	private int getForceStopResultId(boolean[] results) {
	    int balance = 0;
	    for (int i=0; i<results.length; i++) {
	        balance += results[i] ? 1 : -1;
	    }
        boolean success = balance > 0;
        return success ? ResourceIds.string.nt_finished_force_stopping : ResourceIds.string.nt_failed_force_stopping;
	}
	
    private void showForceStopProgress(AppInfo... apps) {
        showDialogWithIcon(ResourceIds.string.prg_force_stopping, ResourceIds.drawable.ic_action_gear, apps);
    }

	/**
	 * Force stop the given {@link AppInfo} objects.
	 * 
	 * @param apps the AppInfo objects to force stop or kill
	 */
	public void forceStopApps(final AppInfo... apps) {
	    if (apps == null || apps.length == 0) {
	        return;
	    }
        // Whether root is needed depends on actionType, which setKillFlag may have switched to
        // Kill.
        if (requiresRoot(actionType) && !hasRoot()) {
            showRootRequiredDialog();
        } else {
            showForceStopProgress(apps);
            new Thread() {
                @Override
                public void run() {
                    // Gives this worker thread a message queue, which Android needs before a
                    // Handler or Toast is created on it.
                    Looper.prepare();
                    recordActionStart(apps);
                    final int total = apps.length;
                    final boolean[] results = new boolean[total];
                    for (int i=0; i<total; i++) {
                        final AppInfo current = apps[i];
                        final String title = current.getLabel(getPackageManager());
                        final int currentProgress = i + 1;
                        // Cancellation is checked between apps only; the break leaves later
                        // entries false.
                        if (canceled) {
                            Log.i("AppAction", String.format(
                                    "Canceled %s action on app #%d of %d (%s)",
                                    actionType.toString(),
                                    currentProgress, total, current.packageName));
                            break;
                        }
                        // Perform the action and then notify the user
                        TaskUtil.killTask(context, killFlag, current.packageName);
                        // The result of killTask is not read here, so each app reached is recorded
                        // as a success.
                        results[i] = true;
                        showProgressWithTitle(ResourceIds.string.prg_force_stopping, title, currentProgress, apps);
                    }
                    onActionFinished(results, apps);
                    showFinishedMessage(getForceStopResultId(results), apps);
                }
            }.start();
        }
	}
	
	/**
	 * Switches the action to Kill for true and to Force_Close for false. Call it before
	 * forceStopApps, because the root check reads actionType. It returns this so calls can be
	 * chained.
	 */
	public ForceStopAction setKillFlag(boolean kill) {
		killFlag = kill;
		actionType = kill ? ActionType.Kill : ActionType.Force_Close;
		return this;
	}
}
