/*
 * Shows the welcome dialog, which cannot be cancelled, unless preferences already record it as
 * shown. Its OK listener sets that flag, so later runs skip the dialog.
 */
package com.valdaza.build.prop.editor;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.DialogBuilder;

final class WelcomeDialogRunnable implements Runnable {
	WelcomeDialogRunnable(BuildProperties activity) {
		mActivity = activity;
	}

	@Override
	public final void run() {
		// A missing key defaults to false, so a fresh install shows the dialog.
		if (!mActivity.prefs.getBoolean("bp_showed_welcome_dialog", false)) {
			new DialogBuilder(mActivity).setCheckable(false)
					.setAutoCancel(false)
					.setIconResource(Drawables.ic_welcome)
					.setTitle(StringIds.welcome_title)
					.setSubtitle(StringIds.welcome_message)
					.setNeutralButton(StringIds.ok,
							new WelcomeDialogClickListener(mActivity)).show();
		}
	}

	final BuildProperties mActivity;
}
