/*
 * Pager adapter that creates one ExplorerFragment for each entry of the activity's folders array,
 * so that array sets both the page count and each page's root folder.
 */
package com.valdaza.apps.goo.im.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class ExplorerPagerAdapter extends FragmentPagerAdapter {

    final GooFileExplorerActivity activity;

    public ExplorerPagerAdapter(GooFileExplorerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return GooFileExplorerActivity.folders.length;
    }

    @Override
    public final Fragment getItem(int index) {
        // The index doubles as the page position, which decides the static slot the fragment
        // fills.
        return ExplorerFragment.newInstance(GooFileExplorerActivity.folders[index], index);
    }
}
