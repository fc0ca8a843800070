package com.valdaza.font.manager.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.font.manager.model.FontInfo;

/**
 * The view holder used by the {@link FontListAdapter}.
 */
public class ViewHolder {
  /**
   * Read at bind time, so toggling previews on the adapter takes effect on the next rebind.
   */
  final FontListAdapter adapter;
  /**
   * The name of the font.
   */
  TextView fontName;
  /**
   * A preview of the font.
   */
  TextView fontPreview;
  /**
   * An icon indicating whether the font is a favorite.
   */
  ImageView favoriteIcon;

  /**
   * Creates a new instance.
   *
   * @param adapter the adapter to use for binding.
   */
  public ViewHolder(FontListAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Binds the views using this holder to the given font.
   *
   * @param font the font to show.
   */
  final void bind(FontInfo font) {
    fontName.setText(font.getName());
    fontName.setTypeface(font.getTypeface());

    if (adapter.showPreviews) {
      fontPreview.setTypeface(font.getTypeface());
      fontPreview.setVisibility(View.VISIBLE);
    } else {
      fontPreview.setVisibility(View.GONE);
    }
    // The installed flag drives the favorite icon; addFavorite and removeFavorite set it.
    if (font.isInstalled()) {
      favoriteIcon.setVisibility(View.VISIBLE);
    } else {
      favoriteIcon.setVisibility(View.GONE);
    }
  }
}
