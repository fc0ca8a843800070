/*
 * Hosts a swipeable set of CPU and kernel tweak pages, one KernelTweaksFragment per title, with a
 * sliding side panel that shows CPU info. onCreate builds the title list from what the device
 * supports and publishes it, together with this activity, through static fields. The page
 * listener, the options menu and item handling all use those fields to find the current title,
 * then dispatch by string comparison to the matching view from KernelTweaksFragment's static
 * getters. Pause, resume and destroy forward to those views and to the side panel so their
 * background work follows the activity's lifecycle.
 */
package com.valdaza.apps.cpu.control.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valdaza.apps.cpu.control.panel.CpuSlidersView;
import com.valdaza.apps.cpu.ui.CpuInfoView;
import com.valdaza.apps.sysctl.conf.helper.SysctlHelper;
import com.valdaza.apps.voltage.control.cpu.VoltageHelper;
import com.jrummyapps.library.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CpuPagerActivity extends com.jeremyfeinstein.slidingmenu.lib.a.c {

    /**
     * Each page is a KernelTweaksFragment made from its title string, so the title array alone
     * sets both the page order and the page count.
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
        public Fragment getItem(int position) {
            return KernelTweaksFragment.newInstance(titles[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    /**
     * Set in onCreate and read by the static getters below, so other code can ask for the current
     * page without holding a reference to this activity.
     */
    private static CpuPagerActivity instance;

    /**
     * Shared with the adapter. Page indexes from the ViewPager are used directly as indexes into
     * this array.
     */
    private static String[] titles;

    public static int getCurrentPage() {
        // Falls back to page 0 before onCreate has set the instance.
        return instance != null ? instance.viewPager.getCurrentItem() : 0;
    }

    public static String getCurrentTitle() {
        // Returns null until onCreate has built the titles. Afterwards the array holds at least
        // the governor title, so index 0 is always valid.
        return titles != null ? titles[getCurrentPage()] : null;
    }

    private TitlesPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PageIndicator indicator;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Rebuilds the options menu so onCreateOptionsMenu can add the items for the new page.
            invalidateOptionsMenu();
            // Reads the title from the pager's current item through the static instance rather
            // than from the position argument. Pages other than sysctl and governor get the
            // standard navigation mode with the title shown.
            if (CpuPagerActivity.getCurrentTitle().equals(getString(R.string.title_sysctl_tweaks))) {
                KernelTweaksFragment.getSysctlTweaks().b();
            } else if (CpuPagerActivity.getCurrentTitle().equals(getString(R.string.title_governor_tweaks))) {
                KernelTweaksFragment.getGovernorTweaks().c();
            } else {
                getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    private CpuInfoView infoPanel;

    /**
     * Forwards the view to the CPU info view that KernelTweaksFragment exposes.
     */
    public void exitSlider(final View v) {
        KernelTweaksFragment.getCpuInfo().exitSlider(v);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and setContentView, which is
        // why these two calls come first.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_titles);
        setSupportProgressBarVisibility(false);

        // Order matters, because it becomes page order. For example, with voltage supported and
        // sysctl available the pages are voltage (0), sysctl (1) and governor (2). With neither,
        // governor is the only page.
        final List<String> tabTitles = new ArrayList<String>();

        if (VoltageHelper.isSupported()) {
            tabTitles.add(getString(R.string.title_voltage_control));
        }

        if (SysctlHelper.isSysctlAvailable()) {
            tabTitles.add(getString(R.string.title_sysctl_tweaks));
        }

        tabTitles.add(getString(R.string.title_governor_tweaks));

        // Inflated without a parent and passed both to the sliding menu and to CpuInfoView, so the
        // side panel and its data loader share the same view tree.
        final View menuView = View.inflate(this, R.layout.cpu_info, null);
        setBehindContentView(menuView);

        a(true);
        SlidingMenu sm = a();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.actionbar_home_width);
        // The behind view scrolls at a quarter of the rate of the content while the menu slides.
        sm.setBehindScrollScale(0.25f);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        infoPanel = new CpuInfoView(this, (ViewGroup) menuView);
        infoPanel.loadDataInBackground();

        // Both static fields must be set before the adapter and the listener are wired, since
        // those read them at once.
        titles = tabTitles.toArray(new String[0]);
        instance = this;
        pagerAdapter = new TitlesPagerAdapter(getSupportFragmentManager(), titles);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        TitlePageIndicator tabIndic = (TitlePageIndicator) findViewById(R.id.indicator);
        tabIndic.setViewPager(viewPager);
        tabIndic.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
        indicator = tabIndic;
        // The listener is registered on the indicator, which was bound to the pager just above, so
        // it receives the pager's page changes.
        indicator.setOnPageChangeListener(pageChangeListener);
        // Keeps up to two pages on each side alive. With at most three titles here, every page
        // stays created after the first layout.
        viewPager.setOffscreenPageLimit(2);

        // Set up the action bar for the initially shown page once the pager is ready
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    invalidateOptionsMenu();
                    if (CpuPagerActivity.getCurrentTitle().equals(getString(R.string.title_sysctl_tweaks))) {
                        KernelTweaksFragment.getSysctlTweaks().b();
                    } else if (CpuPagerActivity.getCurrentTitle().equals(getString(R.string.title_governor_tweaks))) {
                        KernelTweaksFragment.getGovernorTweaks().c();
                    } else {
                        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                        getSupportActionBar().setDisplayShowTitleEnabled(true);
                    }
                } catch (final Exception e) {}
            }

        }, 500);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        try {
            // The branches below match the current title against each known page title, and only
            // the matching page adds its items. Exceptions are ignored, so a page whose view is
            // not yet available just adds nothing, and super is always called.
            final String title = titles[viewPager.getCurrentItem()];
            if (title.equals(getString(R.string.title_cpu_sliders))) {
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                KernelTweaksFragment.getCpuControl().addMenuItems(menu);
            } else if (title.equals(getString(R.string.title_cpu_profiles))) {
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                KernelTweaksFragment.getProfiles().addMenuItems(menu);
            } else if (title.equals(getString(R.string.title_voltage_control))) {
                KernelTweaksFragment.getVoltageControl().addMenuItems(menu);
            } else if (title.equals(getString(R.string.title_sysctl_tweaks))) {
                KernelTweaksFragment.getSysctlTweaks().addMenuItems(menu);
            } else if (title.equals(getString(R.string.title_cpu_info))) {
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                KernelTweaksFragment.getCpuInfo().addMenuItems(menu);
            } else if (title.equals(getString(R.string.title_governor_tweaks))) {
                KernelTweaksFragment.getGovernorTweaks().addMenuItems(menu);
            } else if (title.equals(getString(R.string.title_benchmark))) {
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                KernelTweaksFragment.getBenchmark().addMenuItems(menu);
            }
        } catch (final Exception e) {}
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // super runs first. The cleanup is guarded by null checks and a catch, because the static
        // getters may return null or fail once the fragments are gone.
        super.onDestroy();
        try {
            if (infoPanel != null) infoPanel.stop();
            final CpuSlidersView cpuControl = KernelTweaksFragment.getCpuControl();
            if (cpuControl != null) cpuControl.pausePolling();
            final CpuInfoView cpuInfo = KernelTweaksFragment.getCpuInfo();
            if (cpuInfo != null) cpuInfo.stop();
        } catch (final Exception e) {}
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home button is checked first so it works on every page. Otherwise the current page's
        // view handles the item. Returning true stops the dispatch, and unhandled items fall
        // through to super.
        final String title = titles[viewPager.getCurrentItem()];
        if (item.getItemId() == android.R.id.home) {
            o_();
        } else if (title.equals(getString(R.string.title_cpu_sliders))) {
            if (KernelTweaksFragment.getCpuControl().onMenuItemSelected(item)) {
                return true;
            }
        } else if (title.equals(getString(R.string.title_cpu_profiles))) {
            if (KernelTweaksFragment.getProfiles().onMenuItemSelected(item)) {
                return true;
            }
        } else if (title.equals(getString(R.string.title_voltage_control))) {
            if (KernelTweaksFragment.getVoltageControl().onMenuItemSelected(item)) {
                return true;
            }
        } else if (title.equals(getString(R.string.title_sysctl_tweaks))) {
            if (KernelTweaksFragment.getSysctlTweaks().onMenuItemSelected(item)) {
                return true;
            }
        } else if (title.equals(getString(R.string.title_cpu_info))) {
            if (KernelTweaksFragment.getCpuInfo().handleMenuItem(item)) {
                return true;
            }
        } else if (title.equals(getString(R.string.title_governor_tweaks))) {
            if (KernelTweaksFragment.getGovernorTweaks().onMenuItemSelected(item)) {
                return true;
            }
        } else if (title.equals(getString(R.string.title_benchmark))) {
            if (KernelTweaksFragment.getBenchmark().onMenuItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Polling is stopped while the activity is hidden. onResume restarts the same three
            // components, in the same order and without a try block.
            final CpuSlidersView cpuControl = KernelTweaksFragment.getCpuControl();
            if (cpuControl != null) cpuControl.stopPolling();
            final CpuInfoView cpuInfo = KernelTweaksFragment.getCpuInfo();
            if (cpuInfo != null) cpuInfo.pause();
            if (infoPanel != null) infoPanel.pause();
        } catch (final Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        final CpuSlidersView cpuControl = KernelTweaksFragment.getCpuControl();
        if (cpuControl != null) cpuControl.resume();
        final CpuInfoView cpuInfo = KernelTweaksFragment.getCpuInfo();
        if (cpuInfo != null) cpuInfo.resume();
        if (infoPanel != null) infoPanel.resume();
    }

}
