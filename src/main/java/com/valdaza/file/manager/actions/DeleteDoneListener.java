/*
 * Delete completion callback for the context menu. On success it removes the deleted file's
 * absolute path from the browser pane's list; on failure the list is left as it is.
 */
package com.valdaza.file.manager.actions;

import com.valdaza.file.manager.dialogs.DeleteCallback;

import java.io.File;

class DeleteDoneListener implements DeleteCallback {
    final ContextMenuClickListener outer;

    DeleteDoneListener(ContextMenuClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDeleteComplete(boolean success, File deletedFile) {
        if (success) outer.menu.pane.removeFileFromList(deletedFile.getAbsolutePath());
    }
}
