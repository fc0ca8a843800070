/*
 * Refreshes the activity's app panel and scrolls the given view's scroll view back to its top.
 */
package com.valdaza.apps.app.manager.activities;

import android.view.View;
import android.widget.ScrollView;

import com.valdaza.apps.ViewIds;

class AppManagerCloseListener implements com.jeremyfeinstein.slidingmenu.lib.k {
    final AppManagerActivity activity;
    private final View view;

    AppManagerCloseListener(AppManagerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void a() {
        activity.appPanel.refresh();
        // The view must contain scrollView1; if findViewById returns null, fullScroll throws.
        ScrollView sv = (ScrollView) view.findViewById(ViewIds.scrollView1);
        sv.fullScroll(ScrollView.FOCUS_UP);
    }
}
