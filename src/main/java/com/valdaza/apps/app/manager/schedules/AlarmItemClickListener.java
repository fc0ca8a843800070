/*
 * Routes taps on one alarm row to the matching AlarmItemView action by comparing the tapped view
 * with the row's fields.
 */
package com.valdaza.apps.app.manager.schedules;

import android.view.View;

import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.support.ManagerHelper;

class AlarmItemClickListener implements View.OnClickListener {

	final AlarmItemView owner;

	AlarmItemClickListener(AlarmItemView itemView) {
		this.owner = itemView;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.infoArea) {
			owner.showExpandArea();
		} else if (v == owner.collapseArea) {
			owner.showInfoArea();
		} else if (v == owner.clock) {
			owner.showTimePicker();
		} else if (v == owner.ringtoneLabel) {
			owner.pickRingtone();
		} else if (v == owner.editLabel) {
			owner.showActionDialog();
		} else if (v == owner.enabledSwitch) {
			// The switch only gets this click listener when access is missing, so a tap opens help
			// and forces the switch back off.
			if (!AccessChecker.hasAccess(owner.context)) {
				ManagerHelper.openHelp(owner.context);
				owner.enabledSwitch.setChecked(false);
			}
		}
	}

}
