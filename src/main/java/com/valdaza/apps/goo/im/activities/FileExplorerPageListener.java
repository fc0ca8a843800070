/*
 * Page change listener that switches the action bar subtitle to match the page now shown.
 */
package com.valdaza.apps.goo.im.activities;

import android.support.v4.view.ViewPager;

import com.valdaza.apps.StringIds;

final class FileExplorerPageListener implements ViewPager.OnPageChangeListener {

    final GooFileExplorerActivity activity;

    FileExplorerPageListener(GooFileExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    };

    @Override
    public final void onPageSelected(int position) {
        // Reads the pager's current item rather than the position argument; page 0 gets the device
        // files subtitle and every other page the all files subtitle, the same rule onCreate
        // starts with.
        if (activity.viewPager.getCurrentItem() == 0) activity.getSupportActionBar().setSubtitle(
                activity.getString(StringIds.deviceFilesSubtitle));
        else activity.getSupportActionBar().setSubtitle(activity.getString(StringIds.allFilesSubtitle));
    }
}
