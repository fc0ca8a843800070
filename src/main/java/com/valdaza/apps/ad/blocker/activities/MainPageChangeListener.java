/*
 * Listens for ViewPager page changes and invalidates the activity's options menu each time a page
 * is selected, so the menu is rebuilt for that page. Scroll events are ignored.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final AdBlockerMainActivity activity;

    MainPageChangeListener(AdBlockerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.invalidateOptionsMenu();
    }
}
