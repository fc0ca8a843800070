/*
 * Handles a tap on a report row's icon by passing the tapped view and that row's report to the
 * shared AdBlockerController, which shows a popup for it.
 */
package com.valdaza.apps.ad.blocker.adapter;

import android.view.View;

import com.valdaza.apps.ad.blocker.dns.AdBlockerController;
import com.valdaza.apps.ad.blocker.model.AppAdReport;

class DetectorClickListener implements View.OnClickListener {

    final ViewHolder holder;
    private final AppAdReport detector;

    DetectorClickListener(ViewHolder holder, AppAdReport detector) {
        this.holder = holder;
        this.detector = detector;
    }

    @Override
    public void onClick(View view) {
        AdBlockerController.getInstance().showPopup(view, detector);
    }
}
