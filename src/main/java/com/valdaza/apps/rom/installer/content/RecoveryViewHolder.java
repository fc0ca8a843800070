package com.valdaza.apps.rom.installer.content;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon, name and info views of a recovery row, looked up once when
 * RecoveryAdapter.getView inflates the row.
 */
class RecoveryViewHolder {
    final RecoveryAdapter adapter;
    ImageView icon;
    TextView nameView;
    TextView infoView;

    RecoveryViewHolder(RecoveryAdapter adapter) {
        this.adapter = adapter;
    }
}
