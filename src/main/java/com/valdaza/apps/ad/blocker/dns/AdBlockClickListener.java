/*
 * Handles clicks on the ad blocker screen. Turning the porn-block switch or toggle on shows a
 * one-time tip. Any other view this listener is attached to vibrates briefly when enabled, then
 * rebuilds hosts either directly or after a PIN screen.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.ad.blocker.pin.PinActivity;

class AdBlockClickListener implements View.OnClickListener {
	final AdBlockerManager owner;
	
	AdBlockClickListener(AdBlockerManager owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (v == owner.pornBlockSwitch || v == owner.pornBlockToggle) {
			boolean pornBlock = false;
			if (v == owner.pornBlockSwitch && owner.pornBlockSwitch.isChecked()
					|| v == owner.pornBlockToggle && owner.pornBlockToggle.isChecked()) {
				pornBlock = true;
			}
			
			// The tip flag is cleared before the dialog shows, so the tip appears only the first
			// time the block is turned on, even if the dialog is dismissed at once.
			if (pornBlock && owner.prefs.getBoolean("show_pornblock_tip", true)) {
				SharedPreferences.Editor editor = owner.prefs.edit();
				editor.putBoolean("show_pornblock_tip", false);
				editor.commit();

				new DialogBuilder(owner.context)
				.setCancelable(true)
				.setTitle(ResourceIds.dt_did_you_know)
				.setBodyRes(ResourceIds.dm_pornblock_tip)
				.setNegativeButton(ResourceIds.db_ok,
						new DialogDismissListener(this))
				.show();
			}
		} else {
			if (owner.vibrateOnBlock) {
				Vibrator vibrator = (Vibrator) owner.context.getSystemService(Context.VIBRATOR_SERVICE);
		    	vibrator.vibrate(20);
			}
			if (owner.prefs.getBoolean("lock_adblock_with_pin", false)) {
				Intent intent = new Intent(owner.context, PinActivity.class);
				// The PIN result comes back to the activity's onActivityResult with request code
				// 1116, and the context must be an Activity for the cast below.
				intent.putExtra("mode", 3);
				((Activity) owner.context).startActivityForResult(intent, 1116);
			} else {
				owner.updateHosts();
			}
		}
	}

}
