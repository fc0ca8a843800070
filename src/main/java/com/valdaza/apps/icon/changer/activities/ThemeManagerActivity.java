/*
 * Runs a three-tab pager (status bar icons, theme manager, theme backups) whose pages are
 * ThemeManagerFragment instances made from their titles. The activity keeps a static reference to
 * itself and forwards restart, back, menu creation and menu selection to static
 * ThemeManagerFragment methods, passing the current page index so each tab can have its own menu
 * and back handling. Selecting a page invalidates the options menu so it is rebuilt for the new
 * tab, and the pager opens on the middle tab.
 */
package com.valdaza.apps.icon.changer.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdaza.apps.icon.changer.fragments.ThemeManagerFragment;
import com.jrummyapps.thememanager.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

public class ThemeManagerActivity extends AppCompatActivity {

    public TitleAdapter mAdapter;
    public ViewPager mPager;
    public PageIndicator mIndicator;
    /**
     * Static and set in onCreate, so it holds whichever instance was created last.
     */
    public static ThemeManagerActivity activity;

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            ThemeManagerActivity.this.invalidateOptionsMenu();
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override
        public void onPageScrollStateChanged(int state) { }
    };

    @Override
    public void onRestart() {
        super.onRestart();
        ThemeManagerFragment.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back does not reach super; the static fragment handler decides what to do for the
        // current page index.
        ThemeManagerFragment.onBackPressed(this, mPager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_main);
        activity = this;

        String[] titles = { getString(R.string.title_statusbar_icons),
                getString(R.string.title_theme_manager),
                getString(R.string.title_theme_backups) };

        mAdapter = new TitleAdapter(getSupportFragmentManager(), titles);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever tab is shown, since the
        // farthest page is two away.
        mPager.setOffscreenPageLimit(2);

        mIndicator = (TabPageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // Set through the indicator, which moves the pager too, so the screen opens on index 1,
        // the theme manager tab.
        mIndicator.setCurrentItem(1);
        // The listener goes on the indicator, which relays the page changes it gets from the pager
        // once setViewPager has been called.
        mIndicator.setOnPageChangeListener(mPageChangeListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ThemeManagerFragment.onCreateOptionsMenu(menu, mPager.getCurrentItem());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (ThemeManagerFragment.onOptionsItemSelected(item, mPager.getCurrentItem()))
            return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one ThemeManagerFragment per title; the array's length fixes the page count, and its
     * order fixes the page indexes the static fragment methods receive.
     */
    class TitleAdapter extends FragmentPagerAdapter {

        private String[] mTitles;

        public TitleAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so a fresh fragment per call is what it expects.
            return  ThemeManagerFragment.newInstance(mTitles[position]);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        public String[] getTitles() {
            return mTitles;
        }

    }

}
