/*
 * Gives a pager one ThemeManagerFragment per title string, so the page count, each page's fragment
 * and its tab label all come from the same array index.
 */
package com.valdaza.apps.icon.changer.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdaza.apps.icon.changer.fragments.ThemeManagerFragment;

class ThemePagerAdapter extends FragmentPagerAdapter {
	final ThemeManagerActivity activity;
	private String[] titles;

	public ThemePagerAdapter(ThemeManagerActivity activity, FragmentManager fm, String[] titles) {
		super(fm);
		this.activity = activity;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Builds a new fragment from titles[position]; position must lie in 0..titles.length-1,
		// e.g. 0..2 for three titles.
		return ThemeManagerFragment.newInstance(titles[position]);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
}
