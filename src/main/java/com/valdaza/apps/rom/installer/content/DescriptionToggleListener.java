package com.valdaza.apps.rom.installer.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.DrawableResourceIds;

/**
 * Click handler that switches a description text between at most 5 lines and up to 1000 lines, and
 * swaps the icon image to match.
 */
class DescriptionToggleListener implements View.OnClickListener {
  final DescriptionUpdater updater;
  private final ImageView expandIcon;
  private final TextView descriptionText;

  DescriptionToggleListener(DescriptionUpdater updater, ImageView expandIcon, TextView descriptionText) {
    this.updater = updater;
    this.expandIcon = expandIcon;
    this.descriptionText = descriptionText;
  }

  public void onClick(View view) {
    // The icon's tag holds the toggle state.
    boolean state = ((Boolean) this.expandIcon.getTag()).booleanValue();
    // Starting from the false tag set by DescriptionUpdater, the first click limits the text to 5
    // lines and the second raises it to 1000.
    if (state) {
      this.descriptionText.setMaxLines(1000);
      this.expandIcon.setImageResource(DrawableResourceIds.expanded);
    } else {
      this.descriptionText.setMaxLines(5);
      this.expandIcon.setImageResource(DrawableResourceIds.collapsed);
    }
    // Flipping the stored value after every click makes successive clicks alternate between the
    // two branches.
    this.expandIcon.setTag(Boolean.valueOf(!state));
  }
}
