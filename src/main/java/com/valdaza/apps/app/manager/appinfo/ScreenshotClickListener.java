/*
 * A click listener that opens ScreenshotViewer from a fixed URL array and start index given at
 * construction.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.content.Intent;
import android.view.View;

import com.valdaza.apps.screenshots.ScreenshotViewer;

/*package*/
class ScreenshotClickListener implements View.OnClickListener {
  /*package*/ final MarketDetailsView host;
  private final String[] screenshotUrls;
  private final int position;

  /*package*/ ScreenshotClickListener(MarketDetailsView host, String[] screenshotUrls, int position) {
    this.host = host;
    this.screenshotUrls = screenshotUrls;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Each click builds a new intent, so the array and position never change between clicks.
    Intent intent = new Intent(host.context, ScreenshotViewer.class);
    intent.putExtra("screenshot_urls", screenshotUrls);
    intent.putExtra("screenshot_position", position);
    host.context.startActivity(intent);
  }
}
