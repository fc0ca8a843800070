/*
 * Builds the long-press menu dialog for one file or folder in a browser pane. buildMenuEntries
 * decides which actions apply to the item and records each one as a map of icon, title and
 * FileAction. buildItems turns those maps into ListItems, and createDialog wraps them in a
 * CustomDialog whose click handler reads the action back from each item's tag. The pane, its
 * context and the file are package-visible fields, so ContextMenuClickListener and its completion
 * callbacks can reach them.
 */
package com.valdaza.file.manager.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.dialogs.FileAction;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.thumbnail.ArchiveType;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileContextMenu {
    /**
     * Copied from pane.context in the constructor; used for strings, resources, toasts and the
     * dialog itself.
     */
    Context context;
    FileBrowser pane;
    FileItem file;
    /**
     * Dialog theme passed to DialogBuilder in createDialog.
     */
    private int theme;

    /**
     * Set up a file context menu dialog
     * @param pane The {@link FileBrowser} this menu is called from
     * @param file The {@link FileItem} to perform actions on
     */
    public FileContextMenu(FileBrowser pane, FileItem file) {
        // Delegates to the three-argument constructor with CustomDialog.defaultTheme.
        this(pane, file, CustomDialog.defaultTheme);
    }

    /**
     * Set up a file context menu dialog with custom theme
     * @param pane The {@link FileBrowser} this menu is called from
     * @param file The {@link FileItem} to perform actions on
     * @param theme The custom theme
     */
    public FileContextMenu(FileBrowser pane, FileItem file, int theme) {
        this.pane = pane;
        context = pane.context;
        this.theme = theme;
        this.file = file;
    }

    /**
     * Converts each entry map into a ListItem, keeping the order. An Integer icon is treated as a
     * resource id and resolved through the context's resources, and a Drawable is used as it is;
     * any other value, including null, leaves the row without an icon. The FileAction goes into
     * the tag, where ContextMenuClickListener reads it back.
     */
    private List<ListItem> buildItems() {
        List<ListItem> items = new ArrayList<ListItem>();

        for (HashMap<String, Object> entry: buildMenuEntries()) {
            String title = (String) entry.get("title");
            FileAction action = (FileAction) entry.get("action");
            Object icon = entry.get("icon");
            Drawable iconDrawable = null;
            if (icon instanceof Integer) {
                iconDrawable = context.getResources().getDrawable((Integer) icon);
            } else if (icon instanceof Drawable) {
                iconDrawable = (Drawable) icon;
            }
            ListItem item = new ListItem(iconDrawable, title);
            item.tag = action;
            items.add(item);
        }
        return items;
    }
    
    /**
     * Returns the menu rows in display order. Every item gets open (or open-folder), copy, delete,
     * move, rename, archive, properties, permissions, ownership and shortcut. Bookmark, send and
     * extract are added only when their conditions hold. Example: a folder that is not
     * bookmarkable gets 10 rows, while a bookmarkable, sendable zip file gets all 13.
     */
    private List<HashMap<String, Object>> buildMenuEntries() {
        List<HashMap<String, Object>> options = new ArrayList<HashMap<String, Object>>();
        
        HashMap<String, Object> option;

        // First option depends on if this item is a file or not
        if (file.isFile()) {
        	option = new HashMap<String, Object>();
            option.put("icon", file.getIcon());
            option.put("title", context.getString(ResourceIds.tb_open));
            option.put("action", FileAction.Open_With);
            options.add(option);
        } else {
        	option = new HashMap<String, Object>();
            option.put("icon", file.getIcon());
            option.put("title", context.getString(ResourceIds.open));
            option.put("action", FileAction.Open_Dir);
            options.add(option);
        }

        // Options that all file types share
        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.tb_copy);
        option.put("title", context.getString(ResourceIds.tb_copy));
        option.put("action", FileAction.Copy);
        options.add(option);

        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.tb_delete);
        option.put("title", context.getString(ResourceIds.tb_delete));
        option.put("action", FileAction.Delete);
        options.add(option);

        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.tb_move);
        option.put("title", context.getString(ResourceIds.tb_move));
        option.put("action", FileAction.Move);
        options.add(option);

        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.tb_rename);
        option.put("title", context.getString(ResourceIds.tb_rename));
        option.put("action", FileAction.Rename);
        options.add(option);

        // Bookmarkable items
        if (file.isBookmarkable()) {
        	option = new HashMap<String, Object>();
            option.put("icon", DrawableResources.tb_bookmark);
            option.put("title", context.getString(ResourceIds.bookmark));
            option.put("action", FileAction.Bookmark);
            options.add(option);
        }

        // If this is a sendable file, add send option
        if (file.isFile()&& FileNameUtils.isSendable(file.getFile())) {
        	option = new HashMap<String, Object>();
            option.put("icon", DrawableResources.tb_send);
            option.put("title", context.getString(ResourceIds.tb_send));
            option.put("action", FileAction.Send);
            options.add(option);
        }

        // Only if item is an archive that can be extracted
        if (file.getArchiveType() == ArchiveType.ZIP ||
                file.getArchiveType() == ArchiveType.APK ||
                file.getArchiveType() == ArchiveType.RAR ||
                file.getArchiveType() == ArchiveType.TAR) {
        	option = new HashMap<String, Object>();
            option.put("icon", DrawableResources.tb_extract);
            option.put("title", context.getString(ResourceIds.extract));
            option.put("action", FileAction.Extract);
            options.add(option);
        }
        // Archive is offered for every item, including items that are already archives.
        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.tb_compress);
        option.put("title", context.getString(ResourceIds.tb_archive));
        option.put("action", FileAction.Archive);
        options.add(option);

        // Advanced options
        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.fb_properties);
        option.put("title", context.getString(ResourceIds.tb_properties));
        option.put("action", FileAction.Properties);
        options.add(option);

        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.tb_permissions);
        option.put("title", context.getString(ResourceIds.tb_permissions));
        option.put("action", FileAction.Set_Permissions);
        options.add(option);

        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.tb_ownership);
        option.put("title", context.getString(ResourceIds.tb_ownership));
        option.put("action", FileAction.Set_Ownership);
        options.add(option);

        option = new HashMap<String, Object>();
        option.put("icon", DrawableResources.tb_symlink);
        option.put("title", context.getString(ResourceIds.tb_shortcut));
        option.put("action", FileAction.Create_Shortcut);
        options.add(option);
        
        return options;
    }

    /**
     * Create the context menu
     * @return A new popup menu that is ready to be {@linkplain CustomDialog#show() shown}
     */
    public CustomDialog createDialog() {
        // The same items list goes to setItems and to the click listener, so a tapped index maps
        // back to the right FileAction.
        List<ListItem> items = buildItems();
        return new DialogBuilder(context, theme)
                .setIconDrawable(file.getIcon())
                .setTitle(file.getName())
                .setItems(items, new ContextMenuClickListener(this, items))
                .build();
    }
}
