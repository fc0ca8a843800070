/*
 * Supplies the swipe pages for the boot animation screen from an array of titles. The page count
 * is the array length, and each position builds a BootAnimationFragment for its title. The same
 * title also labels the page's tab.
 */
package com.valdaza.bootanimations.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdaza.bootanimations.fragment.BootAnimationFragment;

class TitledPagerAdapter extends FragmentPagerAdapter {
    final BootAnimationActivity activity;
    private String[] titles;

    public TitledPagerAdapter(BootAnimationActivity activity, FragmentManager fm, String[] titles) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position, and
        // then reuses that fragment for later visits.
        return BootAnimationFragment.newInstance(titles[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
