/*
 * Hosts an embedded file browser inside a given container and routes file taps to handlers. start
 * must run first: it creates the browser, sets the toolbar, exit behaviour and listeners, and only
 * then opens the default directory. pause and resume only forward to the browser once it exists. A
 * tapped zip is checked by scanning its entries for desc.txt; a match is wrapped as an
 * already-downloaded BootAnimation and passed to the install actions, while APKs, scripts and
 * other files go to their own handlers.
 */
package com.valdaza.bootanimations.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.bootanimations.install.BootAnimActions;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.model.BootAnimation.DownloadStatus;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.browser.FileBrowser;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileBrowserOptions;
import com.valdaza.file.manager.browser.FileClickListener;
import com.valdaza.file.manager.browser.FileItem;
import com.valdaza.file.manager.browser.FileOptionsListener;
import com.valdaza.file.manager.config.BrowserConfig;
import com.valdaza.file.manager.ui.actions.ApkHandler;
import com.valdaza.file.manager.ui.actions.FileFolderOptionsDialog;
import com.valdaza.file.manager.ui.actions.FileOpener;
import com.valdaza.file.manager.ui.actions.ScriptHandler;
import com.valdaza.file.manager.util.file.FileType;
import com.jrummyapps.resources4.R;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 
 * This class is used to launch the FileBrowser by BootAnimations.
 * 
 */
public class BootFileBrowser {

    private Activity activity;
    private ViewGroup container;

    /**
     * Null until start runs; the click listener passes it to ApkHandler, and that listener is only
     * registered in start after this field is set.
     */
    public FileBrowser fileManager;

    public BootFileBrowser(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * @return True if the {@code path} is a boot animations zip file
     */
    public static boolean isBootZip(String path) {
        // Looks for an entry named exactly desc.txt, so only a root-level entry matches and an
        // archive holding just "part0/desc.txt" does not count.
        ZipFile bootZip = null;
        try {
            bootZip = new ZipFile(path);
        } catch (IOException io) {
            io.printStackTrace();
            // A file that cannot be opened as a zip is treated as not a boot animation.
            return false;
        }
        boolean bootAnim = false;
        Enumeration<? extends ZipEntry> entries = bootZip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.getName().equals("desc.txt")) {
                bootAnim = true;
                // One desc.txt is enough, so the scan stops at the first match.
                break;
            }
        }
        try {
            // The archive is closed whether or not a match was found; a failure to close is only
            // printed and does not change the result.
            bootZip.close();
        } catch (IOException io) {
            io.printStackTrace();
        }
        return bootAnim;
    }

    private FileClickListener fileClickListener = new FileClickListener() {
        @Override
        public void onFileClick(View view, FileItem info) {

            // A zip without desc.txt fails this check, skips the APK and script branches and ends
            // in the generic opener.
            if (info.getFileType() == FileType.ZIP && isBootZip(info.getPath())) {

                BootAnimation boot = new BootAnimation();
                boot.setName(info.getName());
                boot.setIcon(activity.getResources().getDrawable(R.drawable.fb_video));
                boot.setPath(info.getPath());
                boot.setSummary(info.getSummary());
                boot.setSize(info.getSize());
                // Marked as downloaded because the tapped file is already local and its path is
                // set above.
                boot.setDownloadStatus(DownloadStatus.Downloaded);

                BootAnimActions bootAction = new BootAnimActions(activity);
                // Flags the animation as coming from the file browser before the actions are
                // shown.
                bootAction.setFromFileBrowser(true);
                bootAction.show(boot);

            } else if (info.getFileType() == FileType.APK) {
                new ApkHandler(fileManager, info).handle();
            } else if (info.getFileType() == FileType.SCRIPT) {
                new ScriptHandler(activity, info).handle();
            } else {
                new FileOpener(activity).open(info);
            }
        }
    };

    /**
     * Launch this file manager with custom settings relevant to the
     * implementing application
     */
    public void start() {

        // Creates a new instance of the file browser and sets the bottom toolbar
        fileManager = new FileBrowser(activity, container);
        fileManager.setToolbar(BrowserConfig.ToolbarMode.BTM_TOOLBAR, FileManagerPaths.TOOLBAR_ITEMS);
        // Set before the directory is opened at the end of start, so taps in the first listing are
        // already routed.
        fileManager.setOnFileClickListener(fileClickListener);

        // Configures the browser's options
        FileBrowserOptions options = new FileBrowserOptions(fileManager);
        options.setExitMode("exit_on_second_attempt");
        options.setEmbedded(true);
        options.setConfirmExit(false);
        options.apply();

        // Finishes the activity when the file manager is closed
        fileManager.setOnCloseListener(new FileBrowserCloseListener() {
            @Override
            public void onClose() {
                // Closing the browser also finishes the hosting activity.
                activity.finish();
            }
        });

        fileManager.setOnFileOptionsListener(new FileOptionsListener() {

            @Override
            public void onShowOptions(View view, FileItem item) {
                FileFolderOptionsDialog dialog = new FileFolderOptionsDialog(fileManager, item);
                dialog.create().show();
            }
        });

        // Shows the default directory in the list view
        fileManager.open(FileManagerPaths.DEFAULT_DIRECTORY);
    }

    public void pause() {
        // Before start the field is null, so pause and resume do nothing.
        if (fileManager != null) fileManager.onPause();
    }

    public void resume() {
        if (fileManager != null) fileManager.onResume();
    }

}
