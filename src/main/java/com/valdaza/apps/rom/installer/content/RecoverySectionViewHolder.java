/*
 * Holds the header TextView of a section row so RecoveryAdapter.getView can rebind it.
 */
package com.valdaza.apps.rom.installer.content;

import android.widget.TextView;

class RecoverySectionViewHolder {
    final RecoveryAdapter adapter;
    TextView titleView;

    RecoverySectionViewHolder(RecoveryAdapter adapter) {
        this.adapter = adapter;
    }
}
