/*
 * Shows the activity's welcome dialog only while the bp_showed_welcome_dialog preference is false
 * or absent; WelcomeClickListener sets it true.
 */
package com.valdaza.build.prop.editor;

class WelcomeCheck implements Runnable {

	private final BuildProperties activity;
	
	WelcomeCheck(BuildProperties activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (!activity.prefs.getBoolean("bp_showed_welcome_dialog", false)) {
			activity.showWelcomeDialog();
		}		
	}
}
