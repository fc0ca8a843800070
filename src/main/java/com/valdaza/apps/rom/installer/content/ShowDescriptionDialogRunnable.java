/*
 * Runs on the UI thread after DescriptionBuilderThread finishes. It dismisses the progress dialog,
 * then shows a dialog titled with the entry name, with the built HTML as its body and a close
 * button. The body uses the primary font, is selectable where supported, and has tappable links.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Build;
import android.text.method.LinkMovementMethod;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;
import com.valdaza.apps.util.font.FontLoader;

class ShowDescriptionDialogRunnable implements Runnable {
  final DescriptionBuilderThread builderThread;
  private final CustomDialog progressDialog;
  private final RomManifestEntry entry;
  private final StringBuilder description;

  ShowDescriptionDialogRunnable(DescriptionBuilderThread builderThread, CustomDialog progressDialog, RomManifestEntry entry, StringBuilder description) {
    this.builderThread = builderThread;
    this.progressDialog = progressDialog;
    this.entry = entry;
    this.description = description;
  }

  public void run() {
    this.progressDialog.dismiss();
    CustomDialog dialog = new DialogBuilder(this.builderThread.content.getContext(), CustomDialog.themeDialogIcs).setTitle(this.entry.name).setBodyText(this.description.toString()).setNegativeButton(StringIds.db_close, CustomDialog.dismissListener).build();
    dialog.getMessageText().setTypeface(FontLoader.getPrimaryTypeface(this.builderThread.content.getAssets()));
    dialog.getMessageText().setEnabled(true);
    // setTextIsSelectable exists only from API 11, so older devices skip it.
    if (Build.VERSION.SDK_INT >= 11)
      dialog.getMessageText().setTextIsSelectable(true);
    dialog.getNegativeButton().setTextColor(this.builderThread.content.getColor(ColorIds.holo));
    dialog.getTitleText().setTextSize(16.0F);
    // LinkMovementMethod makes the numbered source links in the body open when tapped.
    dialog.getMessageText().setMovementMethod(LinkMovementMethod.getInstance());
    dialog.show();
  }
}
