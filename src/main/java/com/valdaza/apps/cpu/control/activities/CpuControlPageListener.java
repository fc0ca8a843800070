/*
 * Keeps the action bar in step with the selected ViewPager page of CpuControlActivity. On each
 * selection it rebuilds the options menu. Then either the panel for the StringIds.up or
 * StringIds.mp page fills the navigation, or the bar is reset to standard navigation with the
 * title shown. The scroll callbacks do nothing.
 */
package com.valdaza.apps.cpu.control.activities;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.valdaza.apps.StringIds;

	final class CpuControlPageListener implements ViewPager.OnPageChangeListener {
		
		final CpuControlActivity activity;
		
		CpuControlPageListener(CpuControlActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public final void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		@Override
		public final void onPageSelected(int position) {
			activity.invalidateOptionsMenu();
			// Reaches the panels through the static getters of KernelTweaksFragment, which are set
			// when that fragment builds the page's view.
			if (CpuControlActivity.getCurrentTitle().equals(activity.getString(StringIds.up))) {
				KernelTweaksFragment.getSysctlControl().populateNavigation();
			} else if (CpuControlActivity.getCurrentTitle().equals(activity.getString(StringIds.mp))) {
				KernelTweaksFragment.getProfilesControl().populateNavigation();
			} else {
				activity.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
			}
		}

	}
