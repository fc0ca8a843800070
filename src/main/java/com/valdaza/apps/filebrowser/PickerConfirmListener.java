/*
 * Dialog button handler for folder mode: passes the folder on screen, currentDir, to the
 * FileSelectListener and only then dismisses the dialog.
 */
package com.valdaza.apps.filebrowser;

import android.content.DialogInterface;

class PickerConfirmListener implements DialogInterface.OnClickListener {
    private final FileSelectListener listener;
    private final FilePickerView picker;

    PickerConfirmListener(FileSelectListener listener, FilePickerView picker) {
        this.listener = listener;
        this.picker = picker;
    }

    public void onClick(DialogInterface dialog, int which) {
        listener.onFileSelected(picker, picker.currentDir);
        dialog.dismiss();
    }
}
