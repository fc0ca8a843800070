package com.valdaza.apps.sdboost;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * This {@code Runnable} hides the progress bar shown while
 * SD Card Boost applies the read-ahead value.
 *
 */
class HideProgressTask implements Runnable {
    /**
     * The owner view is reached through the thread rather than being stored here.
     */
    final ReadAheadThread thread;

    HideProgressTask(ReadAheadThread thread) {
        this.thread = thread;
    }

    /**
     * Runs through the main handler. A context of neither Sherlock type leaves the progress bar
     * showing, but the current value is still refreshed.
     */
    @Override
    public void run() {
        // Dismiss the progress bar
        if (thread.owner.context instanceof SherlockActivity)
            ((SherlockActivity) thread.owner.context).setSupportProgressBarVisibility(false);
        else if (thread.owner.context instanceof SherlockFragmentActivity)
            ((SherlockFragmentActivity) thread.owner.context).setSupportProgressBarVisibility(false);

        // Update the current value
        thread.owner.refreshCurrentValue();
    }
}
