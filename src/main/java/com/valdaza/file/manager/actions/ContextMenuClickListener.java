/*
 * Runs the file action for whichever row was tapped in the file context menu. The tapped index
 * selects a ListItem from the same list the dialog was built from, and that item's tag holds the
 * FileAction. Open, bookmark, send, properties and ownership act at once. Delete and archive start
 * background tasks whose callbacks update the pane's list. Copy, move, extract and create shortcut
 * only show the pane's action bar, so the user can choose a target before anything happens. The
 * menu dialog is dismissed after every branch.
 */
package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.dialogs.DeleteTask;
import com.valdaza.file.manager.dialogs.FileAction;
import com.valdaza.file.manager.dialogs.OwnershipDialog;
import com.valdaza.file.manager.dialogs.PermissionsDialog;
import com.valdaza.file.manager.dialogs.PropertiesDialog;
import com.valdaza.file.manager.dialogs.RenameDialog;
import com.valdaza.file.manager.dialogs.SendFileTask;
import com.valdaza.file.manager.archive.ArchiveTask;
import com.valdaza.file.manager.bookmarks.BookmarkView;

import java.io.File;
import java.util.List;

class ContextMenuClickListener implements DialogInterface.OnClickListener {

    private final List items;
    final FileContextMenu menu;

    ContextMenuClickListener(FileContextMenu menu, List items) {
        this.menu = menu;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index. It maps to the right action only because items is the
        // same list handed to setItems in FileContextMenu.createDialog, so both must keep the same
        // order.
        ListItem item = (ListItem) items.get(which);
        FileAction action = (FileAction) item.tag;
        switch(action) {
            case Open_With : new OpenWithDialogs(menu.context).createDefaultOpenDialog(menu.file).show(); break;
            case Open_Dir : menu.pane.browseTo(menu.file.getPath()); break;
            case Copy : {
                // Copy only stages the file and FileAction.Copy in the pane's action bar, with
                // paste and cancel labels; nothing is copied in this method.
                String[] btns = new String[] {menu.context.getString(ResourceIds.paste), menu.context.getString(ResourceIds.db_cancel)};
                menu.pane.showActionBar(btns, menu.file, FileAction.Copy);
                break;
               }
            case Delete : {
                DeleteTask deleteTask = new DeleteTask(menu.pane.context, menu.file);
                // DeleteDoneListener removes the row from the pane only when the task reports
                // success.
                deleteTask.setCallback(new DeleteDoneListener(this));
                deleteTask.execute();
                break;
               }
            case Move : {
                String[] btns = new String[] {menu.context.getString(ResourceIds.paste), menu.context.getString(ResourceIds.db_cancel)};
                menu.pane.showActionBar(btns, menu.file, FileAction.Move);
                break;
               }
            // Rename reuses MoveDoneListener. On success it removes the old row and, because the
            // operation is a rename, adds the new one.
            case Rename : new RenameDialog(menu.pane.context).show(menu.file.getFile(), new MoveDoneListener(this)); break;
            case Bookmark : {
                BookmarkView.addFileBookmark(menu.context, menu.file);
                String msg = menu.context.getString(ResourceIds.tst_added_to_bookmarks, menu.file.getName());
                Toast.makeText(menu.context, msg, Toast.LENGTH_LONG).show();
                break;
               }
            // Sends the underlying java.io.File. The menu offers this row only for regular files
            // that FileNameUtils.isSendable accepts.
            case Send : new SendFileTask(menu.context, menu.file.getFile()).execute(); break;
            case Extract : {
                String[] btns = new String[] {menu.context.getString(ResourceIds.extract), menu.context.getString(ResourceIds.db_cancel)};
                menu.pane.showActionBar(btns, menu.file, FileAction.Extract);
                break;
               }
            case Archive : {
                Context context = menu.pane.context;
                // The archive goes into the pane's current path, which is passed as the
                // destination rather than the file's own folder.
                String destPath = menu.pane.currentPath;
                File[] pathsToArchive = new File[] {menu.file.getFile()};
                ArchiveTask archiveTask = new ArchiveTask(context, destPath, pathsToArchive);
                archiveTask.setCallback(new ArchiveDoneListener(this));
                archiveTask.execute();
                break;
               }
            case Properties : new PropertiesDialog(menu.context, menu.file).show(); break;
            case Set_Permissions : {
                PermissionsDialog permsDialog = new PermissionsDialog(menu.pane.context, menu.file);
                // RenameDoneListener implements the permissions callback: it stores the new
                // permission string on the item and refreshes the adapter.
                permsDialog.setListener(new RenameDoneListener(this));
                permsDialog.show();
                break;
               }
            case Set_Ownership : new OwnershipDialog(menu.context, menu.file).show(); break;
            case Create_Shortcut : {
                String[] btns = new String[] {menu.context.getString(ResourceIds.tb_create), menu.context.getString(ResourceIds.db_cancel)};
                menu.pane.showActionBar(btns, menu.file, FileAction.Create_Shortcut);
                break;
               }
            default:
                break;
        }
        // Reached after every case, including default, so the menu always closes; the dialogs and
        // tasks started above are separate objects.
        dialog.dismiss();
    }
}
