/*
 * Holds one list row's child views so a recycled row can be refilled without looking them up
 * again; the adapter fills these fields after construction.
 */
package com.valdaza.apps.gooim;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final FileListAdapter adapter;
    ImageView icon;
    TextView name;
    TextView date;
    TextView info;
    
    ViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }

}
