/*
 * Forwards load callbacks to the held AdBlockerActivity's progress bar, showing it when onLoaded
 * fires and hiding it when onRefresh fires.
 */
package com.valdaza.apps.ad.blocker.activities;

import com.valdaza.apps.ad.blocker.dns.LoadCallback;

class ActivityProgressListener implements LoadCallback {

    final AdBlockerActivity activity;

    ActivityProgressListener(AdBlockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.setSupportProgressBarVisibility(true);
    }

    @Override
    public void onRefresh() {
        activity.setSupportProgressBarVisibility(false);
    }
}
