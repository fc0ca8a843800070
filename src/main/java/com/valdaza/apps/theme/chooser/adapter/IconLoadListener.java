package com.valdaza.apps.theme.chooser.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.g.a.b.a.a_2;
import com.g.a.b.a.d;
import com.valdaza.apps.theme.chooser.model.Theme;

class IconLoadListener implements d {
  final ViewHolder holder;
  private final Theme theme;

  IconLoadListener(ViewHolder holder, Theme theme) {
    this.holder = holder;
    this.theme = theme;
  }

  @Override
  public void a(String imageUri, View view) {
  }

  /**
   * Only this overload acts: it wraps the bitmap with the adapter's resources and keeps it on the
   * theme for later binds.
   */
  @Override
  public void a(String imageUri, View view, Bitmap loadedImage) {
    theme.setIcon(new BitmapDrawable(holder.adapter.resources, loadedImage));
  }

  @Override
  public void a(String imageUri, View view, a_2 failReason) {
  }

  @Override
  public void b(String imageUri, View view) {
  }
}
