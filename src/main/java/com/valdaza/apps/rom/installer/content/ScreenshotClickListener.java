/*
 * Click handler for a screenshot thumbnail. It opens ScreenshotViewer with all of the ROM's
 * screenshot URLs and the index of the clicked image.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.Intent;
import android.view.View;

import com.valdaza.apps.screenshots.ScreenshotViewer;

class ScreenshotClickListener implements View.OnClickListener {
  final RomDetailsContent content;
  private final int position;

  ScreenshotClickListener(RomDetailsContent content, int position) {
    this.content = content;
    this.position = position;
  }

  public void onClick(View view) {
    Intent intent = new Intent(this.content.getActivity(), ScreenshotViewer.class);
    // The list is turned into a String array, since intent extras accept arrays but not a generic
    // List.
    intent.putExtra("screenshot_urls", (String[]) this.content.romInfo.screenshotUrls.toArray(new String[0]));
    intent.putExtra("screenshot_position", this.position);
    this.content.startActivity(intent);
  }
}
