/*
 * Told an app's new starred state when its row checkbox changes.
 */
package com.valdaza.apps.app.manager.cloudlist;

import com.valdaza.apps.app.manager.cloud.CloudApp;

public interface OnAppCheckedListener {

    void onAppChecked(CloudApp app, boolean checked);

}
