/*
 * Click handler that opens the Socialize comment screen for the container's entity, with the
 * container's activity as host.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

import com.socialize.CommentUtils;

class CommentClickListener implements View.OnClickListener {

  final SocializeContainer container;

  CommentClickListener(SocializeContainer container) {
    this.container = container;
  }

  @Override
  public void onClick(View v) {
    CommentUtils.showCommentView(container.getActivity(), container.entity,
        false, true);
  }

}
