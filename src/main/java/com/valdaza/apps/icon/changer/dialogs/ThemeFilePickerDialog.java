/*
 * Opens a file browser inside a non-cancelable dialog so the user can pick a theme zip. The
 * browser runs in picker mode with a simple list, folders first, no hidden files and no root
 * access. Its item, exit and back-key hooks go to listeners that open the installer for a zip,
 * dismiss the dialog, or step back a folder.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.icon.changer.settings.StoragePaths;
import com.valdaza.file.manager.actions2.ToolbarAction;
import com.valdaza.file.manager.actions2.ToolbarState;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileListOptions;
import com.valdaza.file.manager.filelist.ViewMode;

import java.io.File;

public class ThemeFilePickerDialog extends BaseDialog {
    public ThemeFilePickerDialog(Context context) {
        this(context, CustomDialog.defaultTheme);
    }

    public ThemeFilePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showFilePicker() {
        Dialog fileManagerContainer = new Dialog(context, theme);
        fileManagerContainer.setContentView(LayoutIds.fb_filelist);
        fileManagerContainer.setTitle(context.getString(ResourceIds.dt_file_picker));
        // Because the dialog is not cancelable, back does not close it; FilePickerKeyListener
        // turns back presses into browser navigation instead.
        fileManagerContainer.setCancelable(false);
        ViewGroup contentView = (ViewGroup) fileManagerContainer
                .findViewById(android.R.id.content).getRootView();
        FileBrowser fm = new FileBrowser(context, contentView);
        FileListOptions fileList = new FileListOptions(
                fm);
        fileList.setViewMode(ViewMode.SIMPLE_LISTVIEW);
        fileList.setPickerMode(true);
        fileList.setFoldersFirst(true);
        fileList.setShowHiddenFiles(false);
        fileList.setRootAccess(false);
        fileList.setBackButtonMode("exit_on_second_attempt");
        fileList.setShowToolbar(true);
        fileList.setToolbarActions(new ToolbarAction[] {
                ToolbarAction.GO_HOME, ToolbarAction.UP_DIR,
                ToolbarAction.GO_BACK, ToolbarAction.GO_FRWD,
                ToolbarAction.SORT_TYPE, ToolbarAction.FILTER,
                ToolbarAction.BOOKMARKS, ToolbarAction.REFRESH,
                ToolbarAction.FILE_VIEW, ToolbarAction.EXIT});
        fileList.apply();
        fm.setPathChangeListener(new ThemeZipClickListener(this, fileManagerContainer));
        fm.setExitListener(new FilePickerCloseListener(this, fileManagerContainer));
        fileManagerContainer.setOnKeyListener(new FilePickerKeyListener(this, fm));
        final String storageRoot = StoragePaths.storageRoot;
        File themesDir = new File(StoragePaths.storageRoot, "AndroidThemes");
        // Browsing starts in the AndroidThemes folder under the storage root when that folder
        // exists; otherwise it starts at the storage root itself.
        final String initPath = themesDir.exists() ? themesDir.getAbsolutePath() : storageRoot;
        fm.browseTo(initPath);
        fm.setToolbarState(ToolbarState.BTM_TOOLBAR, fm.actionsBottom);
        fileManagerContainer.show();
    }

}
