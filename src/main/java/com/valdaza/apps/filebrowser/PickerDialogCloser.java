/*
 * Adapts a CustomDialog to the picker's Dismissable close listener, so dismiss() closes the
 * dialog.
 */
package com.valdaza.apps.filebrowser;

import com.valdaza.apps.dialog.CustomDialog;

class PickerDialogCloser implements Dismissable {
    private final CustomDialog dialog;

    PickerDialogCloser(CustomDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
