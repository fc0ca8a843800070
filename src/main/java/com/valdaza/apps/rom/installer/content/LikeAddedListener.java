/*
 * Socialize callback for a new like. On success it marks the container as liked, raises the like
 * count by one, redraws its label and tints the like icon; on failure it shows the error message
 * in a long toast.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.text.CountFormatter;
import com.socialize.entity.Like;
import com.socialize.entity.SocializeObject;
import com.socialize.error.SocializeException;
import com.socialize.listener.like.LikeAddListener;

class LikeAddedListener extends LikeAddListener {

  final SocializeContainer container;

  LikeAddedListener(SocializeContainer container) {
    this.container = container;
  }

  @Override
  public void onCreate(SocializeObject socializeObject) {
    handleLike((Like) socializeObject);
  }

  @Override
  public void onError(SocializeException error) {
    Toast.makeText(container.context, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
  }

  public void handleLike(Like like) {
    container.liked = true;
    container.likes++;
    container.likeCount.setText(CountFormatter.format(container.likes));

    ImageView imageView = ((ImageView)container.view.findViewById(ViewIds.iv_socialize_like_icon));
    // The tint is applied only when the device reports API level 8 or higher; below that the icon
    // stays untinted.
    if (Build.VERSION.SDK_INT >= 8)
      imageView.setColorFilter(0xffb20000);
  }
}
