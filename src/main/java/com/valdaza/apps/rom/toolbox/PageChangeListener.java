package com.valdaza.apps.rom.toolbox;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {

    final RomToolboxActivity activity;
    PageChangeListener(RomToolboxActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        // This reads the pager's current item, not the position argument. The first tab passes 1
        // to setTouchModeAbove(), like onCreate does, and every other tab passes 0.
        switch (activity.viewPager.getCurrentItem()) {
        case 0:
            activity.getSlidingMenu().setTouchModeAbove(1);
            break;

        default:
            activity.getSlidingMenu().setTouchModeAbove(0);
            break;
        }
    }
}
