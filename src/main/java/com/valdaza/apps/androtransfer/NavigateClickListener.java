/*
 * Handles clicks on breadcrumb views. It plays the click sound when the view allows it, then loads
 * the URL that RefreshRunnable stored in the view's tag, where "" means the root list.
 */
package com.valdaza.apps.androtransfer;

import android.view.SoundEffectConstants;
import android.view.View;

final class NavigateClickListener implements View.OnClickListener {
  final TransferListView owner;

  NavigateClickListener(TransferListView transferListView) {
    this.owner = transferListView;
  }

  @Override
  public final void onClick(View view) {
    if (view.isSoundEffectsEnabled()) {
      view.playSoundEffect(SoundEffectConstants.CLICK);
    }
    String targetUrl = (String) view.getTag();
    this.owner.loadUrl(targetUrl);
  }
}
