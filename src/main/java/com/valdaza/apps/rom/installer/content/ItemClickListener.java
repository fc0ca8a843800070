/*
 * Click handler that routes by the type of its bound item. A RomManifestEntry opens the ROM menu
 * anchored on the given text view, a MarketApp opens the linked app, and any other item is
 * ignored.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.manifests.types.MarketApp;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;

class ItemClickListener implements View.OnClickListener {
  final RomDetailsContent content;
  private final Object item;
  private final TextView textView;

  ItemClickListener(RomDetailsContent content, Object item, TextView textView) {
    this.content = content;
    this.item = item;
    this.textView = textView;
  }

  public void onClick(View view) {
    if ((this.item instanceof RomManifestEntry)) {
      this.content.showRomMenu((RomManifestEntry) this.item, this.textView);
      return;
    }
    if ((this.item instanceof MarketApp)) {
      this.content.openLinkedApp((MarketApp) this.item);
    }
  }
}
