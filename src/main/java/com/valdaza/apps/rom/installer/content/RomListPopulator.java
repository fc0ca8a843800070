/*
 * Runs on the UI thread and turns the loaded GooFile list into rows of romsLayout, in list order.
 * Rows are grouped by path, and each change of path adds a section header named after the parent
 * folder. Within a section, rows past the fifth are hidden behind a more button, and rows
 * alternate between two background colors. Each row's button opens the file menu, and the ROM
 * progress bar is hidden once all rows are added.
 */
package com.valdaza.apps.rom.installer.content;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.files.FileUtils;
import com.valdaza.apps.util.font.FontLoader;

class RomListPopulator implements Runnable {
  final RomFileLoaderThread loaderThread;
  private final List<GooFile> files;

  RomListPopulator(RomFileLoaderThread loaderThread, List<GooFile> files) {
    this.loaderThread = loaderThread;
    this.files = files;
  }

  public void run() {
    Typeface nameTypeface = FontLoader.getPrimaryTypeface(this.loaderThread.content.getAssets());
    Typeface infoTypeface = FontLoader.getSecondaryTypeface(this.loaderThread.content.getAssets());
    int indexInSection = 0;
    String lastPath = "";
    for (int j = 0; j < this.files.size(); j++) {
      // The row is inflated with romsLayout as parent but not attached, which gives it proper
      // layout params; it is added at the end of the loop.
      View itemView = this.loaderThread.content.inflater.inflate(LayoutIds.list_item_rom_file, this.loaderThread.content.romsLayout, false);
      RelativeLayout button = (RelativeLayout) itemView.findViewById(ViewIds.button);
      LinearLayout overflow = (LinearLayout) itemView.findViewById(ViewIds.rom_overflow);
      TextView nameText = (TextView) itemView.findViewById(ViewIds.rom_name);
      TextView infoText = (TextView) itemView.findViewById(ViewIds.rom_info);
      GooFile file = this.files.get(j);
      String name = file.name;
      nameText.setTypeface(nameTypeface);
      infoText.setTypeface(infoTypeface);
      overflow.setVisibility(View.GONE);
      button.setOnClickListener(new RomItemClickListener(this, file, itemView));
      nameText.setText(name);
      StringBuilder info = new StringBuilder();
      // If formatting the date, time or size throws, the row shows only the MD5 line.
      try {
        String date = DateFormat.getLongDateFormat(this.loaderThread.content.getContext()).format(Long.valueOf(file.getModified()));
        String time = DateFormat.getTimeFormat(this.loaderThread.content.context).format(Long.valueOf(file.getModified()));
        info.append(date + " " + time);
        info.append(" <font color=\"#0099CC\">|</font> " + FileUtils.formatFileSize(file.fileSize));
        info.append("<br>MD5: " + file.md5);
      } catch (Exception e) {
        info.append("MD5: " + file.md5);
      }
      infoText.setText(Html.fromHtml(info.toString()));
      // A new folder starts a new section with its own header.
      if (!file.path.equals(lastPath)) {
        if (lastPath.endsWith(File.separator))
          lastPath.substring(0, -1 + lastPath.length());
        // The header uses the name of the parent folder, e.g. "/a/b/c" gives "b".
        String sectionName = new File(file.path).getParentFile().getName();
        // A folder named like this device's Build.DEVICE is shown as manufacturer and model
        // instead.
        if (sectionName.equals(Build.DEVICE))
          sectionName = Build.MANUFACTURER + " " + Build.MODEL;
        this.loaderThread.content.addSectionHeader(sectionName);
        lastPath = file.path;
        indexInSection = 0;
      } else {
        indexInSection++;
      }
      // Only the first five files of a section are shown until "more" is pressed.
      if (indexInSection > 4) {
        itemView.setVisibility(View.GONE);
      }
      // Trace: the sixth file of a section has index 5, so it is hidden and the more button is
      // added just before it. Files at index 6 and up are hidden with no further button.
      if (indexInSection == 5) {
        this.loaderThread.content.addMoreButton();
      }
      // Alternating row colors.
      itemView.setBackgroundColor(indexInSection % 2 == 0 ? -15132391 : -14869219);
      this.loaderThread.content.romsLayout.addView(itemView);
    }
    this.loaderThread.content.findView(ViewIds.pbar_roms).setVisibility(View.GONE);
  }
}
