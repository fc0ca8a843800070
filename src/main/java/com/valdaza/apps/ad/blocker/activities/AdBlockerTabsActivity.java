/*
 * Hosts a two-page swipeable pager whose pages are AdBlockerFragment instances built from title
 * strings. Menu creation, menu clicks, activity results and lifecycle events are routed to the
 * static AdBlockerFragment controller that matches the current page, picked by comparing that
 * page's title with string resources. A static reference to the activity is set in onCreate and
 * cleared in onDestroy. onCreate must fill titles and viewPager before any handler that indexes
 * titles by the current item.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jrummyapps.resources.AppResources;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.List;

public class AdBlockerTabsActivity extends SherlockFragmentActivity {

	/**
	 * Holds the most recently created activity; onDestroy clears it only if it still points at the
	 * one being destroyed, so an older activity's teardown does not wipe a newer one.
	 */
	private static AdBlockerTabsActivity instance;

	private TitlesPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private PageIndicator tabIndicator;
	private String[] titles;
	
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// Rebuilding the options menu makes onCreateOptionsMenu run again, so the newly
			// selected page's controller supplies the menu.
			invalidateOptionsMenu();
		}
	};

	public static AdBlockerTabsActivity getInstance() {
		return instance;
	}

	/**
	 * Count, fragments and page labels all come from the same array, so position 1 gets both the
	 * fragment and the label for the second title.
	 */
	private static class TitlesPagerAdapter extends FragmentPagerAdapter {

		private String[] titles;

		public TitlesPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int pos) {
			return AdBlockerFragment.newInstance(titles[pos]);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The current page's title picks which controller receives the result; a title matching
		// neither branch leaves the result unhandled.
		final String title = titles[viewPager.getCurrentItem()];
		if (title.equals(getString(AppResources.string.title_ad_blocker))) {
			AdBlockerFragment.getBlockerController().onActivityResult(requestCode, resultCode, data);
		} else if (title.equals(getString(AppResources.string.title_dns_changer))) {
			AdBlockerFragment.getDnsController().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features are requested before super.onCreate and setContentView, because Android
		// requires feature requests before content is added.
		requestWindowFeature((long) Window.FEATURE_PROGRESS);
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.simple_titles);
		// The array order fixes the page order: position 0 is the DNS changer page and position 1
		// is the ad detector page.
		titles = new String[] {
			getString(AppResources.string.title_dns_changer),
			getString(AppResources.string.title_ad_detector),
		};
		instance = this;
		pagerAdapter = new TitlesPagerAdapter(getSupportFragmentManager(), titles);
		viewPager = (ViewPager) findViewById(AppResources.id.pager);
		viewPager.setAdapter(pagerAdapter);
		final TitlePageIndicator indicator = (TitlePageIndicator) findViewById(AppResources.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
		tabIndicator = indicator;
		tabIndicator.setOnPageChangeListener(pageListener);
		tabIndicator.setCurrentItem(0);
		final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		final List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
		// The most recent task is first in the list. The up arrow is shown unless this activity is
		// the only activity in that task, for example when it was opened from another activity and
		// numActivities is 2.
		if (taskInfo.get(0).numActivities != 1 || !taskInfo.get(0).topActivity.getClassName().equals(getClass().getName()))
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Any exception from the lookup or the controller is swallowed, leaving only what the
		// superclass adds to the menu.
		try {
			final String title = titles[viewPager.getCurrentItem()];
			if (title.equals(getString(AppResources.string.title_ad_detector))) {
				AdBlockerFragment.getDetectorController().addMenuItems(menu);
			} else if (title.equals(getString(AppResources.string.title_ad_blocker))) {
				AdBlockerFragment.getBlockerController().addMenuItems(menu);
			} else if (title.equals(getString(AppResources.string.title_dns_changer))) {
				AdBlockerFragment.getDnsController().onCreateMenu(menu);
			}
		} catch (Exception e) {
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		final String title = titles[viewPager.getCurrentItem()];
		// Home finishes the activity but leaves handled false, so the superclass also receives the
		// item.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (title.equals(getString(AppResources.string.title_ad_detector))) {
			handled = AdBlockerFragment.getDetectorController().onOptionsItemSelected(item);
		} else if (title.equals(getString(AppResources.string.title_ad_blocker))) {
			handled = AdBlockerFragment.getBlockerController().onOptionsItemSelected(item);
		} else if (title.equals(getString(AppResources.string.title_dns_changer))) {
			handled = AdBlockerFragment.getDnsController().onMenuItemSelected(item);
		}
		// Falls back to the superclass when no controller claimed the item.
		return handled ? handled : super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Pauses the DNS controller in step with the activity; onResume resumes it, and
			// exceptions in either are ignored.
			AdBlockerFragment.getDnsController().pause();
		} catch (Exception e) {
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		try {
			// Coming back from the stopped state reloads both the detector and the DNS data.
			AdBlockerFragment.getDetectorController().reload();
			AdBlockerFragment.getDnsController().reload();
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			AdBlockerFragment.getDnsController().resume();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
