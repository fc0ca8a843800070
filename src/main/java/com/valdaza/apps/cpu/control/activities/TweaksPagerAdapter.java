/*
 * Feeds the view pager one TweaksFragment per title, in array order, using the same string both as
 * the page title and as the fragment's selector.
 */
package com.valdaza.apps.cpu.control.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TweaksPagerAdapter extends FragmentPagerAdapter {

  private String[] titles;
  
  public TweaksPagerAdapter(FragmentManager fm, String[] titles) {
    super(fm);
    this.titles = titles;
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public Fragment getItem(int position) {
    // Each call builds a new fragment; FragmentPagerAdapter reuses fragments it has already added
    // instead of calling this again.
    return TweaksFragment.newInstance(titles[position]);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }
}
