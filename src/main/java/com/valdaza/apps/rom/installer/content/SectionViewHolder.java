/*
 * Holds the header TextView of a section row so RomListAdapter.getView can rebind it.
 */
package com.valdaza.apps.rom.installer.content;

import android.widget.TextView;

class SectionViewHolder {
    final RomListAdapter adapter;
    TextView titleView;

    SectionViewHolder(RomListAdapter adapter) {
        this.adapter = adapter;
    }
}
