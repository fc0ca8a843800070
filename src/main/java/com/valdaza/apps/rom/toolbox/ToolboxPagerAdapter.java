/*
 * Pager adapter that builds one tab fragment per title, with the page count and page titles read
 * from the same array.
 */
package com.valdaza.apps.rom.toolbox;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class ToolboxPagerAdapter extends FragmentPagerAdapter {

    private String titles[];
    final RomToolboxActivity activity;
    
    public ToolboxPagerAdapter(RomToolboxActivity activity, FragmentManager fm, String titles[]) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
    }
 
    @Override
    public final int getCount() {
        return titles.length;
    }

    /**
     * Each new fragment gets a fresh callback bound to this adapter, so its view reaches the
     * activity's pager under the same position.
     */
    @Override
    public final Fragment getItem(int position) {
        return ToolboxTabFragment.newInstance(new TabViewCallback(this), titles[position], position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
