/*
 * Builds modal file browsers for an app inside a Dialog2: one opened on the folder that holds the
 * app's APK, and one that starts in the app's data directory and allows navigation. Both methods
 * inflate the fb_filelist layout, attach a FileBrowser to its main view group, configure it
 * through FileBrowserOptions, and then link the dialog and the browser to each other. The dialog's
 * key listener hands Back presses to the browser, and the browser's close listener dismisses the
 * dialog. Because that close listener refers to the dialog, the dialog has to be created before
 * the listener is registered.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.file.manager.browser.FileBrowser;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileBrowserOptions;
import com.valdaza.file.manager.toolbar.FileToolbar.FileToolbarAction;
import com.valdaza.file.manager.toolbar.FileToolbar.FileToolbarPosition;
import com.jrummyapps.resources2.ResourceIds.LayoutIds;
import com.jrummyapps.resources2.ResourceIds.ViewIds;

import java.io.File;

import static com.valdaza.file.manager.toolbar.FileToolbar.FileToolbarAction.*;

/**
 * Dialogs that show a file browser for an application's APK directory or
 * for the application's data directory.
 */
public class FileBrowserDialogs {

  /**
   * Opens the browser on the APK's folder with header and buttons shown; the paths are assigned
   * directly on the browser after the options are built.
   */
  public static void browseAppDirectory(final Context context, final AppInfo info) {
    final View v = View.inflate(context, LayoutIds.fb_filelist, null);
    final ViewGroup content = (ViewGroup) v.findViewById(ViewIds.main);
    final FileBrowser browser = new FileBrowser(context, content);
    FileBrowserOptions options = new FileBrowserOptions(browser);
    options.setViewMode(FileBrowser.ViewMode.SIMPLE_LISTVIEW);
    options.setShowHeader(true);
    // Navigation is turned off here, while browseAppPath turns it on.
    options.setNavigable(false);
    options.setShowHidden(false);
    options.setShowButtons(true);
    options.setPrefKey("exit_on_second_attempt");
    options.setSaveState(true);
    options.setToolbarActions(new FileToolbarAction[] {EXIT, UP_DIR, GO_BACK, GO_FRWD, SORT_TYPE, FILTER, REFRESH, FILE_VIEW});
    options.build();
    final Dialog2 dialog = new DialogBuilder(context)
            .setView(v).setOnKeyListener(
                    new DialogInterface.OnKeyListener() {
                      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only a finished, uncanceled release of Back is consumed, so the
                        // browser's onBackPressed decides what Back does instead of the dialog
                        // cancelling itself; the key-down event and every other key return false
                        // and get the dialog's normal handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                          browser.onBackPressed();
                          return true;
                        }
                        return false;
                      }
                    }).create();
    // The browser's own exit path, for example the EXIT toolbar action, has to reach this listener
    // to close the dialog around it.
    browser.setCloseListener(new FileBrowserCloseListener() {
      public void onClose() {
        dialog.dismiss();
      }
    });

    browser.setToolbar(FileToolbarPosition.BTM_TOOLBAR, browser.toolbarDefault);
    // The root is the directory that contains the APK; for example, a sourceDir of
    // "/data/app/pkg-1/base.apk" gives a root of "/data/app/pkg-1" and a current path of the APK
    // file itself.
    browser.rootPath = new File(info.sourceDir).getParent();
    browser.currentPath = info.sourceDir;
    browser.showMenus = true;
    // The root and current path are set on the browser before it is opened.
    browser.openPath("");
    dialog.show();
  }

  /**
   * Opens a navigable browser that starts in the app's data directory; the same path is given both
   * as the start option and to navigateTo.
   */
  public static void browseAppPath(final Context context, final AppInfo info) {
    final View v = View.inflate(context, LayoutIds.fb_filelist, null);
    final ViewGroup content = (ViewGroup) v.findViewById(ViewIds.main);
    final FileBrowser browser = new FileBrowser(context, content);
    final String path = info.dataDir;
    FileBrowserOptions options = new FileBrowserOptions(browser);
    options.setViewMode(FileBrowser.ViewMode.SIMPLE_LISTVIEW);
    options.setStartPath(info.dataDir);
    options.setShowHeader(true);
    options.setNavigable(true);
    options.setShowHidden(false);
    options.setShowButtons(false);
    options.setPrefKey("exit_on_second_attempt");
    options.setSaveState(true);
    options.setToolbarActions(new FileToolbarAction[] {EXIT, UP_DIR, GO_BACK, GO_FRWD,
            SORT_TYPE, FILTER, REFRESH, FILE_VIEW});
    options.build();
    final Dialog2 dialog = new DialogBuilder(context, Dialog2.DEFAULT_THEME).setOnKeyListener(
            new DialogInterface.OnKeyListener() {
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                  browser.onBackPressed();
                  return true;
                }
                return false;
              }
            }).setView(v).create();
    browser.setCloseListener(new FileBrowserCloseListener() {
      public void onClose() {
        dialog.dismiss();
      }
    });
    // Navigation happens after the close listener is set, and the toolbar is attached after
    // navigation, the reverse of browseAppDirectory.
    browser.navigateTo(path);
    browser.setToolbar(FileToolbarPosition.BTM_TOOLBAR, browser.toolbarDefault);
    dialog.show();
  }

}
