/*
 * Builds and shows the action menu for one icon pack entry. The menu always has a favorite row and
 * an install row. The third row is share when the pack's cached file already exists and download
 * when it does not. Each row's tag is the resource id of its title, and IconPackMenuClickListener
 * compares that tag to choose the action.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.Context;
import android.content.res.Resources;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.icon.changer.themes.IconChangerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconPackMenuDialog extends BaseDialog {
    public IconPackMenuDialog(Context context) {
        this(context, CustomDialog.defaultTheme);
    }

    public IconPackMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Locates the cache file from the pack's url entry. With the file present the rows are
     * favorite, install, share; without it they are favorite, install, download.
     */
    private static List<ListItem> buildMenuItems(Context context, HashMap<String, String> iconData) {
        List<ListItem> items = new ArrayList<>();
        String iconPath = IconChangerView.resolveCachePath(iconData.get("url"));
        File iconFile = new File(iconPath);
        boolean iconExists = iconFile.exists();
        Resources resources = context.getResources();
        ListItem favoriteAction = new ListItem();
        favoriteAction.icon = resources.getDrawable(DrawableResources.favorite);
        favoriteAction.title = context.getString(ResourceIds.db_favorite);
        favoriteAction.tag = ResourceIds.db_favorite;
        items.add(favoriteAction);
        ListItem installAction = new ListItem();
        installAction.icon = resources.getDrawable(DrawableResources.tb_add);
        installAction.title = context.getString(ResourceIds.db_install);
        installAction.tag = ResourceIds.db_install;
        items.add(installAction);
        // The file's existence is checked once, here, when the menu is built; a file that appears
        // later does not change an open menu.
        if (iconExists) {
            ListItem shareAction = new ListItem();
            shareAction.icon = resources.getDrawable(DrawableResources.tb_send);
            shareAction.title = context.getString(ResourceIds.db_share);
            shareAction.tag = ResourceIds.db_share;
            items.add(shareAction);
        } else {
            ListItem download = new ListItem();
            download.icon = resources.getDrawable(DrawableResources.download);
            download.title = context.getString(ResourceIds.db_download);
            download.tag = ResourceIds.db_download;
            items.add(download);
        }
        return items;
    }

    /**
     * The same list goes to the click listener, so a clicked position maps back to its row and
     * tag.
     */
    public void showIconMenu(HashMap<String, String> iconData) {
        List<ListItem> items = buildMenuItems(context, iconData);
        // The pack's name entry becomes the dialog title. The dialog is cancelable and shows a
        // close button.
        String title = iconData.get("name");
        DialogBuilder iconDialog = new DialogBuilder(context, theme);
        iconDialog.setShowCloseButton(true)
                .setCancelable(true)
                .setTitle(title)
                .setItems(items, new IconPackMenuClickListener(this, items, iconData))
                .show();
    }
}
