/*
 * An animation listener that sets the host's screenshots progress indicator to GONE at the end of
 * an animation. It does nothing on start or repeat.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.view.View;
import android.view.animation.Animation;

/*package*/
class HideViewOnAnimationEndListener implements Animation.AnimationListener {
  /*package*/ final MarketDetailsView host;

  /*package*/ HideViewOnAnimationEndListener(MarketDetailsView host) {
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
    host.screenshotsProgress.setVisibility(View.GONE);
  }
}
