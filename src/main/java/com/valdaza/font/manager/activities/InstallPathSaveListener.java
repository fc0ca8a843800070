/*
 * Saves the folder currently open in the file browser as the install path when the dialog button
 * is clicked, then closes the dialog.
 */
package com.valdaza.font.manager.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.file.manager.filelist.FileBrowser;

/**
 * Listener to save the install path.
 */
class InstallPathSaveListener implements DialogInterface.OnClickListener {
  final InstallPathPicker picker;
  private final FileBrowser fileItem;
  private final SharedPreferences preferences;

  InstallPathSaveListener(InstallPathPicker picker, FileBrowser fileItem,
                          SharedPreferences preferences) {
    this.picker = picker;
    this.fileItem = fileItem;
    this.preferences = preferences;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String path = fileItem.currentPath;
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("fi_install_path", path);
    // commit writes synchronously, so the path is stored under fi_install_path before the dialog
    // is dismissed and any later read sees it.
    editor.commit();
    dialog.dismiss();
  }
}
