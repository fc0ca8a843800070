/*
 * Caches a history row's child views so HistoryAdapter.getView can rebind a recycled row without
 * looking them up again. It is stored as the row view's tag.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RowViewHolder {
    ImageView icon;
    RelativeLayout deleteButton;
    ImageView deleteIcon;
    TextView nameView;
    TextView summaryView;
    TextView countView;
    final HistoryAdapter adapter;

    RowViewHolder(HistoryAdapter historyAdapter) {
        this.adapter = historyAdapter;
    }
}
