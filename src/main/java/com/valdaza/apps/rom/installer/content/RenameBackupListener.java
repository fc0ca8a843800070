/*
 * Rename dialog handler for a backup: it takes the new name from the dialog's text field, keeps
 * the backup in the same parent directory, and first tries a plain file rename. If that fails, it
 * falls back to a root busybox mv with the mount remounted read-write. It then updates the list
 * entry or shows a failure message.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.MountEntry;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.shell.CommandResult;
import com.notice.widget.AppMessage;

import java.io.File;

class RenameBackupListener implements DialogInterface.OnClickListener {

  final BackupList list;
  private final BackupList.RomBackup backup;

  RenameBackupListener(BackupList list, BackupList.RomBackup backup) {
    this.list = list;
    this.backup = backup;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String newName = ((CustomDialog) dialog).getEditText().getText().toString();
    File newFile = new File(backup.file.getParentPath(), newName);
    boolean result = backup.file.file.renameTo(newFile);
    if (!result) {
      // Fall back to a root "mv" with the file system remounted read-write
      String busybox = BinaryLocator.findBinary(list.ctx, "busybox");
      MountEntry mntRw = Remounter.getMountPoint(backup.file.file);
      // The mount's current first option is saved so the mount can be set back to it after the
      // move, whether or not mv succeeded.
      String originalOptions = mntRw.getFirstOption();
      Remounter.remountEntry(mntRw, "rw");
      CommandResult r = RootUtils.runCommand(new String[] {
          busybox + " mv -f " + shellQuote(String.valueOf(backup.file.file)) + " "
              + shellQuote(String.valueOf(newFile)),});
      Remounter.remountEntry(mntRw, originalOptions);
      result = r.isSuccess();
    }

    dialog.dismiss();
    if (result) {
      backup.file = new FileInfo(newFile.getAbsolutePath());
      list.adapter.notifyDataSetChanged();
    } else {
      AppMessage.makeText(list.getHostActivity(), list.loadString(StringIds.failed),
          AppMessage.STYLE_ALERT).show();
    }
  }

  /** Wraps a path in single quotes so the shell takes it literally. */
  private static String shellQuote(String s) {
    // Example: it's becomes 'it'\''s', which closes the quote, adds an escaped quote and reopens
    // the quote.
    return "'" + s.replace("'", "'\\''") + "'";
  }
}
