package com.valdaza.apps.filebrowser;

import android.view.View;

import java.io.File;

/**
 * Internal class to listen for the path view to be clicked.
 * 
 * @see View.OnClickListener
 */
class PathClickListener implements View.OnClickListener {

  final FilePickerView browser;
  /**
   * The anchor given at construction, not the clicked view.
   */
  private final View view;

  PathClickListener(FilePickerView browser, View anchor) {
    this.browser = browser;
    view = anchor;
  }

  @Override
  public void onClick(View v) {
    // With navigation icons on, a click opens the quick actions; otherwise it jumps to the root.
    if (browser.navigationIcons) browser.populateQuickActions(view);
    else browser.navigateTo(File.separator);
  }
}
