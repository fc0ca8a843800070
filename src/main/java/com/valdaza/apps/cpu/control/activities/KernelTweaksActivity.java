/*
 * Hosts a swipeable set of kernel tweak pages, with a sliding CPU info panel behind the main
 * content. The pages are chosen at creation: voltage control and sysctl tweaks only when the
 * helpers report support, and governor tweaks always. FragmentAdapter turns each title into a
 * CpuControlFragment. The titles and the current instance are kept in static fields so other code
 * can ask for the visible page position and title. Lifecycle events and menu calls are forwarded
 * to page objects exposed statically by CpuControlFragment, and the action bar navigation is
 * reconfigured on each page change.
 */
package com.valdaza.apps.cpu.control.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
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
import com.valdaza.apps.sysctl.conf.util.SysctlHelper;
import com.valdaza.apps.voltage.control.util.VoltageHelper;
import com.jrummyapps.cpucontrol.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class KernelTweaksActivity extends SlidingFragmentActivity {

  /**
   * Info panel built on the sliding menu's behind view. It is separate from the CpuInfo that
   * CpuControlFragment exposes, and both get lifecycle calls.
   */
  private CpuInfo mCpuInfo;
  private PageIndicator mIndicator;
  private ViewPager mPager;
  private FragmentAdapter mAdapter;
  /**
   * Static, replaced by each onCreate, and not cleared in onDestroy, so getViewPagerTitle can
   * still return a title after the activity is gone.
   */
  private static String[] mTitles;
  /**
   * Points to the most recently created instance. It is set in onCreate and cleared in
   * onDestroy when it still points to the instance being destroyed.
   */
  private static KernelTweaksActivity activity;

  public static KernelTweaksActivity getActivity() {
    return activity;
  }

  /**
   * Returns 0 when no instance exists, in which case getViewPagerTitle falls back to the first
   * title.
   */
  public static int getViewPagerPosition() {
    if (activity != null) {
      return activity.mPager.getCurrentItem();
    }
    return 0;
  }

  /**
   * Returns null only if no onCreate has run yet.
   */
  public static String getViewPagerTitle() {
    if (mTitles != null) {
      return mTitles[getViewPagerPosition()];
    }
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features have to be requested before the content view is set, so these calls come
    // first.
    requestWindowFeature(Window.FEATURE_PROGRESS);
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.simple_titles);
    setSupportProgressBarVisibility(false);
    // Page order is voltage, sysctl, then governor. For example, a device supporting only sysctl
    // gets [sysctl tweaks, governor tweaks].
    List<String> titles = new ArrayList<>();
    if (VoltageHelper.isVoltagesSupported()) {
      titles.add(getString(R.string.title_voltage_control));
    }
    if (SysctlHelper.isSysctlSupported()) {
      titles.add(getString(R.string.title_sysctl_tweaks));
    }
    titles.add(getString(R.string.title_governor_tweaks));
    // One inflated layout serves both as the sliding menu's behind view and as the container that
    // CpuInfo fills.
    View menu = View.inflate(this, R.layout.cpu_info, null);
    setBehindContentView(menu);
    setSlidingActionBarEnabled(true);
    // SlidingMenu
    SlidingMenu sm = getSlidingMenu();
    sm.setShadowWidthRes(R.dimen.shadow_width);
    sm.setShadowDrawable(R.drawable.shadow);
    sm.setBehindOffsetRes(R.dimen.actionbar_home_width);
    sm.setBehindScrollScale(0.25f);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // CPU Info Menu
    mCpuInfo = new CpuInfo(this, (ViewGroup) menu);
    mCpuInfo.loadInfo();
    // The static titles and instance are published before the adapter and pager are wired, so the
    // static getters work once pages start being created.
    mTitles = titles.toArray(new String[0]);
    activity = this;
    mAdapter = new FragmentAdapter(getSupportFragmentManager(), mTitles);
    mPager = (ViewPager) findViewById(R.id.pager);
    mPager.setAdapter(mAdapter);
    final TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.indicator);
    indicator.setViewPager(mPager);
    indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
    mIndicator = indicator;
    mIndicator.setOnPageChangeListener(mPageChangeListener);
    // Keeps two pages on each side alive, so with at most three pages every page stays created.
    mPager.setOffscreenPageLimit(2);
    // After 500 ms, runs the same menu and navigation setup that onPageSelected does, for the
    // initial page. Any exception is swallowed, leaving the action bar unchanged.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          invalidateOptionsMenu();
          if (getViewPagerTitle().equals(getString(R.string.title_sysctl_tweaks))) {
            CpuControlFragment.getSysctlTweaks().setNavigationList();
          } else if (getViewPagerTitle().equals(getString(R.string.title_governor_tweaks))) {
            CpuControlFragment.getScalingGovernorTweaks().setNavigationList();
          } else {
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
          }
        } catch (Exception ignored) {
        }
      }
    }, 500);
  }

  /**
   * Forwards to the CpuInfo exposed by CpuControlFragment, and does nothing when there is none.
   */
  public void exitSlider(View view) {
    CpuInfo cpuInfo = CpuControlFragment.getCpuInfo();
    if (cpuInfo != null)
      cpuInfo.exitSlider(view);
  }

  /**
   * Resumes the page objects from CpuControlFragment as well as this activity's own panel. Each is
   * null-checked first.
   */
  @Override
  public void onResume() {
    super.onResume();
    CpuSliders sliders = CpuControlFragment.getCpuSliders();
    if (sliders != null) {
      sliders.onResume();
    }

    final CpuInfo cpuInfo = CpuControlFragment.getCpuInfo();
    if (cpuInfo != null) {
      cpuInfo.onResume();
    }

    if (mCpuInfo != null) {
      mCpuInfo.onResume();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the static reference only if it still points to this instance, so a newer instance
    // that has already registered is kept.
    if (activity == this) {
      activity = null;
    }
    // Any exception ends teardown silently and skips the remaining steps inside the try.
    try {
      if (mCpuInfo != null) {
        mCpuInfo.onDestroy();
      }

      CpuSliders sliders = CpuControlFragment.getCpuSliders();
      if (sliders != null) {
        sliders.onDestroy();
      }

      final CpuInfo cpuInfo = CpuControlFragment.getCpuInfo();
      if (cpuInfo != null) {
        cpuInfo.onDestroy();
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    try {
      CpuSliders sliders = CpuControlFragment.getCpuSliders();
      if (sliders != null) {
        sliders.onPause();
      }

      final CpuInfo cpuInfo = CpuControlFragment.getCpuInfo();
      if (cpuInfo != null) {
        cpuInfo.onPuase();
      }

      if (mCpuInfo != null) {
        mCpuInfo.onPuase();
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Chooses the page object to fill the menu by comparing the current page title with string
   * resources. Exceptions, such as a page object that is not available, are swallowed so the
   * superclass still builds the menu.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    try {
      final String title = mTitles[mPager.getCurrentItem()];
      if (title.equals(getString(R.string.title_cpu_sliders))) {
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

  /**
   * Home toggles the sliding menu. Otherwise the current page's object handles the item first, and
   * the call falls through to the superclass when that object returns false.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final String title = mTitles[mPager.getCurrentItem()];
    if (item.getItemId() == android.R.id.home) {
      toggle();
    } else if (title.equals(getString(R.string.title_cpu_sliders))) {
      if (CpuControlFragment.getCpuSliders().onOptionsItemSelected(item)) {
        return true;
      }
    } else if (title.equals(getString(R.string.title_cpu_profiles))) {
      if (CpuControlFragment.getCpuProfiles().onOptionsItemSelected(item)) {
        return true;
      }
    } else if (title.equals(getString(R.string.title_voltage_control))) {
      if (CpuControlFragment.getVoltageControl().onOptionsItemSelected(item)) {
        return true;
      }
    } else if (title.equals(getString(R.string.title_sysctl_tweaks))) {
      if (CpuControlFragment.getSysctlTweaks().onOptionsItemSelected(item)) {
        return true;
      }
    } else if (title.equals(getString(R.string.title_cpu_info))) {
      if (CpuControlFragment.getCpuInfo().onOptionsItemSelected(item)) {
        return true;
      }
    } else if (title.equals(getString(R.string.title_benchmark))) {
      if (CpuControlFragment.getBenchmark().onOptionsItemSelected(item)) {
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The fragment for each position is created from its title, and the count and page labels come
   * from the same array, so all three stay consistent.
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

  /**
   * On each page selection the menu is rebuilt. The sysctl and governor pages install their own
   * navigation lists, and every other page restores standard navigation with the title shown.
   */
  private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      invalidateOptionsMenu();
      if (getViewPagerTitle().equals(getString(R.string.title_sysctl_tweaks))) {
        CpuControlFragment.getSysctlTweaks().setNavigationList();
      } else if (getViewPagerTitle().equals(getString(R.string.title_governor_tweaks))) {
        CpuControlFragment.getScalingGovernorTweaks().setNavigationList();
      } else {
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

  };


  /**
   * Reports each touch to DetectTouchUtils before normal dispatch and returns the superclass
   * result unchanged.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", event);
    return super.dispatchTouchEvent(event);
  }

}
