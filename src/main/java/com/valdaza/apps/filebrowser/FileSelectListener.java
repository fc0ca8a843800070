package com.valdaza.apps.filebrowser;

import java.io.File;

/**
 * Interface definition for a callback to be invoked when a file object is
 * selected from a {@link FilePickerView}.
 */
public interface FileSelectListener {

  /**
   * Called when a file object has been selected.
   * 
   * @param parent
   *          The {@link FilePickerView}
   * @param f
   *          The {@link File} that was selected
   */
  void onFileSelected(FilePickerView parent, File f);
}
