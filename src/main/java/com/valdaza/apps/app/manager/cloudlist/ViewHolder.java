package com.valdaza.apps.app.manager.cloudlist;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.app.manager.cloud.CloudApp;

/**
 * Cached row views for one recycled list item, plus the adapter that holds the icon state map.
 */
class ViewHolder {
    
    final CloudAppAdapter adapter;

    TextView name;
    TextView version;
    TextView lastModified;
    TextView size;
    RelativeLayout iconPlaceholder;
    ImageView icon;
    CheckBox checkBox;
    // The app this row is bound to now, so a late icon load can tell if the row still shows it.
    CloudApp app;
    
    ViewHolder(CloudAppAdapter adapter) {
        this.adapter = adapter;
    }
    
    // Shows the cached icon, or the default icon while loading it in the background
    void bindIcon(CloudApp app) {
        this.app = app;
        // An entry means a load was already started, and only true is ever stored. So only a
        // missing entry starts a thread.
        Object iconLoaded = adapter.checkedStates.get(app.packageName);
        if (iconLoaded != null && (Boolean)iconLoaded) {
            // A finished load may still have no icon, so the default icon is shown.
            if (app.icon != null)
                icon.setImageDrawable(app.icon);
            else
                icon.setImageResource(DrawableResources.sym_def_app_icon);
        } else {
            icon.setImageResource(DrawableResources.sym_def_app_icon);
            new IconLoader(this, app).start();
        }
    }
}
