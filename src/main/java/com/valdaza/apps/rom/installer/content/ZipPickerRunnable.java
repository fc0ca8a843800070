/*
 * Runs after the sdcard scan, closes the scan's dialog, and either shows a toast that nothing was
 * found or builds a dialog around a FilePickerView without navigation. Picking a file goes through
 * ZipFileSelectListener, which queues the file and closes the dialog, and the picker's close
 * action goes through ZipPickerCancelListener.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.filebrowser.FilePickerView;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;

import java.util.List;

/**
 * Shows the flashable ZIPs found by the {@link FileScanThread} in a file
 * picker dialog.
 */
class ZipPickerRunnable implements Runnable {

  private final CustomDialog dialog;
  private final List files;
  private final List zips;
  final FileScanThread owner;

  ZipPickerRunnable(FileScanThread owner, CustomDialog dialog, List zips,
      List files) {
    this.owner = owner;
    this.dialog = dialog;
    this.zips = zips;
    this.files = files;
  }

  @Override
  public void run() {
    dialog.dismiss();
    // The zips list decides the empty case, while the files list is what the picker displays.
    if (zips.isEmpty()) {
      Toast.makeText(owner.queue.ctx, "No flashable ZIPs found on your SDcard",
          Toast.LENGTH_LONG).show();
    } else {
      ViewGroup group = (ViewGroup) LayoutInflater.from(owner.queue.ctx)
          .inflate(LayoutIds.dialog_file_picker, null, false);
      FilePickerView fpv = new FilePickerView(owner.queue.ctx, group);
      fpv.setShowNavigation(false);
      // Navigation is hidden and the scanned files are loaded directly as the listing.
      fpv.onListingLoaded(files, "", false);

      final CustomDialog d = new DialogBuilder(owner.queue.ctx)
          .setIconFromResource(DrawableResourceIds.ic_action_folder_open)
          .setTitle("Flashable Zips").setCustomView(fpv.getLayout())
          .setPositiveButton(StringIds.db_close, CustomDialog.dismissListener)
          .build();
      // The fixed title tint is applied only on API level 8 and up.
      if (Build.VERSION.SDK_INT >= 8) {
        d.getTitleIcon().setColorFilter(0xff0099cc);
      }

      fpv.setFileSelectedListener(new ZipFileSelectListener(this, d));
      fpv.setCloseListener(new ZipPickerCancelListener(this, d));
      d.show();
    }
  }
}
