/*
 * Holds the icon, name, info and optional premium views of a row, looked up once when
 * RomListAdapter.getView inflates it.
 */
package com.valdaza.apps.rom.installer.content;

import android.widget.ImageView;
import android.widget.TextView;

class RomViewHolder {
    final RomListAdapter adapter;
    ImageView icon;
    TextView nameView;
    TextView infoView;
    TextView premiumIndicator;

    RomViewHolder(RomListAdapter adapter) {
        this.adapter = adapter;
    }
}
