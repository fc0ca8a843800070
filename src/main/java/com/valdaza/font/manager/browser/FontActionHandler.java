/*
 * Carries out the action picked from a font's action menu: preview shows the font in the preview
 * panel, install hands it to a new installer built on the controller's activity, and send shares
 * the font's file through a send task built from its path.
 */
package com.valdaza.font.manager.browser;

import com.valdaza.file.manager.dialogs.SendFileTask;
import com.valdaza.font.manager.actions.FontAction;
import com.valdaza.font.manager.actions.FontActionListener;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.model.FontInfo;

import java.io.File;

/**
 * Listener used to process actions taken by the user when displaying the font action menu.
 */
class FontActionHandler implements FontActionListener {
  final FontBrowserController controller;

  FontActionHandler(FontBrowserController controller) {
    this.controller = controller;
  }

  @Override
  public void onAction(FontAction action, FontInfo font) {
    // Any action other than these three is ignored.
    switch (action) {
      case Preview:
        FontPreviewPanel.showInPreview(controller.activity, font);
        break;
      case Install:
        new FontInstaller(controller.activity).installFont(font);
        break;
      case Send:
        new SendFileTask(controller.activity, new File(font.getPath())).send();
      default:
        break;
    }
  }
}
