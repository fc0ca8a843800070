/*
 * Callback receiving a dialog plus the caller-chosen request code.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

public interface DialogActionListener {

    public void onDialogAction(DialogInterface dialog, int requestCode);
}
