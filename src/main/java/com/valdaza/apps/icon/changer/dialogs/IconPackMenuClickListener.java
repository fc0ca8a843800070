/*
 * Handles a choice in an icon pack's action menu. The clicked row's tag holds the resource id set
 * when the menu was built, and that id picks the action. The actions are: add the pack to the
 * theme browser's favorites, open the installer activity with the pack's data, download the pack
 * into its cache path, or send the cached file. Install and download run only when
 * GlobalSettings.showIcons is set; otherwise the feature-locked listener is told, if one is
 * registered.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.settings.GlobalSettings;
import com.valdaza.apps.icon.changer.settings.InstallerType;
import com.valdaza.apps.icon.changer.themes.IconChangerView;
import com.valdaza.apps.icon.changer.themes.ThemeBrowser;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadTask;
import com.valdaza.file.manager.dialogs.SendFileTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;

class IconPackMenuClickListener implements DialogInterface.OnClickListener {
    final IconPackMenuDialog owner;
    private final List items;
    private final HashMap iconData;

    IconPackMenuClickListener(IconPackMenuDialog thiz, List items, HashMap data) { owner = thiz; this.items = items; this.iconData = data;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ListItem item = (ListItem) items.get(which);
        Object tag = item.tag;
        // A row without a tag does nothing, since the dialog is already dismissed.
        if (tag == null) return;
        if (tag instanceof Integer) {
            int resId = (Integer) tag;
            if (resId == ResourceIds.db_favorite) { // clicked favorite
                // The favorite is added only when a ThemeBrowser instance exists; otherwise the
                // click is dropped.
                ThemeBrowser instance = ThemeBrowser.getInstance();
                if (instance != null)
                    instance.addFavorite(iconData);
            } else if (resId == ResourceIds.db_install) { // clicked install
                if (GlobalSettings.showIcons) {
                    Intent installIconPack = new Intent(owner.context, ThemeInstallerActivity.class);
                    installIconPack.putExtra("icon_pack", iconData);
                    owner.context.startActivity(installIconPack);
                } else if (GlobalSettings.listener != null)
                    GlobalSettings.listener.onFeatureLocked(InstallerType.StatusBarIconInstaller);
            } else if (resId == ResourceIds.db_download) { // clicked download
                if (GlobalSettings.showIcons) {
                    String url = (String) iconData.get("url");
                    // The download target is the same cache path that the menu's existence check
                    // and the share action use.
                    String localPath = IconChangerView.resolveCachePath((String) iconData.get("url"));
                    // When url is null, substring throws and the name
                    // stays empty.
                    String fileName = "";
                    try {
                        // Takes everything after the last slash, so a/b/blue.zip gives blue.zip. A
                        // url with no slash yields the whole url, because lastIndexOf returns -1
                        // and -1 + 1 is 0.
                        fileName = url.substring(url.lastIndexOf("/") + 1);
                    } catch (Exception e) { /* no file name found */ }
                    new DownloadTask(new DownloadInfo(fileName, url, localPath, null))
                            .prepare(owner.context, false, false)
                            .startDownload();
                } else if (GlobalSettings.listener != null)
                    GlobalSettings.listener.onFeatureLocked(InstallerType.StatusBarIconInstaller);
            } else if (resId == ResourceIds.db_share) { // clicked share
                // This row is offered only when the cached file existed at menu build time, so the
                // local copy is sent.
                String share = IconChangerView.resolveCachePath((String) iconData.get("url"));
                new SendFileTask(owner.context, new File(share)).send();
            }
        }
    }
}
