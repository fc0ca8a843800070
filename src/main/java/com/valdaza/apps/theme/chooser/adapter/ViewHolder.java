/*
 * Holds one row's views and fills them from a Theme; because rows are recycled, bind resets the
 * text, rating, icon and click listener for each new theme. Icons come from the theme's cached
 * drawable or, if missing, from an asynchronous load whose result IconLoadListener stores back on
 * the theme.
 */
package com.valdaza.apps.theme.chooser.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valdaza.apps.theme.chooser.model.Theme;

class ViewHolder {
  final ThemeListAdapter adapter;

  LinearLayout iconPlaceholder;
  ImageView icon;
  TextView name;
  TextView developer;
  TextView price;
  RatingBar rating;

  ViewHolder(ThemeListAdapter adapter) {
    this.adapter = adapter;
  }

  final void bind(Theme item) {
    name.setText(item.getName());
    developer.setText(item.getDeveloper());
    price.setText(item.getPrice());
    rating.setRating(item.getRating());
    loadIcon(item);
    iconPlaceholder.setOnClickListener(new ThemeClickListener(this, item));
  }

  private void loadIcon(Theme item) {
    Drawable cached = item.getIcon();

    if (cached != null) {
      // cached icon exists
      icon.setImageDrawable(cached);
    } else {
      // cache not found, try loading
      adapter.imageLoader.displayImage(item.getIconUrl(), icon,
          adapter.displayOptions, new IconLoadListener(this, item));
    }
  }
}
