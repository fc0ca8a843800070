package com.valdaza.apps.app.manager.display;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.cloud.CloudApp;

/**
 * Caches one row's child views in its tag. It also holds the adapter, so loaders can reach its
 * context and icon map.
 */
final class ViewHolder {
    final CloudAppAdapter adapter;
    // The app this row is bound to now, so a late icon load can tell if the row still shows it.
    CloudApp app;

    RelativeLayout container;
    ImageView iconView;
    TextView nameView;
    TextView packageView;
    TextView sizeView;
    TextView dateView;
    CheckBox checkBox;

    ViewHolder(CloudAppAdapter adapter) {
        this.adapter = adapter;
    }
}
