/*
 * Handles a tap on one batch option row. It marks that row selected and tints its icon, then
 * clears and whitens every other row in activity.optionRows. It then applies the option's colors,
 * refreshes the activity's selection and stores the option number as the last choice.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.valdaza.apps.ViewIds;

class BatchOptionClickListener implements View.OnClickListener {

    final BatchActivity activity;

    private final View selectedView;

    private final ImageView selectedIcon;

    private final int[] colors;

    private final int option;

    BatchOptionClickListener(BatchActivity activity, View selectedView, ImageView selectedIcon,
                             int[] colors, int option) {
        this.activity = activity;
        this.selectedView = selectedView;
        this.selectedIcon = selectedIcon;
        this.colors = colors;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        selectedView.setSelected(true);

        // Color filters are applied only on API level 8 and up; on older levels the row still
        // changes its selected state.
        if (Build.VERSION.SDK_INT >= 8) {
            selectedIcon.setColorFilter(0xff0099cc);
        }

        for (View row : activity.optionRows) {
            // The identity check keeps the row just selected from being reset along with the rest.
            if (row != selectedView) {
                row.setSelected(false);

                if (Build.VERSION.SDK_INT >= 8) {
                    ((ImageView) row.findViewById(ViewIds.icon)).setColorFilter(0xffffffff);
                }
            }
        }

        if (activity.optionsController != null) {
            activity.optionsController.applyColors(colors);
        }

        activity.refreshSelection();
        // Saved under a fixed key, so the last chosen option can be read back later.
        activity.prefs.putIntPref("last_selected_batch_option", option);
    }
}
