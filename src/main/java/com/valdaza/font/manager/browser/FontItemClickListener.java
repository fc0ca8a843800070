/*
 * Decides what a click on a file does: if the file loads as a typeface the controller shows the
 * font action dialog, otherwise the not-a-font dialog with an open option.
 */
package com.valdaza.font.manager.browser;

import android.graphics.Typeface;
import android.view.View;

import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemClickListener;
import com.valdaza.font.manager.actions.FontInstaller;

/**
 * Listener used to handle clicks on file items.
 */
class FontItemClickListener implements OnItemClickListener {
  final FontBrowserController controller;

  FontItemClickListener(FontBrowserController controller) {
    this.controller = controller;
  }

  @Override
  public void onItemClick(View view, FileItem fileItem) {
    // A null typeface is taken to mean the file is not a usable font.
    Typeface tf = FontInstaller.loadTypeface(fileItem.getFile());
    if (tf != null) {
      controller.showPreview(tf, fileItem);
    } else {
      controller.showInvalidFontDialog(fileItem);
    }
  }
}
