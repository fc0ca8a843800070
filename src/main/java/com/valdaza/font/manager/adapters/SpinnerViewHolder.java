package com.valdaza.font.manager.adapters;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The view holder used when rendering fonts to a spin box.
 *
 * @see com.valdaza.font.manager.adapters.FontSpinnerAdapter
 */
class SpinnerViewHolder {
  /**
   * The adapter this view holder renders for.
   */
  final FontSpinnerAdapter adapter;
  /**
   * The icon used when rendering fonts.
   */
  ImageView iconView;
  /**
   * The font name.
   */
  TextView nameView;

  SpinnerViewHolder(FontSpinnerAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Sets the icon to use when rendering fonts.
   *
   * @param drawableId the drawable id to use.
   */
  public void setIcon(int drawableId) {
    iconView.setImageResource(drawableId);
  }

  /**
   * Sets the typeface for the name view.
   *
   * @param typeface the typeface to use.
   */
  public void setTypeface(Typeface typeface) {
    nameView.setTypeface(typeface);
  }

  /**
   * Sets the name for the font.
   *
   * @param name the font name.
   */
  public void setName(String name) {
    nameView.setText(name);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      nameView.setTextColor(nameView.getContext().getResources().getColor
          (android.R.color.primary_text_dark));
    } else {
      nameView.setTextColor(nameView.getContext().getResources().getColor
          (android.R.color.primary_text_light));
    }
  }
}
