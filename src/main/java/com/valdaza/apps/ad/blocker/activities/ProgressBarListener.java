/*
 * Shows the activity's support progress bar on onLoaded and hides it on onRefreshed, so the bar
 * stays visible between those two callbacks.
 */
package com.valdaza.apps.ad.blocker.activities;

import com.valdaza.apps.ad.blocker.ui.BlockerCallback;

final class ProgressBarListener implements BlockerCallback {

    final AdBlockerActivity activity;

    ProgressBarListener(AdBlockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        activity.setSupportProgressBarVisibility(true);
    }

    @Override
    public final void onRefreshed() {
        activity.setSupportProgressBarVisibility(false);
    }
}
