/*
 * Holds one row's child views so a recycled row is refilled without lookups; bind shows a report's
 * label, icon and SDK names and gives the icon container a new click listener for that report.
 */
package com.valdaza.apps.ad.blocker.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.ad.blocker.model.AppAdReport;

class ViewHolder {

    LinearLayout iconContainer;
    ImageView icon;
    TextView nameView;
    TextView infoView;

    final AdDetectorAdapter adapter;

    ViewHolder(final AdDetectorAdapter adapter) {
        this.adapter = adapter;
    }

    final void bind(AppAdReport detector) {
        nameView.setText(detector.getLabel());
        icon.setImageDrawable(detector.getIcon());
        infoView.setText(detector.getSdkNames());
        iconContainer.setOnClickListener(new DetectorClickListener(this, detector));
    }
}
