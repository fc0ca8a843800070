/*
 * Shows a file browser inside a dialog for one app, in two ways: showAppFiles browses the app's
 * package file as a zip archive, and pickAppFile browses the app's data directory with selection
 * on. Both inflate the same layout, set options on a FileBrowserOptions and apply them, show the
 * dialog, then attach an exit handler that dismisses the dialog and a key listener that sends Back
 * to the browser.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileBrowserOptions;
import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.file.manager.actions2.ToolbarAction;
import com.valdaza.file.manager.actions2.ToolbarState;

import java.io.File;

public class FileBrowserLauncher {

  public static void showAppFiles(final Context context, final AppInfo appInfo) {
    
    View fileView = View.inflate(context, LayoutIds.fb_filelist, null);
    // The FileBrowser draws into this container inside the inflated layout, while the dialog hosts
    // the whole fileView.
    ViewGroup module = (ViewGroup) fileView.findViewById(ViewIds.main);     
    final FileBrowser fileManager = new FileBrowser(context, module);
    
    FileBrowserOptions settings = new FileBrowserOptions(fileManager);
    settings.setViewMode(ViewMode.SIMPLE_LISTVIEW);
    settings.setBrowsable(true);
    settings.setSelectionMode(false);
    settings.setRootMode(false);
    settings.setNavigationVisible(true);
    // The same Back behaviour, root browsing and toolbar action list are used in both methods;
    // only the start location, selection mode and navigation visibility differ.
    settings.setBackPressedBehavior("exit_on_second_attempt");
    settings.setRootBrowserEnabled(true);
    settings.setToolbarActions(new ToolbarAction[]{ 
        ToolbarAction.EXIT, 
        ToolbarAction.UP_DIR,
        ToolbarAction.GO_BACK, 
        ToolbarAction.GO_FRWD,
        ToolbarAction.SORT_TYPE, 
        ToolbarAction.FILTER,
        ToolbarAction.REFRESH, 
        ToolbarAction.FILE_VIEW});
    settings.apply();

    // ExitKeyListener is attached here, so a Back release steps back in the browser instead of
    // reaching the dialog.
    final CustomDialog dialog = 
        new DialogBuilder(context)
        .setCustomView(fileView)
        .setOnKeyListener(new ExitKeyListener(fileManager))
        .show();
    // The exit handler needs the dialog that show returns, so it can only be attached afterwards.
    fileManager.setExitListener(new ApkInstallDismissHandler(dialog));
    fileManager.setToolbarState(ToolbarState.BTM_TOOLBAR, 
                                fileManager.actionsBottom);
    // currentPath becomes the folder that holds the package file, zipPath the package file itself,
    // and inZip is set before reloadPath runs, so the reload sees all three.
    fileManager.currentPath = new File(appInfo.sourceDir).getParent();
    fileManager.zipPath = appInfo.sourceDir;
    fileManager.inZip = true;
    fileManager.reloadPath("");
    dialog.show();
  }
  
  public static void pickAppFile(
          final Context context, final AppInfo appInfo) {
    
    View fileView = View.inflate(context, LayoutIds.fb_filelist, null);
    ViewGroup module = (ViewGroup) fileView.findViewById(ViewIds.main);     
    final FileBrowser fileManager = new FileBrowser(context, module);
    // apkDir holds the data directory, not the package file path; it is browsed to once the dialog
    // is open.
    String apkDir = appInfo.dataDir;
    
    FileBrowserOptions settings = new FileBrowserOptions(fileManager);
    settings.setViewMode(ViewMode.SIMPLE_LISTVIEW);
    settings.setStartPath(appInfo.dataDir);
    settings.setBrowsable(true);
    // Unlike showAppFiles, selection is on and the navigation bar is hidden here.
    settings.setSelectionMode(true);
    settings.setRootMode(false);
    settings.setNavigationVisible(false);
    settings.setBackPressedBehavior("exit_on_second_attempt");
    settings.setRootBrowserEnabled(true);
    settings.setToolbarActions(new ToolbarAction[]{ ToolbarAction.EXIT, 
        ToolbarAction.UP_DIR, ToolbarAction.GO_BACK, ToolbarAction.GO_FRWD,
        ToolbarAction.SORT_TYPE, ToolbarAction.FILTER, 
        ToolbarAction.REFRESH, ToolbarAction.FILE_VIEW });
    settings.apply();
    
    final CustomDialog dialog = 
      new DialogBuilder(context, CustomDialog.defaultTheme)
      .setOnKeyListener(new ApkExitKeyListener(fileManager))
      .setCustomView(fileView)
      .show();
    
    // Attached after show for the same reason as above: the handler needs the created dialog.
    fileManager.setExitListener(new ApkDismissHandler(dialog));
    fileManager.browseTo(apkDir);
    fileManager.setToolbarState(ToolbarState.BTM_TOOLBAR, 
                                fileManager.actionsBottom);
  }
}
