/*
 * Callback that receives the picker, the clicked view and the chosen File.
 */
package com.valdaza.apps.dialog;

import android.view.View;

import java.io.File;

public interface OnFileClickListener {
    void onFileClick(FilePicker browser, View view, File file);
}
