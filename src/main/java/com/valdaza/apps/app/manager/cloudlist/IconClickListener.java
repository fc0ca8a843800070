/*
 * Forwards taps on a row's icon area to the adapter's OnAppClickListener, if set, with the tapped
 * view and the app bound when this listener was made.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.view.View;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class IconClickListener implements View.OnClickListener {

    private final CloudApp app; final CloudAppAdapter adapter;
    
    IconClickListener(CloudAppAdapter adapter, CloudApp app) {
    	this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null)
            adapter.clickListener.onAppClicked(v, app);
    }

}
