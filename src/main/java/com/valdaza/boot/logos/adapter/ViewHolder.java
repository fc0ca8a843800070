/*
 * Holds one grid cell's views and fills them from a logo map, loading the icon through the
 * adapter's shared image loader.
 */
package com.valdaza.boot.logos.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

final class ViewHolder {
  final IconGridAdapter adapter;
  LinearLayout container;
  ImageView icon;
  TextView title;

  ViewHolder(IconGridAdapter adapter) {
    this.adapter = adapter;
  }

  public final void bind(HashMap boot_logo) {
    String iconUrl = (String) boot_logo.get("icon");
    String titleString = (String) boot_logo.get("title");
    title.setText(titleString);
    // Long titles scroll as a marquee
    if (titleString.length() >= 12) {
      // Selecting the TextView lets marquee ellipsizing scroll. A 12-character title qualifies; an
      // 11-character one does not.
      title.setSelected(true);
    }
    adapter.imageLoader.displayImage(iconUrl, icon, adapter.imageOptions, new IconLoadListener(this));
  }
}
