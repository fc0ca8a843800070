/*
 * Hosts a swipeable pager of three pages, SD boost, benchmark and storage chart, each a
 * BoosterFragment picked by its title, with a title strip indicator above it. Page changes rebuild
 * the options menu. The menu and item handling check the current page's title and, on the SD boost
 * page, hand off to the shared SdBoostController.
 */
package com.valdaza.apps.sdboost;

import android.app.ActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jrummyapps.resources6.Resources2.Ids;
import com.jrummyapps.resources6.Resources2.Layouts;
import com.jrummyapps.resources6.Resources2.Strings;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SherlockFragmentActivity {
    private static MainActivity instance;
    /**
     * Shared order of page titles; a title's index here is its pager position, and the text is
     * what BoosterFragment matches on.
     */
    private static String[] titles;

    private TitlesPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PageIndicator indicator;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Forces onCreateOptionsMenu to run again so the menu matches the page now shown.
            MainActivity.this.invalidateOptionsMenu();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so these two calls
        // come first.
        requestWindowFeature((long) Window.FEATURE_PROGRESS);
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(Layouts.simple_titles);
        // Hidden until a benchmark or apply run switches it on.
        setSupportProgressBarVisibility(false);

        List<String> titlesList = new ArrayList<String>();
        titlesList.add(getString(Strings.title_sdboost));
        titlesList.add(getString(Strings.title_benchmark));
        titlesList.add(getString(Strings.title_storage_chart));
        titles = titlesList.toArray(new String[0]);

        instance = this;
        pagerAdapter = new TitlesPagerAdapter(getSupportFragmentManager(), titles);
        viewPager = (ViewPager) findViewById(Ids.pager);
        viewPager.setAdapter(pagerAdapter);
        TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(Ids.indicator);
        titleIndicator.setViewPager(viewPager);
        titleIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
        indicator = titleIndicator;
        indicator.setOnPageChangeListener(pageChangeListener);
        // With three pages, a limit of 2 keeps every page alive from any position, so each
        // fragment's view and controller exist once the pager is laid out.
        viewPager.setOffscreenPageLimit(2);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);

        // Shows the Up arrow when this activity is not alone at the top of its task, as when
        // another screen opened it; pressing it finishes the activity.
        if (tasks.get(0).numActivities != 1
                || !tasks.get(0).topActivity.getClassName().equals(getClass().getName())) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * getItem is called only when the fragment manager has no fragment for a position yet; each
     * new page receives its title.
     */
    private static class TitlesPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        public TitlesPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return BoosterFragment.newInstance(titles[position]);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {

        // Any exception, for example while the SD boost controller has not yet been created, is
        // dropped so the menu still builds.
        try {
            if (titles[viewPager.getCurrentItem()].equals(getString(Strings.title_sdboost))) {
                BoosterFragment.getSdBoostController().addMenuItems(menu);
            } else {
                // Hides the custom action bar view, the apply-on-boot checkbox, on pages other
                // than SD boost.
                getSupportActionBar().setDisplayShowCustomEnabled(false);
            }
        } catch (Exception e) {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else if (titles[viewPager.getCurrentItem()].equals(getString(Strings.title_sdboost))) {
            if (BoosterFragment.getSdBoostController().handleMenuItem(item)) {
                handled = true;
            }
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
