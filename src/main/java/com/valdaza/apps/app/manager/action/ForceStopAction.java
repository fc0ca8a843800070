/*
 * Force-stops or kills the given apps. perform only checks for root when the current type needs
 * it, then shows progress and starts ForceStopThread without a confirmation dialog.
 * getResultMessage scores the thread's per-app results into a finished or failed message id. The
 * killProcess flag set by setKillMode is read by the thread for each app.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

public class ForceStopAction extends AppAction {
	/**
	 * Passed unchanged to TaskKiller for every app. setKillMode keeps it in step with type.
	 */
	boolean killProcess;
	
	public ForceStopAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public ForceStopAction(Context context, int themeId) {
		super(context, themeId);
		type = ActionType.Force_Close;
	}

	/**
	 * The thread marks every app it reaches as true, so only cancellation gives false entries.
	 * Four apps cancelled before the third score 0 and give the failed message.
	 */
	int getResultMessage(boolean[] results) {
		int score = 0;
		for (int i = 0; i < results.length; i++) {
			score += results[i] ? 1 : -1;
		}
		boolean overallSuccess = score > 0 ? true : false;
		int resultMsgId = overallSuccess ? ResourceIds.nt_finished_force_stopping
				: ResourceIds.nt_failed_force_stopping;
		return resultMsgId;
	}

	private void startProgress(AppInfo... infos) {
		showProgressResult(ResourceIds.prg_force_stopping,
				DrawableResources.ic_action_gear, infos);
	}

	/**
	 * Null or empty input returns without any UI.
	 */
	public void perform(AppInfo... infos) {
		if (infos == null || infos.length == 0) {
			return;
		}
		if(isCancelable(type) && !hasRoot()) {
			showRootRequired();
		} else {
			startProgress(infos);
			final Thread thread = new ForceStopThread(this, infos);
			thread.start();
		}
	}
	
	/**
	 * Enabling kill mode also switches type to Kill, which changes log labels and the root check in perform.
	 */
	public ForceStopAction setKillMode(boolean killProcess) {
		this.killProcess = killProcess;
		this.type = killProcess ? ActionType.Kill : ActionType.Force_Close;
		return this;
	}
}
