/*
 * Click handler for the "more" view in the content's romsLayout. RomListPopulator places that view
 * just before a section's hidden rows.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class RemoveViewClickListener implements View.OnClickListener {
  final RomDetailsContent content;

  RemoveViewClickListener(RomDetailsContent content) {
    this.content = content;
  }

  public void onClick(View view) {
    // Shows the hidden items that follow the clicked view, then removes the view.
    int found = 0;
    for (int j = 0; j < this.content.romsLayout.getChildCount(); j++) {
      View child = this.content.romsLayout.getChildAt(j);
      if (child == view)
        found = 1;
      else if ((8 == child.getVisibility()) && (found != 0))
        child.setVisibility(View.VISIBLE);
      else if (found != 0)
        break;
    }
    this.content.romsLayout.removeView(view);
  }
}
