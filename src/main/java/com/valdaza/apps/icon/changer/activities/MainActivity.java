/*
 * Hosts a three-page tabbed ViewPager whose pages are all ThemeManagerFragment instances, each
 * built only from its tab title. The tab indicator is bound to the pager and opens on the middle
 * page. Back presses, options-menu creation and menu-item clicks are passed to static
 * ThemeManagerFragment dispatchers along with the current page index. Selecting a page rebuilds
 * the menu, and restarting the activity refreshes the fragment views.
 */
package com.valdaza.apps.icon.changer.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.icon.changer.fragments.ThemeManagerFragment;
import com.jrummyapps.resources8.Ids.LayoutIds;
import com.jrummyapps.resources8.Ids.StringIds;
import com.jrummyapps.resources8.Ids.ViewIds;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

public class MainActivity extends SherlockFragmentActivity {

	/**
	 * Holds the most recently created activity; assigned in onCreate and never cleared here.
	 */
	public static MainActivity instance;
	public TabPagerAdapter adapter;
	public PageIndicator indicator;
	public ViewPager pager;

	@Override
	public void onBackPressed() {
		// Does not call super, so back does not finish the activity here; the current page index
		// is passed instead.
		ThemeManagerFragment.dispatchAction(MainActivity.this, pager.getCurrentItem());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.ic_main);
		instance = this;
		String titles[] = { getString(StringIds.title_statusbar_icons),
				getString(StringIds.title_theme_manager), getString(StringIds.title_theme_backups) };
		adapter = new TabPagerAdapter(getSupportFragmentManager(), titles);
		pager = (ViewPager) findViewById(ViewIds.pager);
		pager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every fragment alive, so switching tabs does not
		// recreate them.
		pager.setOffscreenPageLimit(2);
		indicator = (TabPageIndicator) findViewById(ViewIds.indicator);
		indicator.setViewPager(pager);
		// Opens on index 1, the middle tab (theme manager).
		indicator.setCurrentItem(1);
		// The listener goes on the indicator because setViewPager binds the indicator to the
		// pager; the indicator forwards page changes to it.
		indicator.setOnPageChangeListener(pageListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ThemeManagerFragment.dispatchCreateMenu(menu, pager.getCurrentItem());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API level 5 the framework does not route the back key to onBackPressed; a repeat
		// count of 0 limits this to the first press.
		if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A true result means the fragment consumed the click.
		if (ThemeManagerFragment.dispatchMenuItem(item, pager.getCurrentItem())) return true;
		else return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Redraws fragment views after the activity comes back into view.
		ThemeManagerFragment.refreshViews();
	}

	// Rebuilds the options menu for the newly shown tab
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			invalidateOptionsMenu();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	class TabPagerAdapter extends FragmentPagerAdapter {
		private String[] titles;

		public TabPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public int getCount() {
			// The page count follows the titles array, which is 3 here.
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a new fragment created from its title alone.
			return ThemeManagerFragment.newInstance(titles[position]);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
