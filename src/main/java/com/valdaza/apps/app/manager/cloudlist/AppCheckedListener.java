/*
 * Bound to one row's checkbox for one app: stores the new check state in app.starred, then passes
 * that value to the adapter's OnAppCheckedListener if one is set.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class AppCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final CloudApp app;
    final CloudAppAdapter adapter;

    AppCheckedListener(CloudAppAdapter adapter, CloudApp app) {
        this.app = app;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        app.starred = isChecked;
        if (adapter.checkedListener != null)
            adapter.checkedListener.onAppChecked(app, app.starred);
    }

}
