/*
 * Runnable that rebuilds the options menu and sets the action bar navigation for whichever tweaks
 * page is current.
 */
package com.valdaza.apps.cpu.control.activities;

import android.app.ActionBar;
import com.valdaza.apps.R;

class KernelTweaksMenuRefresher implements Runnable {
	final KernelTweaksActivity activity;
	KernelTweaksMenuRefresher(KernelTweaksActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		try {
			activity.invalidateOptionsMenu();
			// The current title is compared against string resources: sysctl and governor pages
			// show their own navigation, any other page gets standard mode with the title visible.
			if (KernelTweaksActivity.currentTitle().equals(activity.getString(R.string.title_sysctl_tweaks))) {
				TweaksFragment.getSysctl().showSysctlNavigation();
			} else if (KernelTweaksActivity.currentTitle().equals(activity.getString(R.string.title_governor_tweaks))) {
				TweaksFragment.getGovernor().showGovernorNavigation();
			} else {
				activity.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
			}
		} catch (Exception e) {
			return;
		}
	}

}
