/*
 * Entry point for converting apps to user (data) apps. perform checks root, then the confirmation
 * preference, then shows the progress UI and hands the apps to ConvertToUserAppThread. The
 * dialog's Yes listener clears quiet and calls perform again. Its checkbox listener stores the
 * preference this constructor reads. Unlike the system conversion, perform makes no access check
 * first.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

/**
 * Converts the given apps to user (data) apps.
 */
public class ConvertToUserAppAction extends AppAction {
	
	public ConvertToUserAppAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public ConvertToUserAppAction(Context context, int themeId) {
		super(context, themeId);
		type = ActionType.Convert_To_User_App;
		// quiet true means the confirmation dialog is shown. The preference defaults to true.
		quiet = prefs.getBoolean("confirm_app_action_convert_to_user_app", true);
	}

	/**
	 * Strict majority of per-app results: two successes and one failure score 1 and give the
	 * finished message; one of two scores 0 and gives the failed one.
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
		showProgressResult(ResourceIds.prg_converting_to_data_app,
				DrawableResources.ic_action_gear, infos);
	}

	private void showConfirm(AppInfo... infos) {
		new DialogBuilder(context, theme)
				.setTitle(ResourceIds.dt_confirm)
				.setIcon(DrawableResources.warning)
				.setMessage(formatString(ResourceIds.dm_confirm_ac_convert,
						getTargetName(infos)))
				.setCheckBox(ResourceIds.cb_never_show_again, false,
						new ConvertUserCheckListener(this))
				.setNegativeButton(ResourceIds.db_no, new DismissUserListener(this))
				.setPositiveButton(ResourceIds.db_yes,
						new ConvertToUserConfirmListener(this, infos)).show();
	}

	/**
	 * Empty or null input returns at once. Otherwise exactly one branch runs: the root notice, the
	 * confirmation dialog, or the conversion thread.
	 */
	public void perform(AppInfo... infos) {
		if (infos == null || infos.length == 0) {
			return;
		}
		if(isCancelable(type) && !hasRoot()) {
			showRootRequired();
		} else if(quiet) {
			// Yes in the dialog sets quiet to false and re-enters here, which then reaches the
			// thread start.
			showConfirm(infos);
		} else {
			startProgress(infos);
			new ConvertToUserAppThread(this, infos).start();
		}
	}
}
