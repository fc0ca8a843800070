/*
 * Watches page selection in the welcome pager to grow it from five pages to six, then finishes the
 * welcome once the sixth page is selected. Scroll callbacks do nothing.
 */
package com.valdaza.liberty.toolboxpro;

import androidx.viewpager.widget.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener
	{
		WelcomePageChangeListener(WelcomeActivity welcomeActivity)
		{
			this.welcomeActivity = welcomeActivity;
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// reaching the last page adds one more; selecting that one ends the welcome
			if (position == 4 && welcomeActivity.pagerAdapter.getCount() == 5)
			{
				// For example, selecting index 4 with a count of 5 raises the count to 6 and lets
				// the user swipe to index 5. The count check stops the pager from growing a second
				// time.
				welcomeActivity.pagerAdapter.setPageCount(welcomeActivity.pagerAdapter.getCount() + 1);
				welcomeActivity.adapter.notifyDataSetChanged();
			}
			else if (position == 5)
			{
				welcomeActivity.finishWelcome();
			}
			
		}

		final WelcomeActivity welcomeActivity;
	}
