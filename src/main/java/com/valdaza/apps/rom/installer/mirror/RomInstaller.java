/*
 * Walks a ROM manifest through a chain of dialogs while collecting downloads. install queues the
 * main ROM, then shows one single-choice dialog per mirror group, then a multi-choice addons
 * dialog, and finally calls startDownloads. Each step is advanced by the button listeners, which
 * read and change the package-visible state fields. At the end, files that already exist open the
 * install queue directly; otherwise the downloads go to the InstallListener or, when none is set,
 * to DownloadLauncher.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.activities.RomInstallQueueActivity;
import com.valdaza.apps.rom.installer.manifests.types.ManifestGroup;
import com.valdaza.apps.rom.installer.manifests.types.MirrorSource;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;
import com.valdaza.apps.util.download.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RomInstaller {

    private Context context;
    private int theme;
    private InstallListener listener;

    /**
     * State shared with the listeners: the manifest being installed, the current group index, the
     * chosen source in that group and the downloads queued so far.
     */
    RomManifestEntry manifest;
    int stepIndex;
    int selectedIndex;
    List<DownloadInfo> downloads;

    public RomInstaller(Context context) {
        this(context, CustomDialog.themeDialogIcs);
    }

    public RomInstaller(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    final void showOptionsDialog() {
    	
        // Reset so that OK without a tap picks the first source, which is also the preselected
        // item.
        selectedIndex = 0;

        final ManifestGroup item = manifest.getGroups().get(stepIndex);
        
        int count = item.sources.size();
        
        String[] entries = new String[count];
        
        for (int i = 0; i < count; i++) {
        	entries[i] = item.sources.get(i).baseUrl;
        }
        
        new DialogBuilder(context, theme)
        .setTitle(item.name)
        .setTextColor(theme == ThemeStyleIds.Theme_Dialog_ICS_GOO ?
        		DrawableResourceIds.goo_theme_btn_radio_holo_dark : -1)
        .setSingleChoiceItems(entries, selectedIndex, new OptionSelectListener(this))
        .setPositiveButton(StringIds.db_skip, new NextStepListener(this))
        .setNegativeButton(StringIds.db_ok, new AddonDownloadListener(this, item)).show();
    }

    /**
     * Lists every addon source with none checked; both listeners share the selection array, so
     * ConfirmAddonsListener sees the toggles.
     */
    final void showAddonsDialog() {
    	
        List<MirrorSource> items = manifest.getSources();
        
        int count = items.size();
        
        String[] entries = new String[count];
        final boolean[] selection = new boolean[count];
        
        for (int i = 0; i < count; i++) {
            entries[i] = items.get(i).baseUrl;
        }
        
        new DialogBuilder(context, theme)
        .setTitle(StringIds.dt_rom_addons)
        .setMultiChoiceItems(entries, selection, new AddonSelectListener(this, selection))
        .setPositiveButton(StringIds.db_skip, new SkipListener(this))
        .setNegativeButton(StringIds.db_ok, new ConfirmAddonsListener(this, count, selection, items)).show();
    }

    final void startDownloads() {
    	
        int count = downloads.size();

        if (count == 0) {
            return;
        }

        // The arrays stay index-aligned, and the first one receives each download's url, which
        // DownloadLauncher then uses as the ids.
        String[] MD5s = new String[count];
        String[] paths = new String[count];
        String[] names = new String[count];

        for (int i = 0; i < count; i++) {
            DownloadInfo downloadInfo = downloads.get(i);
            MD5s[i] = downloadInfo.url;
            paths[i] = downloadInfo.path;
            names[i] = downloadInfo.name;
        }

        boolean allPathsExist = true;

        // With two paths of which only the first exists, allPathsExist ends false and both go to
        // the download step.
        for (String path : paths) {
            if (!new File(path).exists()) {
                allPathsExist = false;
            }
        }

        // When every file is already present, nothing is downloaded and the queue screen opens
        // with the names and paths.
        if (allPathsExist) {
            Intent intent = new Intent(context, RomInstallQueueActivity.class);
            intent.putExtra("romnames", names);
            intent.putExtra("rompaths", paths);
            context.startActivity(intent);
            return;
        }

        if (listener != null) {
            listener.onInstall(MD5s, paths, names);
        } else {
            new DownloadLauncher(context, MD5s, paths, names).launch();
        }
    }

    public RomInstaller setListener(InstallListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Resets downloads, manifest and stepIndex, so a reused instance starts a fresh run.
     */
    public void install(RomManifestEntry manifest) {
        downloads = new ArrayList<>();
        this.manifest = manifest;
        stepIndex = 0;

        // Add main ROM download
        DownloadInfo download = new DownloadInfo(this.manifest.getMirror());
        download.url = this.manifest.getMirror();
        download.path = this.manifest.resolvePath(download.url);
        download.name = this.manifest.name;
        downloads.add(download);

        // Follows the same order as the listeners: groups first, then addons; a manifest with
        // neither starts downloading at once.
        if (manifest.getGroups() != null && !manifest.getGroups().isEmpty()) {
            showOptionsDialog();
        } else if (manifest.getSources() != null && !manifest.getSources().isEmpty()) {
            showAddonsDialog();
        } else {
            startDownloads();
        }

    }

}
