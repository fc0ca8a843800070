/*
 * Like button handler that toggles the state: it calls unlike when the container is already marked
 * liked, and like otherwise.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

  final SocializeContainer container;

  LikeClickListener(SocializeContainer container) {
    this.container = container;
  }

  @Override
  public void onClick(View v) {
    if (container.liked) {
      container.unlike();
    } else {
      container.like();
    }
  }

}
