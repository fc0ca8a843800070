/*
 * Pager adapter built from a title array. The page count is the array length, and each position
 * creates an AdBlockerFragment from the title at that index and uses the same string as the page
 * title. A position outside the array throws ArrayIndexOutOfBoundsException.
 */
package com.valdaza.apps.ad.blocker.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

final class TitlePagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public TitlePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final Fragment getItem(int position) {
        return AdBlockerFragment.newInstance(titles[position]);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
