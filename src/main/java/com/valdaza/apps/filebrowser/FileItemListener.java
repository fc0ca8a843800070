package com.valdaza.apps.filebrowser;

import android.view.View;

import com.valdaza.apps.root.file.FileInfo;

/**
 * Interface definition for a callback to be invoked when a file item is
 * touched.
 */
public interface FileItemListener {

  /**
   * Called when a file item is touched.
   * 
   * @param parent
   *          The {@link FilePickerView}
   * @param view
   *          The file item view that was touched
   * @param f
   *          The {@link FileInfo} that was touched
   */
  void onFileAction(FilePickerView parent, View view, FileInfo f);
}
