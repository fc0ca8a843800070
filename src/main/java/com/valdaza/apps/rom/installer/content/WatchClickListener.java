/*
 * Click handler bound to a SocializeContainer; its click callback runs no code.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class WatchClickListener implements View.OnClickListener {

  final SocializeContainer container;

  WatchClickListener(SocializeContainer container) {
    this.container = container;
  }

  @Override
  public void onClick(View v) {
  }

}
