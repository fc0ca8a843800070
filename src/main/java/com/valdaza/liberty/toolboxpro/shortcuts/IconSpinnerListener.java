/*
 * Keeps a preview ImageView in step with the icon spinner by showing the adapter's drawable for
 * each new selection. When nothing is selected, the last icon stays in the view, because
 * onNothingSelected has an empty body.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class IconSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CommandShortcut activity;

    private final IconSpinnerAdapter iconSpinnerAdapter;
    private final ImageView iconView;

    IconSpinnerListener(CommandShortcut activity, ImageView iconView,
            IconSpinnerAdapter iconSpinnerAdapter) {
        this.activity = activity;
        this.iconView = iconView;
        this.iconSpinnerAdapter = iconSpinnerAdapter;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.iconView.setImageDrawable(this.iconSpinnerAdapter.getIcon(position)); // set icon to	selection
    }

    public void onNothingSelected(AdapterView<?> parent) {}
}
