/*
 * Pager adapter that builds one TweaksFragment per page name and uses the same name as the page
 * title.
 */
package com.valdaza.apps.cpu.control.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TweaksPagerAdapter2 extends FragmentPagerAdapter {
	private String[] pages;
	
	public TweaksPagerAdapter2(FragmentManager fm, String[] frags) {
		super(fm);
		pages = frags;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Position i always maps to pages[i], so page count, fragments and titles all follow the
		// array order.
		return TweaksFragment.newInstance(pages[position]);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return pages[position];
	}
}
