/*
 * Runs on the UI thread and puts a fetched description into the details screen as HTML, with
 * newlines turned into breaks. The text length decides whether the description area is shown and
 * whether the expand icon appears. When the area is shown, DescriptionToggleListener is wired to
 * the whole area.
 */
package com.valdaza.apps.rom.installer.content;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.font.FontLoader;

class DescriptionUpdater implements Runnable {
  final DescriptionFetchThread fetchThread;
  private final StringBuilder description;

  DescriptionUpdater(DescriptionFetchThread fetchThread, StringBuilder description) {
    this.fetchThread = fetchThread;
    this.description = description;
  }

  public void run() {
    LinearLayout descriptionLayout = (LinearLayout) this.fetchThread.content.findView(ViewIds.ll_description);
    TextView descriptionText = (TextView) this.fetchThread.content.findView(ViewIds.description);
    ImageView expandIcon = (ImageView) this.fetchThread.content.findView(ViewIds.expand_description);
    String html = this.description.toString().replaceAll("\n", "<br>");
    descriptionText.setText(Html.fromHtml(html));
    descriptionText.setTypeface(FontLoader.getPrimaryTypeface(this.fetchThread.content.getAssets()));
    // Length is measured after the <br> replacement, so each newline counts as four characters.
    int length = html.length();
    // Texts of 50 characters or fewer hide the area, and no click handler is attached.
    if (length <= 50) {
      descriptionLayout.setVisibility(View.GONE);
      return;
    }
    if (descriptionLayout.getVisibility() != View.VISIBLE) {
      descriptionLayout.setVisibility(View.VISIBLE);
    }
    // Up to 185 characters the expand icon is hidden, but the area still gets the toggle listener
    // below.
    if (length <= 185) {
      expandIcon.setVisibility(View.GONE);
    }
    // This is the initial state that DescriptionToggleListener reads and casts, so it must be a
    // Boolean.
    expandIcon.setTag(Boolean.valueOf(false));
    descriptionLayout.setOnClickListener(new DescriptionToggleListener(this, expandIcon, descriptionText));
  }
}
