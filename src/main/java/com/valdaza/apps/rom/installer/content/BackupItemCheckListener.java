/*
 * Records each checkbox toggle of a multi-choice dialog into the array given at construction. The
 * array is written in place, so the caller sees the flags through its own reference.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class BackupItemCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    private final boolean[] checked;
    final BackupList list;

    BackupItemCheckListener(BackupList bklist, boolean[] checked) {
        this.list = bklist;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.checked[which] = isChecked;
    }
}
