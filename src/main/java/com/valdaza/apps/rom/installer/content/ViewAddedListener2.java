/*
 * Socialize callback for a recorded view that sets the container's viewed flag on success, which
 * stops EntityLoadListener from adding one to the view count; errors are ignored.
 */
package com.valdaza.apps.rom.installer.content;

import com.socialize.entity.SocializeObject;
import com.socialize.entity.View;
import com.socialize.error.SocializeException;
import com.socialize.listener.view.ViewAddListener;

class ViewAddedListener2 extends ViewAddListener {

  final SocializeContainer container;

  ViewAddedListener2(SocializeContainer container) {
    this.container = container;
  }

  @Override
  public void onCreate(SocializeObject socializeObject) {
    handleView((View)socializeObject);
  }

  @Override
  public void onError(SocializeException error) {}

  public void handleView(View view) {
    container.viewed = true;
  }
}
