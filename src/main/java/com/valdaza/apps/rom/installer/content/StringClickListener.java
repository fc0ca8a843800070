/*
 * Click handler that passes its fixed URL to the content's openUrl.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class StringClickListener implements View.OnClickListener {
  final RomDetailsContent content;
  private final String url;

  StringClickListener(RomDetailsContent content, String url) {
    this.content = content;
    this.url = url;
  }

  public void onClick(View view) {
    this.content.openUrl(this.url);
  }
}
