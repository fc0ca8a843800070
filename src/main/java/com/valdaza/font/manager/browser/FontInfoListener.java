/*
 * Opens the file context menu for a long-clicked item, built against the controller's browser so
 * the menu's actions apply to that listing.
 */
package com.valdaza.font.manager.browser;

import android.view.View;

import com.valdaza.file.manager.actions.FileContextMenu;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemLongClickListener;

/**
 * Listener used to show the context menu on long-clicks on file items.
 */
class FontInfoListener implements OnItemLongClickListener {
  final FontBrowserController controller;

  FontInfoListener(FontBrowserController controller) {
    this.controller = controller;
  }

  @Override
  public void onItemLongClick(View view, FileItem fileItem) {
    FileContextMenu menu;
    // The controller creates its browser in show(), so this relies on show() having run first.
    menu = new FileContextMenu(controller.browser, fileItem);
    menu.createDialog().show();
  }
}
