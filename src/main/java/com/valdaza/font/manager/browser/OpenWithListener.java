/*
 * Handles the open button of the not-a-font dialog: it closes that dialog first, then asks the
 * open-with dialogs to open the clicked file.
 */
package com.valdaza.font.manager.browser;

import android.content.DialogInterface;

import com.valdaza.file.manager.actions.OpenWithDialogs;
import com.valdaza.file.manager.filelist.FileItem;

/**
 * Listener to open the file with a different app.
 */
class OpenWithListener implements DialogInterface.OnClickListener {
  final FontBrowserController controller;
  private final FileItem font;

  OpenWithListener(FontBrowserController controller, FileItem font) {
    this.controller = controller;
    this.font = font;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    new OpenWithDialogs(controller.activity).openFile(font);
  }
}
