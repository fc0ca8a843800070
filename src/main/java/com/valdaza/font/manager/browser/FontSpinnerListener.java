/*
 * Passes the font at the selected spinner position to the preview panel; the position indexes the
 * list given at construction, which setFonts also hands to the spinner adapter.
 */
package com.valdaza.font.manager.browser;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.font.manager.model.FontInfo;

import java.util.List;

/**
 * A basic {@link android.widget.AdapterView.OnItemSelectedListener} to listen for spinner selection
 * events.
 */
class FontSpinnerListener implements AdapterView.OnItemSelectedListener {
  private final List fonts;
  final FontPreviewPanel panel;

  FontSpinnerListener(FontPreviewPanel panel, List fonts) {
    this.panel = panel;
    this.fonts = fonts;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
    FontInfo font = (FontInfo) fonts.get(position);
    panel.setFont(font);
  }

  /**
   * Clearing the selection does nothing, so the last font stays shown.
   */
  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
  }
}
