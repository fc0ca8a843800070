/*
 * Rebuilds the setting rows on the UI thread from the shared static list. It clears the container
 * and shows it, and hides the progress area. Each setting whose name contains the current filter
 * then gets an inflated row, has its display value reset to its current value, and is wired by the
 * panel's setup method for its type, followed by a one-dp divider. Because display values are
 * reset here, running this task also discards unapplied edits, which is how the reset-all menu
 * item works.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.ColorResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.sysctl.conf.model.SysctlSetting;
import com.valdaza.apps.views.ViewContextHelper;

class RebuildViewsTask implements Runnable {
    final SysctlPanel owner;

    RebuildViewsTask(SysctlPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        LayoutInflater li = (LayoutInflater) SysctlPanel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int holoColor = SysctlPanel.context.getResources().getColor(ColorResources.holo);

        // Clearing first keeps repeated rebuilds from stacking duplicate rows.
        owner.tweaksLayout.removeAllViews();
        if (owner.tweaksLayout.getVisibility() != View.VISIBLE) {
            owner.tweaksLayout.setVisibility(View.VISIBLE);
        }
        if (owner.progressLayout.getVisibility() == View.VISIBLE) {
            owner.progressLayout.setVisibility(View.GONE);
        }

        // This is one dp converted to pixels, and every divider shares the same params object.
        final int dividerPx = (int) ViewContextHelper.dpToPx(1,
                SysctlPanel.context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dividerPx);

        for (SysctlSetting tweak : SysctlPanel.tweaks) {
            // A row is inflated for every setting, even one the filter then skips. Because
            // attachToRoot is false, only matching rows are added below.
            final View v = li.inflate(LayoutIds.sysctl_item, owner.tweaksLayout, false);
            final TextView key = (TextView) v.findViewById(ViewIds.sysctl_key);
            final TextView desc = (TextView) v.findViewById(ViewIds.sysctl_desc);
            // Only tweaks matching the selected prefix are shown
            if (tweak.getName().contains(owner.filter)) {
                // Resetting before the widget setup means every freshly built row starts out
                // unmodified.
                tweak.setDisplayValue(tweak.getCurrentValue());
                key.setText(tweak.getName());
                final int labelResId = tweak.getLabelResId();
                // A label id of -1 means the setting has no label resource, so its path is shown
                // instead.
                if (labelResId == -1)
                    desc.setText(tweak.getPath());
                else
                    desc.setText(labelResId);
                switch (tweak.getType()) {
                    case SeekBar:
                        owner.setupSeekBar(tweak, v);
                        break;
                    case CheckBox:
                        owner.setupCheckBox(tweak, v);
                        break;
                    case EditText:
                        owner.setupEditText(tweak, v);
                        break;
                }

                ImageView divider = new ImageView(SysctlPanel.context);
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundColor(holoColor);

                owner.tweaksLayout.addView(v);
                owner.tweaksLayout.addView(divider);
            }
        }
    }
}
