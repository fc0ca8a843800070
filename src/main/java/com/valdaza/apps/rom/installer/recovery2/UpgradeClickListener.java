/*
 * Handles the upgrade button of the changelog dialog by calling PlanView.showUpgradeDialog. It
 * uses the Context stored at construction to choose the billing object: a billing processor for
 * the preferences and welcome screens, or a billing helper for the installer activity.
 */
package com.valdaza.apps.rom.installer.recovery2;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerPreferences;
import com.valdaza.apps.rom.installer.activities.WelcomeActivity;
import com.valdaza.apps.rom.installer.upgrade.PlanView;

/**
 * Click listener for the changelog dialog's upgrade button.
 */
class UpgradeClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * Only instances of the three activity types checked in onClick lead to an upgrade dialog. Any
	 * other Context makes a click do nothing.
	 */
	private final Context c;
	
	UpgradeClickListener(Context context) {
		c = context;
	}

	/**
	 * Show the upgrade dialog for the activity this listener was created with.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The type checks run in order and the first match is used. The dialog and which arguments
		// are ignored.
		if (c instanceof RomInstallerPreferences)
			PlanView.showUpgradeDialog((RomInstallerPreferences) c, ((RomInstallerPreferences) c).getBillingProcessor());
		else if (c instanceof RomInstallerActivity)
			PlanView.showUpgradeDialog((RomInstallerActivity) c, ((RomInstallerActivity) c).getBillingHelper());
		else if (c instanceof WelcomeActivity)
			PlanView.showUpgradeDialog((WelcomeActivity) c, ((WelcomeActivity) c).getBillingProcessor());
	}
}
