/*
 * Forwards each tab view a fragment creates to the activity's view pager, which records the view
 * against its page position.
 */
package com.valdaza.apps.rom.toolbox;

import android.view.View;

final class TabViewCallback implements TabViewListener {

    final ToolboxPagerAdapter adapter;
    TabViewCallback(ToolboxPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onTabViewCreated(View view, int position) {
        adapter.activity.viewPager.setObjectForPosition(view, position);
    }
}
