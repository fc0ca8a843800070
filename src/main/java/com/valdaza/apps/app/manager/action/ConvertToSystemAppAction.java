/*
 * Entry point for converting apps to system apps. perform checks access, root and the confirmation
 * preference in that order, then shows the progress UI and hands the apps to
 * ConvertToSystemAppThread. The confirmation dialog's Yes listener clears quiet and calls perform
 * again. Its checkbox listener stores the preference this constructor reads. getResultMessage
 * turns the thread's per-app results into one summary message id.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

/**
 * Converts the given apps to system apps.
 */
public class ConvertToSystemAppAction extends AppAction {

	public ConvertToSystemAppAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public ConvertToSystemAppAction(Context context, int themeId) {
		super(context, themeId);
		type = ActionType.Convert_To_System_App;
		// Here quiet true means "ask first". The preference defaults to true, so the dialog shows
		// until the user ticks "never show again".
		quiet = prefs.getBoolean(
				"confirm_app_action_convert_to_system_app", true);
	}

	/**
	 * Scores +1 per success and -1 per failure. Three apps with one failure score 1 and give the
	 * finished message; an even split scores 0 and gives the failed one.
	 */
	int getResultMessage(boolean[] results) {
		int score = 0;
		for (int i = 0; i < results.length; i++) {
			score += results[i] ? 1 : -1;
		}
		boolean overallSuccess = score > 0 ? true : false;
		int resultMsgId = overallSuccess ? ResourceIds.nt_finished_converting
				: ResourceIds.nt_failed_converting;
		return resultMsgId;
	}

	private void startProgress(AppInfo... infos) {
		showProgressResult(ResourceIds.prg_converting_to_system_app,
				DrawableResources.ic_action_gear, infos);
	}

	private void showConfirm(AppInfo... infos) {
		new DialogBuilder(context, theme)
				.setTitle(ResourceIds.dt_confirm)
				.setIcon(DrawableResources.warning)
				.setMessage(formatString(ResourceIds.dm_confirm_ac_convert,
						getTargetName(infos)))
				.setCheckBox(ResourceIds.cb_never_show_again, false,
						new ConvertSystemCheckListener(this))
				.setNegativeButton(ResourceIds.db_no, new DismissListener2(this))
				.setPositiveButton(ResourceIds.db_yes,
						new ConvertSystemConfirmListener(this, infos)).show();
	}

	/**
	 * Null or empty input does nothing. Each branch below ends the call, so access and root are
	 * both checked before any confirmation or work.
	 */
	public void perform(AppInfo... infos) {
		if (infos == null || infos.length == 0) {
			return;
		}
		if (!AccessChecker.hasAccess(context)) {
			// Only requests access and returns; the conversion is not started here.
			AccessChecker.requestAccess(context);
		} else if(isCancelable(type) && !hasRoot()) {
			showRootRequired();
		} else if (quiet) {
			// The dialog's Yes button clears quiet and calls this method again, which then reaches
			// the final branch.
			showConfirm(infos);
		} else {
			startProgress(infos);
			new ConvertToSystemAppThread(this, infos).start();
		}
	}
}
