/*
 * Caches the text view of a section header row for reuse by getView.
 */
package com.valdaza.apps.rom.installer.content;

import android.widget.TextView;

class SectionHeaderHolder {
    TextView headerText;
    final BackupListAdapter adapter;

    SectionHeaderHolder(BackupListAdapter adapter) {
        this.adapter = adapter;
    }
}
