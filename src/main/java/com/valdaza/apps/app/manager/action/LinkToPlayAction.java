/*
 * Runs Google Play link tasks on a group of apps: linking, breaking links and forcing
 * auto-updates, each on its own worker thread. Each entry point sets type before the work starts,
 * so getResultMessageId picks the matching message. Link and break may first show a confirmation
 * dialog controlled by a preference for each task. The yes button of that dialog is handled by
 * ConfirmLinkListener.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.VendingDbHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

public class LinkToPlayAction extends AppAction {

	/**
	 * Boxed so null means "not read yet". It is reset to null whenever a thread starts or a
	 * confirmation dialog is shown, so the
	 * next call rereads the preference. The link and break paths share this field.
	 */
	Boolean confirmLinkPref;
	/**
	 * Created once per action from the same context.
	 */
	VendingDbHelper googlePlayLinker;

	public LinkToPlayAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public LinkToPlayAction(Context context, int theme) {
		super(context, theme);
		type = ActionType.Link_To_Google_Play;
		googlePlayLinker = new VendingDbHelper(context);
	}

	// Finished when successes outnumber failures
	int getResultMessageId(boolean[] results) {
		// This uses the same majority rule as the other actions: {true, false, true} sums to 1 and
		// passes, while a tie or an empty array fails.
		int successCount = 0;
		for (int i = 0; i < results.length; i++)
			successCount += (results[i] ? 1 : -1);
		boolean passed = successCount > 0;
		// Stays -1 if type is none of the three handled kinds.
		int resId = -1;
		switch (type) {
		case Link_To_Google_Play:
			resId = passed ? ResourceIds.nt_finished_linking_to_google_play : ResourceIds.nt_failed_linking_to_google_play;
			break;
		case Break_Google_Play_Link:
			resId = passed ? ResourceIds.nt_finished_breaking_google_play_links : ResourceIds.nt_failed_breaking_google_play_links;
			break;
		case Force_Auto_Update:
			resId = passed ? ResourceIds.nt_finished_force_auto_updates : ResourceIds.nt_failes_force_auto_updates;
			break;
		}
		return resId;
	}

	private void showLinkConfirm(int resId, final String prefKey, AppInfo... apps) {
		confirmLinkPref = null;
		new DialogBuilder(context, theme)
		.setTitle(ResourceIds.dt_confirm)
		.setIconFromResource(DrawableResources.warning)
		.setBody(formatString(resId, getTargetName(apps)))
		.setCheckBox(ResourceIds.cb_never_show_again, false, new LinkToPlayCheckListener(this, prefKey))
		.setPositiveButton(ResourceIds.db_no, new LinkToPlayDismissListener(this))
		.setNegativeButton(ResourceIds.db_yes, new ConfirmLinkListener(this, prefKey, apps))
		.show();
	}

	private void showLinkProgress(AppInfo... apps) {
		showProgressResult(ResourceIds.prg_linking_to_google_play, DrawableResources.ic_action_gear, apps);
	}

	public void forceAutoUpdate(AppInfo...apps) {
		if (apps == null || apps.length == 0) return;
		// This check uses this action's own type, because type is set only after it passes.
		if (isCancelable(ActionType.Force_Auto_Update) && !hasRoot()) {
			showRootRequired();
		} else {
			// Force auto-update has no confirmation step; it goes straight to progress and its
			// thread.
			type = ActionType.Force_Auto_Update;
			showLinkProgress(apps);
			new ForceAutoUpdatesThread(this, apps).start();
		}
	}

	public void linkToGooglePlay(AppInfo...apps) {
		if (apps == null || apps.length == 0) return;
		if (isCancelable(type) && !hasRoot()) {
			showRootRequired();
		} else {
			type = ActionType.Link_To_Google_Play;
			// Reads the preference only when the cache is empty; a value cached by an earlier call
			// is reused until it is cleared.
			if (confirmLinkPref == null)
				confirmLinkPref = prefs.getBoolean("confirm_app_action_link_to_google_play", true);
			// Work starts at once if the preference says no confirmation or quiet is false; the
			// dialog is shown only when both are true. The cache is cleared first, so the next
			// call rereads the preference.
			if (!confirmLinkPref || !quiet) {
				confirmLinkPref = null;
				showLinkProgress(apps);
				new LinkToGooglePlayThread(this, apps).start();
			} else
				showLinkConfirm(ResourceIds.dm_confirm_ac_link_to_play,
						"confirm_app_action_link_to_google_play", apps);
		}
	}

	public void breakGooglePlayLink(AppInfo...apps) {
		if (apps == null || apps.length == 0) return;
		// Unlike linkToGooglePlay, type is set before the root check, so the check uses the break
		// type.
		type = ActionType.Break_Google_Play_Link;
		if (isCancelable(type) && !hasRoot()) {
			showRootRequired();
		} else {
			if (confirmLinkPref == null)
				confirmLinkPref = prefs.getBoolean("confirm_app_action_break_link_to_google_play", true);
			// Only the preference decides here; quiet is not consulted.
			if (!confirmLinkPref) {
				confirmLinkPref = null;
				showLinkProgress(apps);
				new BreakGooglePlayLinkThread(this, apps).start();
			} else
				showLinkConfirm(ResourceIds.dm_confirm_ac_break_play_link,
						"confirm_app_action_break_link_to_google_play", apps);
		}
	}

}
