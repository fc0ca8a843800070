/*
 * Force-stops or kills the given apps' processes on a background thread, with a root check but no
 * confirmation dialog. setKillWithRoot sets the action and root flag before kill runs; the worker
 * stops each package in order, reports progress, and ends with a message chosen from the results.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.jrummyapps.appmanager.details.R;

public class TaskKiller extends AppAction {
	
	private boolean mKillWithRoot;

	public TaskKiller(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}
	
	public TaskKiller(Context context, int theme) {
		super(context, theme);
		this.mAction = Action.Force_Close;
	}
	
	/**
	 * Switches the action to Kill for true and to Force_Close for false, which changes the root
	 * check in kill(). Call before kill().
	 */
	public TaskKiller setKillWithRoot(boolean killWithRoot) {
		// Passed to TaskUtil.killProcess for every package in kill().
		this.mKillWithRoot = killWithRoot;
		this.mAction = killWithRoot ? Action.Kill : Action.Force_Close;
		return this;
	}
	
	private void startProgress(final AppInfo... apps) {
		startProgress(R.string.prg_force_stopping, R.drawable.ic_action_gear, apps);
	}
	
	public void kill(final AppInfo... apps) {
		if (apps == null || apps.length == 0) {
			return;
		}
		
		if (isRootAccessNeeded(mAction) && !isRooted()) {
			showNeedRootAccessDialog();
			return;
		}
		
		startProgress(apps);
		
		new Thread() {

			@Override
			public void run() {
				// Gives the worker thread a Looper, which Android requires before a Handler or
				// Toast is created on that thread.
				Looper.prepare();
				
				onBeforeAction(apps);
				
				int length = apps.length;
				boolean[] results = new boolean[length];
				
				for (int i = 0 ; i < length ; i++) {
					AppInfo app = apps[i];
					String currentAppName = app.getAppName(getPackageManager());

					if (mCanceled) {
						Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
								mAction.toString(), i + 1, length, app.packageName));
						break;
					}
					
					TaskUtil.killProcess(mContext, mKillWithRoot, app.packageName);
					// The return of killProcess isn't read, so every processed app counts as a
					// success; only apps skipped by a cancel stay false.
					results[i] = true;
					
					onUpdateProgress(R.string.prg_force_stopping, currentAppName, i + 1, apps);
				}
				
				onAfterAction(results, apps);
				
				onFinished(getFinishedMessageStringId(results), apps);
			}

		}.start();
	}
	
	private int getFinishedMessageStringId(final boolean[] results) {
		int successCount = 0;

		for (int i = 0 ; i < results.length ; i++) {
			// E.g. a cancel seen on the second of three apps leaves [true, false, false], nets -1
			// and picks the failed message; with no cancel the non-empty list always picks the
			// finished message.
			successCount += results[i] ? 1 : -1;
		}
		
		boolean containsSuccessOnly = successCount > 0;
		
		return containsSuccessOnly ? R.string.nt_finished_force_stopping : R.string.nt_failed_force_stopping;
	}
	
}
