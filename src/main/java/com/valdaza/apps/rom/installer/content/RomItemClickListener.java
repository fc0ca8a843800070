/*
 * Click handler for one ROM file row. It shows the file menu for the bound GooFile, anchored on
 * the whole row view rather than the clicked button.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

import com.gallenor.model.GooFile;

class RomItemClickListener implements View.OnClickListener {
  final RomListPopulator populator;
  private final GooFile file;
  private final View itemView;

  RomItemClickListener(RomListPopulator populator, GooFile file, View itemView) {
    this.populator = populator;
    this.file = file;
    this.itemView = itemView;
  }

  public void onClick(View view) {
    this.populator.loaderThread.content.showFileMenu(this.file, this.itemView);
  }
}
