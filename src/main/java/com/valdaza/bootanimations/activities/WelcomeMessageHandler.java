/*
 * Shows the one-time welcome dialog on the thread this handler is bound to when message code 0
 * arrives. The preference flag is cleared before the dialog is built, so the dialog appears at
 * most once, even if the user never taps OK.
 */
package com.valdaza.bootanimations.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;

/** Handler used to post the welcome message dialog to the UI */
final class WelcomeMessageHandler extends Handler {
	final BootAnimationActivity activity;

	WelcomeMessageHandler(BootAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Check if this activity is invalid
			if (activity.isFinishing())
				break;
			// A missing flag defaults to true, so a first run shows the dialog.
			if (activity.prefs.getBoolean("ba_show_welcome_message", true)) {
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("ba_show_welcome_message", false);
				// commit writes the flag synchronously, before the dialog appears.
				editor.commit();
				// Back presses and outside touches cannot close it, so only the OK button does.
				new DialogBuilder(activity).setCancelable(false).setCanceledOnTouchOutside(false)
						.setIcon(Drawables.ic_dialog).setTitle(StringIds.welcome_title)
						.setMessage(StringIds.welcome_message)
						.setPositiveButton(StringIds.ok, new DismissDialogListener(activity)).show();
			}
		}
	}
}
