/*
 * Keeps a grid row's icon and name views so recycled rows skip repeated lookups.
 */
package com.valdaza.apps.app.manager.activities;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView name;

    final ExitListener adapter;

    ViewHolder(ExitListener adapter) {
        this.adapter = adapter;
    }
}
