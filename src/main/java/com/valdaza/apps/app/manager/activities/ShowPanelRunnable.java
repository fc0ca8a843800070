/*
 * Runnable that first refreshes the batch activity's selection and only then makes the given panel
 * visible.
 */
package com.valdaza.apps.app.manager.activities;

import android.view.View;
import android.view.ViewGroup;

class ShowPanelRunnable implements Runnable {

    final BatchActivity activity;

    private final ViewGroup panel;

    ShowPanelRunnable(BatchActivity activity, ViewGroup panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void run() {
        activity.refreshSelection();
        panel.setVisibility(View.VISIBLE);
    }
}
