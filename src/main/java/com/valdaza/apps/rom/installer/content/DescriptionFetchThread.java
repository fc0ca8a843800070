/*
 * Fetches a ROM's description off the UI thread, then posts a DescriptionUpdater through the
 * content's handler to show it. Text at a URL named by the server is used first, and the
 * manifest's own description otherwise.
 */
package com.valdaza.apps.rom.installer.content;

import android.text.TextUtils;

import com.valdaza.apps.util.download.HttpUtils;

class DescriptionFetchThread extends Thread {
  final RomDetailsContent content;

  DescriptionFetchThread(RomDetailsContent content) {
    this.content = content;
  }

  public void run() {
    // The server answers with the URL of the description; without one the manifest text is used.
    String descriptionUrl = HttpUtils.fetchUrlText(String.format("http://roms.example/android/ROM/manifests/get_description_url.php?id=%s", new Object[]{this.content.romInfo.id}));
    StringBuilder description = new StringBuilder();
    // TextUtils.isEmpty treats both null and "" as no URL, so a failed or empty lookup falls back
    // to the manifest text.
    if (!TextUtils.isEmpty(descriptionUrl)) {
      description.append(HttpUtils.fetchUrlText(descriptionUrl));
    } else {
      description.append(this.content.romInfo.description);
    }
    this.content.handler.post(new DescriptionUpdater(this, description));
  }
}
