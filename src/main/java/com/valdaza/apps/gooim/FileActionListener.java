/*
 * Handles a choice made in a per-file action dialog. It reads the chosen item's string id and
 * either starts a download, shows the entry's description, deletes the local file, or shares the
 * entry's URL as plain text through a chooser. The entry and local file are fixed at construction,
 * so each listener acts on one item only.
 */
package com.valdaza.apps.gooim;

import android.content.Intent;

import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.StringIds;

import java.io.File;

class FileActionListener implements com.valdaza.apps.dialog.ItemClickListener {

    final FileBrowser browser;
    private final GooFile entry;
    private final File file;

    FileActionListener(FileBrowser browser, GooFile entry, File file) {
        this.browser = browser;
        this.entry = entry;
        this.file = file;
    }

    @Override
    public void onItemClick(
            com.valdaza.apps.dialog.ListDialog dialog,
            int which,
            int position) {
        // The action is picked by the tapped item's id rather than its index, so the item order in
        // the dialog can change without breaking this; install and download share one path, and
        // unmatched ids do nothing.
        int id = dialog.getItem(which).getId();
        if (id == StringIds.install || id == StringIds.download) {
            browser.startDownload(entry);

        } else if (id == StringIds.details) {
            browser.showDescription(entry);

        } else if (id == StringIds.delete) {
            file.delete();

        } else if (id == StringIds.share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, entry.getUrl());
            share.setType("text/plain");
            // The entry name is used as the chooser's title.
            browser.startActivity(Intent.createChooser(share, entry.name));
        }
    }

}
