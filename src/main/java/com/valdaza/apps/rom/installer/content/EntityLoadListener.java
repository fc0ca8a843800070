/*
 * Socialize callback that fills a SocializeContainer with an entity's like, comment and view
 * counts once it is fetched. It writes them to the count labels, records whether the current user
 * liked it, and then wires the container's click listeners. Errors are ignored, so on failure the
 * labels stay as they were and setupClickListeners is not called.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Build;
import android.widget.ImageView;

import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.text.CountFormatter;
import com.socialize.entity.Entity;
import com.socialize.entity.EntityStats;
import com.socialize.entity.SocializeObject;
import com.socialize.entity.UserEntityStats;
import com.socialize.error.SocializeException;
import com.socialize.listener.entity.EntityGetListener;

class EntityLoadListener extends EntityGetListener {

  final SocializeContainer container;

  EntityLoadListener(SocializeContainer container) {
    this.container = container;
  }

  @Override
  public void onGet(SocializeObject socializeObject) {
    updateStats((Entity) socializeObject);
  }

  @Override
  public void onError(SocializeException error) { }

  public void updateStats(Entity entity) {
    EntityStats stats = entity.getEntityStats();
    container.likes = stats.getLikes();
    container.comments = stats.getComments();
    container.views = stats.getViews();
    // When this container has not yet recorded a view, the count is raised by one locally; for
    // example, 41 stored views show as 42.
    if (!container.viewed)
      container.views++;
    UserEntityStats userStats = entity.getUserEntityStats();

    container.watchCount.setText(CountFormatter.format(container.views));
    container.likeCount.setText(CountFormatter.format(container.likes));
    container.commentCount.setText(CountFormatter.format(container.comments));
    container.liked = userStats.isLiked();
    if (userStats.isLiked()) {
      ImageView imageView = ((ImageView)container.view.findViewById(ViewIds.iv_socialize_like_icon));
      if (Build.VERSION.SDK_INT >= 8)
        imageView.setColorFilter(0xffb20000);
    }

    container.setupClickListeners();
  }
}
