/*
 * Supplies one tab per title. The count is the number of titles, each page's title is its matching
 * entry, and each page is a new FontFragment built from that title.
 */
package com.valdaza.font.manager.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdaza.font.manager.fragments.FontFragment;

class TabPagerAdapter extends FragmentPagerAdapter
	{
		
		
		final FontInstallerActivity activity;
		private String[] titles;
		
		
		public TabPagerAdapter(FontInstallerActivity activity, FragmentManager fm, String[] titles)
		{
			super(fm);
			this.activity = activity;
			this.titles = titles;
		}
		
		@Override
		public int getCount()
		{
			return titles.length;
		}
		
		@Override
		public Fragment getItem(int position)
		{
			// FragmentPagerAdapter calls this only when no fragment exists yet for the position,
			// and it keeps the fragment after that.
			return FontFragment.newInstance(titles[position]);
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles[position];
		}
	}
