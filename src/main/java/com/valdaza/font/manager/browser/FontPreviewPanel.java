/*
 * Shows sample text for one font: a name view, a preview view and five phrase views all take the
 * chosen font's typeface, and an optional spinner lets the user pick another font from a list.
 * bindViews must run before setFont, since setFont writes to the views it looks up. setFonts does
 * nothing until a spinner is bound, and selectFont also waits for an adapter. A static entry point
 * finds the panel in FontInstallerActivity's fragments map and hands it a font, while spinner
 * picks come back through FontSpinnerListener into setFont.
 */
package com.valdaza.font.manager.browser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.adapters.FontSpinnerAdapter;
import com.valdaza.font.manager.model.FontInfo;

import java.util.List;

/**
 * A font preview panel fragment.
 */
public class FontPreviewPanel {

  private SharedPreferences preferences;
  private Activity activity;
  private ViewGroup container;
  private Spinner fontSpinner;
  private TextView fontNameView;
  private TextView fontPreviewView;
  private TextView phrase12View;
  private TextView phrase18View;
  private TextView phrase24View;
  private TextView phrase36View;
  private TextView phrase48View;
  private TextView[] textViews;
  private FontInfo font;
  private FontSpinnerAdapter adapter;

  /**
   * Creates a new instance.
   *
   * @param activity the activity used to show the preview.
   * @param container the view group used to contain views for this preview.
   */
  public FontPreviewPanel(Activity activity, ViewGroup container) {
    this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    this.activity = activity;
    this.container = container;
  }

  /**
   * Looks the panel up under the localized preview title; if nothing, or something other than a
   * panel, is stored under that key, nothing happens.
   */
  public static void showInPreview(Context context, FontInfo info) {
    Object object = FontInstallerActivity.fragments.get(context.getString(
        ResourceIds.fi_title_preview));
    if (object != null && object instanceof FontPreviewPanel) {
      FontPreviewPanel previewPanel = (FontPreviewPanel) object;
      previewPanel.setFont(info);
      FontInstallerActivity activity = FontInstallerActivity.getInstance();
      // When no activity instance is available the tab is not switched, but the font has already
      // been set.
      if (activity != null) {
        activity.tabIndicator.setCurrentItem(2);
      }
    }
  }

  public FontInfo getFont() {
    return font;
  }

  /**
   * Sets the font whose sample is displayed in this panel.
   *
   * @param font the font object, that contains details about the font.
   */
  public void setFont(FontInfo font) {
    this.font = font;
    // selectFont runs before the name text is set and only syncs the spinner; it may hide or show
    // the name view.
    selectFont(font.getName());
    fontNameView.setText(font.getName());
    Typeface typeface = font.getTypeface();
    // A null typeface leaves every text view with its previous typeface, while the name text is
    // still updated.
    if (typeface != null) {
      for (TextView textView : textViews) {
        textView.setTypeface(typeface);
      }
    }
  }

  /**
   * Finds the first font in the spinner's list whose name is exactly equal; if found the spinner
   * shows it and the separate name view is hidden, otherwise the name view is shown so a font
   * outside the list still has a visible name.
   */
  public void selectFont(String fontName) {
    if (fontSpinner == null || adapter == null) return;
    List<FontInfo> fonts = adapter.getFonts();
    int position = -1;
    for (int i = 0; i < fonts.size(); i++) {
      if (fonts.get(i).getName().equals(fontName)) {
        position = i;
        break;
      }
    }
    if (position != -1) {
      fontNameView.setVisibility(View.GONE);
      fontSpinner.setSelection(position);
    } else {
      fontNameView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Replaces the spinner adapter with a new one over the given list, then reselects the current
   * font, if any, so a font set earlier stays selected.
   */
  public void setFonts(List<FontInfo> fonts) {
    if (fontSpinner == null) return;
    fontSpinner.setVisibility(View.VISIBLE);
    adapter = new FontSpinnerAdapter(activity, 0);
    adapter.setFonts(fonts);
    fontSpinner.setAdapter(adapter);
    // The same list goes to the selection listener, so spinner positions index into it.
    fontSpinner.setOnItemSelectedListener(new FontSpinnerListener(this, fonts));
    if (font != null) {
      selectFont(font.getName());
    }
  }

  /**
   * Installs the shown font, if one is set.
   */
  public void showActions() {
    // Does nothing until a font has been set.
    if (font != null) {
      new FontInstaller(activity).installFont(font);
    }
  }

  /**
   * Looks up every view in the container and groups the seven text views that take the typeface;
   * setFont later loops over textViews with no null check, so this must run first.
   */
  public void bindViews() {
    fontSpinner = (Spinner) container.findViewById(ViewIds.spinFont);
    fontNameView = (TextView) container.findViewById(ViewIds.font_name);
    fontPreviewView = (TextView) container.findViewById(ViewIds.font_preview);
    phrase12View = (TextView) container.findViewById(ViewIds.font_phrase12);
    phrase18View = (TextView) container.findViewById(ViewIds.font_phrase18);
    phrase24View = (TextView) container.findViewById(ViewIds.font_phrase24);
    phrase36View = (TextView) container.findViewById(ViewIds.font_phrase36);
    phrase48View = (TextView) container.findViewById(ViewIds.font_phrase48);
    textViews = new TextView[]{fontNameView, fontPreviewView, phrase12View, phrase18View,
        phrase24View, phrase36View, phrase48View};
    refreshPhrases();
  }

  /**
   * Shows the preview phrase from the preferences in the phrase views.
   */
  public void refreshPhrases() {
    // A phrase stored under fi_font_phrase overrides the built-in one; null views are skipped, so
    // this works even if some phrase views are absent from the layout.
    String phrase = preferences.getString("fi_font_phrase",
        activity.getString(ResourceIds.tv_font_phrase));
    TextView[] previewTextViews = new TextView[]{phrase12View, phrase18View, phrase24View,
        phrase36View, phrase48View};
    for (TextView previewTextView : previewTextViews) {
      if (previewTextView != null) {
        previewTextView.setText(phrase);
      }
    }
  }
}
