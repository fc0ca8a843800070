/*
 * Links blocker loading callbacks to the main activity's progress bar. onLoaded shows the bar;
 * onRefreshed hides it and invalidates the options menu. The activity is reached through the
 * static getInstance, not the stored fragment.
 */
package com.valdaza.apps.ad.blocker.activities;

import com.valdaza.apps.ad.blocker.ui.BlockerCallback;

final class MainProgressListener implements BlockerCallback {

    final AdBlockerFragment fragment;

    MainProgressListener(AdBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded() {
        AdBlockerMainActivity.getInstance().setSupportProgressBarVisibility(true);
    }

    @Override
    public final void onRefreshed() {
        AdBlockerMainActivity.getInstance().setSupportProgressBarVisibility(false);
        AdBlockerMainActivity.getInstance().invalidateOptionsMenu();
    }
}
