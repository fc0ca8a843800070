package com.valdaza.apps.filebrowser;

import android.widget.HorizontalScrollView;

/**
 * Internal class to scroll the path view of the current file to its end.
 * 
 * @see Runnable
 */
class ScrollToEndTask implements Runnable {

  final FilePickerView browser;

  ScrollToEndTask(FilePickerView browser) {
    this.browser = browser;
  }

  @Override
  public void run() {
    // Scrolling fully right keeps the deepest path segment in view.
    browser.navigationScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
  }
}
