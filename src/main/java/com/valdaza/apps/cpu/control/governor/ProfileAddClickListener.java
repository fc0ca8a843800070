/*
 * Click handler that opens the profile editor's start time picker.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;

class ProfileAddClickListener implements View.OnClickListener {
	final ProfileEditor outer;
	ProfileAddClickListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onClick(View v) {
		outer.showStartTimePicker();
	}
}
