/*
 * Imports a profiles database from external storage: the clicked index picks a file name, a root
 * shell copies that file over the app's "profiles.dx2db" database, and on success ownership and
 * mode are reset and the owner restarts its updates. On a failed copy only a toast is shown and
 * permissions are left untouched.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.root.ProcessRunner;
import com.valdaza.apps.root.RootCommands;

import java.io.File;

final class DatabaseImportListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // The index i must match the order of the dialog items, since it indexes fileNames
        // directly.
        File file = new File(Environment.getExternalStorageDirectory(), fileNames[i]);
        File databaseFile = owner.context.getDatabasePath("profiles.dx2db");
        // The copy runs in a root shell so it can write into the app's private database directory,
        // with both paths quoted by shellQuote.
        if (!ProcessRunner.runAsRoot((new StringBuilder("cat ")).append(shellQuote(file.getPath())).append(" > ").append(shellQuote(databaseFile.getPath())).toString()).isSuccess())
        {
            Toast.makeText(owner.context, "Failed imported the database", Toast.LENGTH_LONG).show();
            return;
        } else
        {
            // The file is handed to the app's uid, then mode 0660 keeps it readable and
            // writable by the app process only.
            int uid = android.os.Process.myUid();
            // A file the root shell creates is owned by root, so chown hands it back to the app
            // before it is opened again.
            ProcessRunner.runAsRoot((new StringBuilder("chown ")).append(uid).append(":").append(uid).append(" ").append(shellQuote(databaseFile.getPath())).toString());
            RootCommands.chmod(databaseFile.getPath(), "0660");
            // Updates restart only after chown and chmod, so the reload sees a file the app can
            // open.
            owner.startUpdates();
            Toast.makeText(owner.context, StringIds.databaseImported, Toast.LENGTH_LONG).show();
            return;
        }
    }

    // Wraps a path in single quotes so the root shell takes it literally
    private static String shellQuote(String path)
    {
        // For example, a'b becomes 'a'\''b': each inner quote closes the string, adds an escaped
        // quote and reopens it.
        return "'" + path.replace("'", "'\\''") + "'";
    }

    private final String fileNames[];
    final ProfileEditor owner;

    DatabaseImportListener(ProfileEditor profileeditor, String names[])
    {
        super();
        owner = profileeditor;
        fileNames = names;
    }
}
