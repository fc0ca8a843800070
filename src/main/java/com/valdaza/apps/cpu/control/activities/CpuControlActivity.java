/*
 * Hosts the CPU control screen, a swipeable pager of three titled pages (sliders, profiles,
 * benchmark) with a title indicator, plus a sliding side menu showing a CPU info view. Each page
 * is a CpuControlFragment picked by its title. The page objects those fragments build are reached
 * through the fragment's static getters. Lifecycle calls, options menus and item clicks are routed
 * by comparing the current page title with string resources. The running instance and the title
 * array sit in static fields so fragments can read the current page without holding the activity.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.valdaza.apps.cpu.control.data.CpuSliders;
import com.valdaza.apps.cpu.info.data.CpuInfo;
import com.jrummyapps.cpucontrol.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CpuControlActivity extends SlidingFragmentActivity {

    /**
     * Item id of the kernel tweaks entry; it is handled before page routing, so a page's own items
     * must not reuse it.
     */
    private static final int MENU_KERNEL_TWEAKS = 99999;

    /**
     * Static so getViewPagerTitle works without an instance; filled in onCreate in pager order, so
     * index i is the title of page i.
     */
    private static String[] mTitles;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at that instance, so a
     * newer instance created before an older one is destroyed stays registered.
     */
    private static CpuControlActivity activity;

    private FragmentAdapter mAdapter;

    private CpuInfo mCpuInfo;

    private PageIndicator mIndicator;

    private ViewPager mPager;

    public static CpuControlActivity getActivity() {
        return activity;
    }

    /**
     * Falls back to 0 when no instance is registered, so getViewPagerTitle then yields the first
     * title if titles were set.
     */
    public static int getViewPagerPosition() {
        if (activity != null)
            return activity.mPager.getCurrentItem();
        return 0;
    }

    /**
     * Example: with the pager on page 2 this returns the benchmark title; it is null only before
     * the first onCreate, since mTitles is never cleared.
     */
    public static String getViewPagerTitle() {
        if (mTitles != null)
            return mTitles[getViewPagerPosition()];
        return null;
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Rebuilds the options menu so onCreateOptionsMenu adds the items of the newly
            // selected page.
            invalidateOptionsMenu();
            // Pages with a navigation list set it up themselves; any other page returns to
            // standard navigation with the title shown.
            if (getViewPagerTitle().equals(getString(R.string.title_sysctl_tweaks)))
                CpuControlFragment.getSysctlTweaks().setNavigationList();
            else if (getViewPagerTitle().equals(
                    getString(R.string.title_governor_tweaks)))
                CpuControlFragment.getScalingGovernorTweaks()
                        .setNavigationList();
            else {
                // standard navigation mode
                getSupportActionBar().setNavigationMode(0);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
        }

        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, otherwise
        // the platform throws.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_titles);
        // The bar starts hidden; the sliders page's load listener turns it on and off.
        setSupportProgressBarVisibility(false);
        List<String> tmpTitles = new ArrayList<>();
        tmpTitles.add(getString(R.string.title_cpu_sliders));
        tmpTitles.add(getString(R.string.title_cpu_profiles));
        tmpTitles.add(getString(R.string.title_benchmark));
        // The CPU info layout becomes the sliding menu's behind view, driven by this activity's
        // own CpuInfo, separate from any CpuInfo a fragment creates.
        View cpuInfo = View.inflate(this, R.layout.cpu_info, null);
        setBehindContentView(cpuInfo);
        setSlidingActionBarEnabled(true);
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.actionbar_home_width);
        // The behind view scrolls at a quarter of the content's speed as the menu opens.
        sm.setBehindScrollScale(0.25f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCpuInfo = new CpuInfo(this, (ViewGroup) cpuInfo);
        mCpuInfo.loadInfo();
        // Titles and the static instance are published before the adapter exists, because the
        // adapter and the fragments read titles by position.
        mTitles = tmpTitles.toArray(new String[0]);
        activity = this;
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mTitles);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        TitlePageIndicator mTitleIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
        mTitleIndicator.setViewPager(mPager);
        mTitleIndicator
                .setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
        mIndicator = mTitleIndicator;
        // setViewPager makes the indicator the pager's listener, so page changes reach this
        // listener through the indicator.
        mIndicator.setOnPageChangeListener(mPageChangeListener);
        // Keeps up to two pages on each side alive; with three pages every fragment and its page
        // object stay built while the activity lives.
        mPager.setOffscreenPageLimit(2);
    }

    public void exitSlider(View v) {
        // Forwards the click to the CpuInfo built by an info fragment, if one exists; the
        // activity's own mCpuInfo is not involved.
        CpuInfo cpuInfo = CpuControlFragment.getCpuInfo();
        if (cpuInfo != null)
            cpuInfo.exitSlider(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each page object is checked for null because the getters return null until the matching
        // fragment has created its view.
        CpuSliders cpuSlider = CpuControlFragment.getCpuSliders();
        if (cpuSlider != null)
            cpuSlider.onResume();
        CpuInfo cpuInfo = CpuControlFragment.getCpuInfo();
        if (cpuInfo != null)
            cpuInfo.onResume();
        if (mCpuInfo != null)
            mCpuInfo.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions while page objects shut down are swallowed so the static instance is still
        // cleared below.
        try {
            if (mCpuInfo != null)
                mCpuInfo.onDestroy();
            CpuSliders cpuSlider = CpuControlFragment.getCpuSliders();
            if (cpuSlider != null)
                cpuSlider.onDestroy();
            CpuInfo cpuInfo = CpuControlFragment.getCpuInfo();
            if (cpuInfo != null)
                cpuInfo.onDestroy();
        } catch (Exception ignored) {
        }
        if (activity == this)
            activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            CpuSliders cpuSlider = CpuControlFragment.getCpuSliders();
            if (cpuSlider != null)
                cpuSlider.onPause();
            CpuInfo cpuInfo = CpuControlFragment.getCpuInfo();
            if (cpuInfo != null)
                cpuInfo.onPuase();
            if (mCpuInfo != null)
                mCpuInfo.onPuase();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The kernel tweaks item is added first, outside the try, so it still shows when a page
        // lookup throws, for example when that page's object has not been created yet.
        menu.add(0, MENU_KERNEL_TWEAKS, 0, getString(R.string.title_kernel_tweaks)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        try {
            String title = mTitles[mPager.getCurrentItem()];
            if (title.equals(getString(R.string.title_cpu_sliders))) {
                // Only the sliders, profiles, info and benchmark pages turn off the custom action
                // bar view; the other pages leave it as they set it.
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                CpuControlFragment.getCpuSliders().onCreateOptionsMenu(menu);
            } else if (title.equals(getString(R.string.title_cpu_profiles))) {
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                CpuControlFragment.getCpuProfiles().onCreateOptionsMenu(menu);
            } else if (title.equals(getString(R.string.title_voltage_control))) {
                CpuControlFragment.getVoltageControl().onCreateOptionsMenu(menu);
            } else if (title.equals(getString(R.string.title_sysctl_tweaks))) {
                CpuControlFragment.getSysctlTweaks().onCreateOptionsMenu(menu);
            } else if (title.equals(getString(R.string.title_cpu_info))) {
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                CpuControlFragment.getCpuInfo().onCreateOptionsMenu(menu);
            } else if (title.equals(getString(R.string.title_governor_tweaks))) {
                CpuControlFragment.getScalingGovernorTweaks().onCreateOptionsMenu(menu);
            } else if (title.equals(getString(R.string.title_benchmark))) {
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                CpuControlFragment.getBenchmark().onCreateOptionsMenu(menu);
            }
        } catch (Exception ignored) {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String title = mTitles[mPager.getCurrentItem()];
        // Home toggles the sliding menu and the kernel tweaks item opens that activity; both are
        // consumed before any page sees the click.
        switch (item.getItemId()) {
            case android.R.id.home:
                toggle();
                return true;
            case MENU_KERNEL_TWEAKS:
                safeStartActivity(this,
                        new Intent(this, KernelTweaksActivity.class));
                return true;
        }
        // Other items go to the current page's object first and fall to the superclass only if it
        // does not consume them; for the benchmark page the same fallback is written as one
        // expression.
        if (title.equals(getString(R.string.title_cpu_sliders))) {
            if (CpuControlFragment.getCpuSliders().onOptionsItemSelected(item))
                return true;
        } else if (title.equals(getString(R.string.title_cpu_profiles))) {
            if (CpuControlFragment.getCpuProfiles()
                    .onOptionsItemSelected(item))
                return true;
        } else if (title.equals(getString(R.string.title_voltage_control))) {
            if (CpuControlFragment.getVoltageControl()
                    .onOptionsItemSelected(item))
                return true;
        } else if (title.equals(getString(R.string.title_sysctl_tweaks))) {
            if (CpuControlFragment.getSysctlTweaks()
                    .onOptionsItemSelected(item))
                return true;
        } else if (title.equals(getString(R.string.title_cpu_info))) {
            if (CpuControlFragment.getCpuInfo().onOptionsItemSelected(item))
                return true;
        } else if (title.equals(getString(R.string.title_benchmark))) {
            return CpuControlFragment.getBenchmark().onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a debug line, returns for a null intent, passes the intent to an ad-click check tagged
     * with the sliding menu package, then starts it.
     */
    public static void safeStartActivity(CpuControlActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/cpu/control/activities/CpuControlActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        BrandSafetyUtils.detectAdClick(intent, "com.jeremyfeinstein.slidingmenu");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to a touch tracker tagged with the sliding menu package before
        // normal dispatch.
        DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu",ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds one CpuControlFragment per title; position maps straight to the array index, so count
     * and page titles both follow the array.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {

        private String[] mTitles;

        public FragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return CpuControlFragment.newInstance(mTitles[position]);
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
