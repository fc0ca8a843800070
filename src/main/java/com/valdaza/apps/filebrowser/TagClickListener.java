/*
 * Navigates the picker to the folder stored as a String tag on a clicked path segment, playing the
 * click sound when enabled.
 */
package com.valdaza.apps.filebrowser;

import android.text.TextUtils;
import android.view.SoundEffectConstants;
import android.view.View;

import java.io.File;

/**
 * Internal class to listen for the path tag views to be clicked.
 * 
 * @see View.OnClickListener
 */
class TagClickListener implements View.OnClickListener {

  final FilePickerView browser;

  TagClickListener(FilePickerView browser) {
    this.browser = browser;
  }

  @Override
  public void onClick(View view) {
    if (view.isSoundEffectsEnabled()) {
      view.playSoundEffect(SoundEffectConstants.CLICK);
    }
    String click = (String) view.getTag();
    // An untagged segment stands for the file system root.
    if (click == null) click = File.separator;
    // Both sides are compared as absolute paths; for example, clicking the segment tagged with the
    // folder already shown does nothing, so the list is not reloaded.
    if (!TextUtils.equals(browser.currentDir.getAbsolutePath(), new File(click).getAbsolutePath())) {
      browser.navigateTo(click);
    }
  }
}
