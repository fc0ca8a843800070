/*
 * A click listener that opens the host's shared screenshot intent at the clicked image. It
 * rebuilds the URL array from the host's current screenshot list on every click.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.view.View;

/*package*/
class ScreenshotListClickListener implements View.OnClickListener {
  /*package*/ final MarketDetailsView host;
  private final String screenshotUrl;

  /*package*/ ScreenshotListClickListener(MarketDetailsView host, String screenshotUrl) {
    this.host = host;
    this.screenshotUrl = screenshotUrl;
  }

  @Override
  public void onClick(View v) {
    // Position stays 0 when the URL is not in the list.
    int position = 0;
    String[] screenshotUrls = new String[host.screenshotNames.size()];
    for (int i = 0; i < host.screenshotNames.size(); i++) {
      screenshotUrls[i] = host.screenshotNames.get(i);
      // The loop does not stop at a match, so with duplicates the last one wins. For example, [a,
      // b, a] with "a" gives position 2.
      if (screenshotUrls[i].equals(screenshotUrl)) {
        position = i;
      }
    }
    // The host's intent is shared, so each click overwrites the extras left by the previous click.
    host.screenshotIntent.putExtra("screenshot_urls", screenshotUrls);
    host.screenshotIntent.putExtra("screenshot_position", position);
    host.context.startActivity(host.screenshotIntent);
  }
}
