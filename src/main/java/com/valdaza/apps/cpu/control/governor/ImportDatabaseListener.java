/*
 * Handles a pick from a dialog list of file names. It copies the chosen file from external storage
 * over the app's profiles database with a shell command. On success it resets the file's ownership
 * and mode, reloads the editor's profiles and shows a toast.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.root.RootUtils;

import java.io.File;

class ImportDatabaseListener implements DialogInterface.OnClickListener {
  final ProfileEditor owner;

  /**
   * Names listed in the dialog, indexed by the clicked item's position.
   */
  private final String[] files;

  ImportDatabaseListener(ProfileEditor owner, String[] files) {
    this.owner = owner;
    this.files = files;
  }

  // Wraps a path in single quotes so the root shell treats it as one literal argument.
  private static String quote(String path) {
    return "'" + path.replace("'", "'\\''") + "'";
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    File source = new File(RootUtils.getExternalStorage(), files[which]);
    File target = owner.context.getDatabasePath("profiles.dx2db");
    if (!RootUtils.runCommand(new String[]{"cat " + quote(source.getPath()) + " > " + quote(target.getPath())}).isSuccessful()) {
      Toast.makeText(owner.context, "Failed imported the database", Toast.LENGTH_LONG).show();
    } else {
      int uid = android.os.Process.myUid();
      // Gives the copied file to the app's own uid with mode 0660 before the profiles are reread
      // from it.
      RootUtils.runCommand(new String[]{"chown " + uid + ":" + uid + " " + quote(target.getPath()) + "; chmod 0660 " + quote(target.getPath())});
      owner.loadProfiles();
      Toast.makeText(owner.context, ResourceIds.tst_import_do_db, Toast.LENGTH_LONG).show();
    }
  }
}
