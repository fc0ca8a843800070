/*
 * Caches one list row's child views, so ItemAdapter finds them once per inflated row and reaches
 * resources through its adapter field.
 */
package com.valdaza.apps.androtransfer;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder {
  final ItemAdapter adapter;
  RelativeLayout row;
  ImageView icon;
  TextView nameView;
  TextView sizeView;
  TextView countView;

  public ViewHolder(ItemAdapter itemAdapter) {
    this.adapter = itemAdapter;
  }
}
