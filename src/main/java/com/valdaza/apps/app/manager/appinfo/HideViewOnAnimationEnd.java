/*
 * An animation listener that hides the host's screenshots progress indicator when the animation
 * ends. It ignores start and repeat events.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.view.View;
import android.view.animation.Animation;

/*package*/
class HideViewOnAnimationEnd implements Animation.AnimationListener {
  /*package*/ final MarketDetailsView host;

  /*package*/ HideViewOnAnimationEnd(MarketDetailsView host) {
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
    // GONE frees the indicator's space in the layout.
    host.screenshotsProgress.setVisibility(View.GONE);
  }
}
