/*
 * Permissions-dialog callback for the context menu. When the permissions actually changed, it
 * writes the new permission string onto the FileItem and tells the pane's adapter to redraw,
 * without reloading the list.
 */
package com.valdaza.file.manager.actions;

import com.valdaza.file.manager.dialogs.PermissionsCallback;
import com.valdaza.file.manager.filelist.FileItem;

class RenameDoneListener implements PermissionsCallback {
    final ContextMenuClickListener outer;

    RenameDoneListener(ContextMenuClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPermissionsChanged(FileItem item, boolean changed, String newPerms) {
        if (changed) {
            item.setPermissions(newPerms);
            outer.menu.pane.adapter.notifyDataSetChanged();
        }
    }
}
