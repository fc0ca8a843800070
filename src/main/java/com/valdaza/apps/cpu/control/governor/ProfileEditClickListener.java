/*
 * Click handler that opens the profile editor's end time picker.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {
	final ProfileEditor outer;
	ProfileEditClickListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onClick(View v) {
		outer.showEndTimePicker();
	}
}
