/*
 * Reacts to the view pager's page changes by rebuilding the activity's options menu and switching
 * the support action bar to suit the newly selected page.
 */
package com.valdaza.apps.cpu.control.activities;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.valdaza.apps.ResourceIds;

class CpuPageChangeListener implements ViewPager.OnPageChangeListener {

  final CpuControlActivity activity;

  CpuPageChangeListener(CpuControlActivity a) {
    activity = a;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Do nothing
  }

  @Override
  public void onPageSelected(int position) {
    activity.invalidateOptionsMenu();
    // The branch is chosen by the activity's current title, not by the position argument, so that
    // title must already name the selected page. The sysctl and governor controllers come from
    // TweaksFragment's static getters.
    if (CpuControlActivity.getCurrentTitle().equals(activity.getString(ResourceIds.title_sysctl_tweaks))) {
      TweaksFragment.getSysctl().setupNavigation();
    } else if (CpuControlActivity.getCurrentTitle().equals(activity.getString(ResourceIds.title_governor_tweaks))) {
      TweaksFragment.getGovernor().setupActionBar();
    } else {
      // Return to standard mode (without tabs)
      activity.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
      activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
    }
  }
}
