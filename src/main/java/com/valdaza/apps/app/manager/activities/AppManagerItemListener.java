/*
 * Passes each view an AppListTab creates to the activity's view pager, together with that page's
 * position.
 */
package com.valdaza.apps.app.manager.activities;

import android.view.View;

import com.valdaza.apps.app.manager.dialog.TabViewListener;

class AppManagerItemListener implements TabViewListener {
	final AppManagerPagerAdapter adapter;

    AppManagerItemListener(AppManagerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewCreated(View v, int position) {
        adapter.activity.viewPager.setViewForPosition(v, position);
    }
}
