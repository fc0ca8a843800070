/*
 * Drives the progress bar of the activity returned by AdBlockerMainActivity.getInstance, which
 * must be non-null: onLoaded shows it, onRefresh hides it.
 */
package com.valdaza.apps.ad.blocker.activities;

import com.valdaza.apps.ad.blocker.dns.LoadCallback;

class FragmentProgressListener implements LoadCallback {

    final AdBlockerFragment fragment;

    FragmentProgressListener(AdBlockerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded() {
        AdBlockerMainActivity.getInstance().setSupportProgressBarVisibility(true);
    }

    @Override
    public void onRefresh() {
        AdBlockerMainActivity.getInstance().setSupportProgressBarVisibility(false);
        // Also asks the framework to rebuild the options menu after a refresh.
        AdBlockerMainActivity.getInstance().invalidateOptionsMenu();
    }
}
