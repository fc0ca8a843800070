/*
 * Message handler that shows the activity's welcome message on code 0 unless the activity is
 * already finishing; it ignores any other code.
 */
package com.valdaza.bootanimations.activities;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final BootAnimationActivity activity;
	MainHandler(BootAnimationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!activity.isFinishing())
				activity.showWelcomeMessage();
			break;
		}
	}
}
