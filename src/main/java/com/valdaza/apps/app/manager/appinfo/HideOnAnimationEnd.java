/*
 * An animation listener that removes the host's storage progress indicator from the layout once
 * its animation ends. It ignores start and repeat events.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.view.View;
import android.view.animation.Animation;

/*package*/
class HideOnAnimationEnd implements Animation.AnimationListener {
  /*package*/ final AppInfoView host;

  /*package*/ HideOnAnimationEnd(AppInfoView host) {
    this.host = host;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // GONE rather than INVISIBLE, so the indicator no longer takes up layout space.
    host.storageProgress.setVisibility(View.GONE);
  }
}
