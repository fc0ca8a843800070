/*
 * Pager adapter with one page per entry of the titles array. Each page is a KernelTweaksFragment
 * built for that title and labeled with it.
 */
package com.valdaza.apps.cpu.control.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class KernelTweaksPagerAdapter extends FragmentPagerAdapter {
	private String[] titles;

	public KernelTweaksPagerAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public final int getCount() {
		return titles.length;
	}

	@Override
	public final Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position;
		// otherwise it reuses the one held by the FragmentManager.
		return KernelTweaksFragment.newInstance(titles[position]);
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
