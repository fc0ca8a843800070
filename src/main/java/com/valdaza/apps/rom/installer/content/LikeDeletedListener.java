/*
 * Socialize callback for a removed like that mirrors LikeAddedListener: it clears the liked flag,
 * lowers the like count by one, redraws the label and, on API 8 and up, sets the icon to a
 * different fixed tint. Errors are shown in a long toast and leave the state untouched.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.text.CountFormatter;
import com.socialize.error.SocializeException;
import com.socialize.listener.like.LikeDeleteListener;

class LikeDeletedListener extends LikeDeleteListener {

  final SocializeContainer container;

  LikeDeletedListener(SocializeContainer container) {
    this.container = container;
  }

  @Override
  public void onDelete() {
    container.liked = false;
    container.likes--;
    container.likeCount.setText(CountFormatter.format(container.likes));
    ImageView imageView = ((ImageView)container.view.findViewById(ViewIds.iv_socialize_like_icon));
    if (Build.VERSION.SDK_INT >= 8)
      imageView.setColorFilter(0xff0099cc);
  }

  @Override
  public void onError(SocializeException error) {
    Toast.makeText(container.context, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
  }
}
