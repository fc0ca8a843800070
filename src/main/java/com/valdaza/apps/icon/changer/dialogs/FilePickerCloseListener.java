/*
 * Exit handler for the theme file picker. When the file browser signals exit, it dismisses the
 * dialog that contains the browser.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.app.Dialog;

import com.valdaza.file.manager.filelist.DialogButtonListener;

class FilePickerCloseListener implements DialogButtonListener {
    final ThemeFilePickerDialog owner;
    private final Dialog dialog;

    FilePickerCloseListener(ThemeFilePickerDialog thiz, Dialog container) { owner = thiz; this.dialog = container;}
    @Override
    public void onConfirm() { dialog.dismiss();}
}
