/*
 * Main tabbed activity: a ViewPager with a title indicator shows one AdBlockerFragment per title,
 * here the DNS changer followed by the ad detector. The activity keeps itself in a static field
 * for the fragments' progress callbacks. It forwards lifecycle, menu and activity result calls to
 * the controller whose title matches the current page, fetched through the fragment's static
 * getters. Those controllers exist only once their pages are created, so the lifecycle forwards
 * and the menu creation are wrapped in catch-all blocks.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jrummyapps.adblocker.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.List;

public class AdBlockerMainActivity extends AppCompatActivity {

	/**
	 * Set in onCreate and never cleared, so it refers to the most recently created instance.
	 */
	private static AdBlockerMainActivity activity;

	private FragmentAdapter mAdapter;
	private ViewPager mPager;
	private PageIndicator mIndicator;
	private String[] mTitles;
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int position) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			// Rebuilding the menu on each page change lets onCreateOptionsMenu add the items of
			// the newly current page.
			AdBlockerMainActivity.this.invalidateOptionsMenu();
		}
	};

	public static AdBlockerMainActivity getActivity() {
		return activity;
	}

	/**
	 * Pager adapter that creates a fresh fragment for the title at each index; the count and page
	 * titles come from the same array, so the order of mTitles sets the tab order.
	 */
	private static class FragmentAdapter extends FragmentPagerAdapter {

		private String[] mTitles;

		public FragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm);

			mTitles = titles;
		}

		@Override
		public Fragment getItem(int index) {
			return AdBlockerFragment.newInstance(mTitles[index]);
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();

		// Either getter returns null until its page has been created; the exception is swallowed,
		// and if the detector call throws, the DNS changer restart is skipped too.
		try {
			AdBlockerFragment.getAdDetector().onRestart();
			AdBlockerFragment.getDnsChanger().onRestart();
		} catch (Exception e) {} // Not instantiated yet
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			AdBlockerFragment.getDnsChanger().onPause();
		} catch (Exception ignore) {

		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Compares the current page's title with the resource strings; for example, page 0
			// holds the DNS changer title, so only that controller's items are added.
			String title = mTitles[mPager.getCurrentItem()];
			if (title.equals(getString(R.string.title_ad_detector))) {
				AdBlockerFragment.getAdDetector().onCreateOptionsMenu(menu);
			} else if (title.equals(getString(R.string.title_ad_blocker))) {
				AdBlockerFragment.getAdBlocker().onCreateOptionsMenu(menu);
			} else if (title.equals(getString(R.string.title_dns_changer))) {
				AdBlockerFragment.getDnsChanger().onCreateOptionsMenu(menu);
			}
		} catch (Exception e) {} // Not instantiated yet
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// There is no catch here, so the controller of the current page must already exist when an
		// item is chosen.
		String title = mTitles[mPager.getCurrentItem()];

		// The home item only finishes this activity, returning to whatever launched it.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (title.equals(getString(R.string.title_ad_detector))) {
			if (AdBlockerFragment.getAdDetector().onOptionsItemSelected(item)) return true;
		} else if (title.equals(getString(R.string.title_ad_blocker))) {
			if (AdBlockerFragment.getAdBlocker().onOptionsItemSelected(item)) return true;
		} else if (title.equals(getString(R.string.title_dns_changer))) {
			if (AdBlockerFragment.getDnsChanger().onOptionsItemSelected(item)) return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the ad blocker and DNS changer take results; on the ad detector page a result goes
		// nowhere.
		String title = mTitles[mPager.getCurrentItem()];
		if (title.equals(getString(R.string.title_ad_blocker))) {
			AdBlockerFragment.getAdBlocker().onActivityResult(requestCode, resultCode, data);
		} else if (title.equals(getString(R.string.title_dns_changer))) {
			AdBlockerFragment.getDnsChanger().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_titles);

		// The pager shows exactly these two pages, and AdBlockerFragment and the title checks in
		// this class pick controllers by these same strings.
		mTitles = new String[] {
				getString(R.string.title_dns_changer),
				getString(R.string.title_ad_detector)
		};
		// Published before the pager creates fragments whose callbacks reach this activity through
		// getActivity().
		activity = this;
		mAdapter = new FragmentAdapter(getSupportFragmentManager(), mTitles);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		titleIndicator.setViewPager(mPager);
		titleIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
		mIndicator = titleIndicator;
		mIndicator.setOnPageChangeListener(mPageChangeListener);
		mIndicator.setCurrentItem(0);
		
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The up arrow shows unless this activity is the only one in the top task and sits on top
		// of it; when it is opened from another screen the task holds more activities, so the
		// arrow appears.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
		if ((taskInfo.get(0).numActivities != 1) || 
				!(taskInfo.get(0).topActivity.getClassName().equals(getClass().getName()))) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Mirrors onPause: the DNS changer may not exist yet, so any failure is ignored.
			AdBlockerFragment.getDnsChanger().onResume();
		} catch (Exception ignore) {

		}
	}
}
