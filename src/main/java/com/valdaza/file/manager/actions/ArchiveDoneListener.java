/*
 * Archive completion callback for the context menu. When archiving succeeds, it adds the new
 * archive's absolute path to the browser pane's list; a failure leaves the list unchanged.
 */
package com.valdaza.file.manager.actions;

import com.valdaza.file.manager.archive.ArchiveCallback;

import java.io.File;

class ArchiveDoneListener implements ArchiveCallback {
    final ContextMenuClickListener outer;

    ArchiveDoneListener(ContextMenuClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onArchiveComplete(boolean success, File dest) {
        if (success) outer.menu.pane.addFileToList(dest.getAbsolutePath());
    }
}
