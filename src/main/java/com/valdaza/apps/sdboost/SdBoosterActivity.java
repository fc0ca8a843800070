/*
 * Hosts three pages in a ViewPager with a title indicator, each page a SdBoosterFragment chosen by
 * its title string. The newest instance and the titles are kept in static fields, so static
 * helpers can report the current page. Menu building and item clicks go to the SdBooster
 * controller only while its page is showing. Each page change invalidates the menu so it is
 * rebuilt for the new page.
 */
package com.valdaza.apps.sdboost;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jrummyapps.sdbooster.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SdBoosterActivity extends AppCompatActivity {

	private static String[] mTitles;
	private static SdBoosterActivity activity;

	private FragmentAdapter mAdapter;
	private ViewPager mPager;
	private PageIndicator mIndicator;

	/**
	 * Returns null until the first onCreate has run.
	 */
	public static SdBoosterActivity getActivity() {
		return activity;
	}

	public static int getViewPagerPosition() {
		if (activity != null) {
			return activity.mPager.getCurrentItem();
		} else {
			return 0;
		}
	}

	/**
	 * Looks up the title by the pager's position, so position 1 gives the benchmark title; returns
	 * null before onCreate.
	 */
	public static String getViewPagerTitle() {
		if (mTitles != null) {
			return mTitles[getViewPagerPosition()];
		} else {
			return null;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view is set, which is why these
		// calls come before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_titles);
		setSupportProgressBarVisibility(false);
		List<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.title_sdboost));
		titles.add(getString(R.string.title_benchmark));
		titles.add(getString(R.string.title_storage_chart));
		mTitles = titles.toArray(new String[0]);

		activity = this;

		mAdapter = new FragmentAdapter(getSupportFragmentManager(), mTitles);

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		TitlePageIndicator indicator = (TitlePageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(mPager);
		indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
		mIndicator = indicator;

		mIndicator.setOnPageChangeListener(mPageChangeListener);

		// With three pages, a limit of two keeps every page's view alive whichever page is
		// showing, so scrolling never destroys a page.
		mPager.setOffscreenPageLimit(2);

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Shows the up arrow when this task holds other activities or has a different class on
		// top, meaning this screen was reached from elsewhere.
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(10);
		if (rti.get(0).numActivities != 1
				|| !rti.get(0).topActivity.getClassName().equals(getClass().getName()))
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Exceptions are swallowed, for example when the SdBooster page has not created its view
		// yet and getSdBooster still returns null.
		try {
			if (mTitles[mPager.getCurrentItem()].equals(getString(R.string.title_sdboost))) {
				SdBoosterFragment.getSdBooster().onCreateOptionsMenu(menu);
			} else {
				// Away from the SdBooster page, this hides the custom action bar view where the
				// boot checkbox sits.
				getSupportActionBar().setDisplayShowCustomEnabled(false);
			}
		} catch (Exception ignored) {
		}
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes this activity instead of navigating to a parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (mTitles[mPager.getCurrentItem()].equals(getString(R.string.title_sdboost))) {
			if (SdBoosterFragment.getSdBooster().onOptionsItemSelected(item)) {
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Forces onCreateOptionsMenu to run again, so the menu matches the page just selected.
			invalidateOptionsMenu();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	};

	private static class FragmentAdapter extends FragmentPagerAdapter {
		private String[] mTitles;

		public FragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			mTitles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// Each position gets a fragment carrying its title, which the fragment uses to pick
			// its layout.
			return SdBoosterFragment.newInstance(mTitles[position]);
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

}
