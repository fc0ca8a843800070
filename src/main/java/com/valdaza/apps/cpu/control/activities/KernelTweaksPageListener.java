/*
 * Keeps the options menu and action bar navigation in step with the ViewPager page the user lands
 * on.
 */
package com.valdaza.apps.cpu.control.activities;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;
import com.valdaza.apps.R;

class KernelTweaksPageListener implements ViewPager.OnPageChangeListener {
	final KernelTweaksActivity activity;
	KernelTweaksPageListener(KernelTweaksActivity act) {
		activity = act;
	}
	
	/**
	 * Scroll state and offsets are not needed; only the final page selection does any work.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The menu is invalidated first so that it is rebuilt for the newly selected page.
		activity.invalidateOptionsMenu();
		
		// Unlike the menu refresher runnable, nothing here is caught, so an exception reaches the
		// pager.
		if (KernelTweaksActivity.currentTitle().equals(activity.getString(R.string.title_sysctl_tweaks))) {
				TweaksFragment.getSysctl().showSysctlNavigation();
			} else if (KernelTweaksActivity.currentTitle().equals(activity.getString(R.string.title_governor_tweaks))) {
				TweaksFragment.getGovernor().showGovernorNavigation();
			} else {
				activity.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
			}
	}
}
