/*
 * Receives taps on an app row's icon area or checkbox when clicks do not toggle selection.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.view.View;

import com.valdaza.apps.app.manager.types.AppInfo;

public interface AppClickListener {

    void onAppClicked(AppListAdapter adapter, View view, AppInfo app);
}
