/*
 * Supplies one AdBlockerFragment page per title, using the titles array for the page count, each
 * page's fragment argument and its tab label.
 */
package com.valdaza.apps.ad.blocker.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class TabsPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public TabsPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return AdBlockerFragment.newInstance(titles[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
