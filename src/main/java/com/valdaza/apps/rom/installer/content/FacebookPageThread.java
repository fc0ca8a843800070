package com.valdaza.apps.rom.installer.content;

import org.json.JSONObject;

import com.valdaza.apps.util.download.HttpUtils;

class FacebookPageThread extends Thread {
  final RomDetailsContent content;
  private final String pageUrl;

  FacebookPageThread(RomDetailsContent content, String pageUrl) {
    this.content = content;
    this.pageUrl = pageUrl;
  }

  public void run() {
    String pageId = null;
    try {
      String json = HttpUtils.fetchUrlText(this.pageUrl.replaceFirst("www.", "graph."));
      pageId = new JSONObject(json).getString("id");
    } catch (Exception e) {
    }
    // Open the page in the Facebook app when its id is known, else the web page.
    String url = this.pageUrl;
    if (pageId != null) {
      url = "fb://page/" + pageId;
    }
    this.content.handler.post(new OpenUrlRunnable2(this, url));
  }
}
