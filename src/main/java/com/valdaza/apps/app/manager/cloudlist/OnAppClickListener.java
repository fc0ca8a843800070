/*
 * Receives the clicked view and app from a row's icon area.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.view.View;

import com.valdaza.apps.app.manager.cloud.CloudApp;

public interface OnAppClickListener {
    
    void onAppClicked(View v, CloudApp app);

}
