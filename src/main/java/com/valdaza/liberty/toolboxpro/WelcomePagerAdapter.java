/*
 * Supplies welcome fragments to a pager, one for each index from zero up to a page count that can
 * change at runtime.
 */
package com.valdaza.liberty.toolboxpro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class WelcomePagerAdapter extends FragmentPagerAdapter
	{

		public WelcomePagerAdapter(WelcomeActivity welcomeActivity, FragmentManager fragmentManager, int pageCount)
		{
			super(fragmentManager);
			this.welcomeActivity = welcomeActivity;
			this.pageCount = pageCount;
		}

	public void setPageCount(int pageCount)
	{
		// Counts outside 1 to 10 are ignored without any notice, which keeps the old count and
		// skips the change notification.
		if (pageCount > 0 && pageCount <= 10)
		{
			this.pageCount = pageCount;
			notifyDataSetChanged();
		}
	}

		@Override
		public int getCount()
		{
			return pageCount;
		}

		@Override
		public Fragment getItem(int position)
		{
			// A new fragment is built for each position requested, with the position passed as its
			// index.
			return WelcomeFragment.newInstance(position);
		}

	private int pageCount;
	final WelcomeActivity welcomeActivity;

}
