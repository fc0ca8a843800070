/*
 * Click handler set on a list row's icon area that hands the adapter's context, the bound theme
 * and the clicked view to ThemeChooserUtils.onThemeClick.
 */
package com.valdaza.apps.theme.chooser.adapter;

import android.view.View;

import com.valdaza.apps.theme.chooser.model.Theme;
import com.valdaza.apps.theme.chooser.util.ThemeChooserUtils;

class ThemeClickListener implements View.OnClickListener {
  final ViewHolder holder;
  private final Theme theme;

  ThemeClickListener(ViewHolder holder, Theme theme) {
    this.holder = holder;
    this.theme = theme;
  }

  public void onClick(View v) {
    ThemeChooserUtils.onThemeClick(holder.adapter.context, theme, v);
  }
}
