package com.valdaza.file.manager.actions;

import com.valdaza.file.manager.dialogs.FileOperation;
import com.valdaza.file.manager.dialogs.MoveCallback;

import java.io.File;

class MoveDoneListener implements MoveCallback {
    final ContextMenuClickListener outer;

    MoveDoneListener(ContextMenuClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onMoveComplete(FileOperation op, boolean success, File from, File to) {
        // On success the source row is always removed. The destination row is added only for a
        // rename, not for a move.
        if (success) {
            if (op.isRename()) outer.menu.pane.addFileToList(to.getAbsolutePath());
            outer.menu.pane.removeFileFromList(from.getAbsolutePath());
        }
    }
}
