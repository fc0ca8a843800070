/*
 * Handles a pick in the Open As dialog. Rows are matched by index against the order
 * createOpenAsDialog builds them. Index 5 and index 6 get special handling, and every other row
 * reopens the Open With dialog filtered by the MIME pattern in its tag. The dialog is dismissed
 * first in every case.
 */
package com.valdaza.file.manager.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileItem;

import java.util.List;

class OpenAsItemListener implements DialogInterface.OnClickListener {
    final OpenWithDialogs outer;
    private final FileItem file;
    private final List items;

    OpenAsItemListener(OpenWithDialogs outer, FileItem file, List items) {
        this.outer = outer;
        this.file = file;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Index 5 is the apk row. With no RootBrowser instance, or when it cannot create a pane at
        // its root path, the file is sent to the system as an Android package. Otherwise
        // ArchiveBrowse opens it inside the new pane.
        if (which == 5) {
             RootBrowser browser = RootBrowser.getInstance();
             if (browser == null) {
                 Intent intent = new Intent(Intent.ACTION_VIEW);
                 intent.setDataAndType(Uri.fromFile(file.getFile()), "application/vnd.android.package-archive");
                 outer.context.startActivity(intent);
             } else {
                 FileBrowser pane = browser.createFileBrowser(browser.getRootPath());
                 if (pane != null) {
                     ArchiveBrowse canopener = new ArchiveBrowse(pane, file);
                     canopener.browse();
                 } else {
                     Intent intent = new Intent(Intent.ACTION_VIEW);
                     intent.setDataAndType(Uri.fromFile(file.getFile()), "application/vnd.android.package-archive");
                     outer.context.startActivity(intent);
                 }
             }
         } else if (which == 6) {
             // Index 6 is the script row; it passes the file to a DirectoryLoader instead of
             // showing an app chooser.
             DirectoryLoader loader = new DirectoryLoader(outer.context, file);
                loader.load();
         } else {
            ListItem item = (ListItem) items.get(which);
            String mimetype = (String) item.tag;
            outer.createOpenWithDialog(file, mimetype).show();
         }
    }
}
