/*
 * Lets the user pick a folder in an embedded file browser and writes the script's commands there,
 * as a file named after the script. showFolderChooser builds a browser that lists folders only and
 * puts it inside a dialog. Pressing select passes the browser's current path to exportScript,
 * which writes the file and shows a toast. The dialog sends back presses to the browser, and the
 * browser's close callback dismisses the dialog, so the two are closed together.
 */
package com.valdaza.scripter.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.browser.FileBrowser;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileBrowserOptions;
import com.valdaza.file.manager.toolbar.FileToolbar.FileToolbarAction;
import com.valdaza.file.manager.toolbar.FileToolbar.FileToolbarPosition;
import com.valdaza.file.manager.util.FileOps;
import com.valdaza.file.manager.util.StorageSettings;
import com.valdaza.scripter.model.ScriptEntry;
import com.jrummyapps.library.R;

import java.io.File;

public class ExportScriptDialog {

    private Activity activity;
    private ScriptEntry script;
    private int theme;

    /**
     * Constructor for an ExportScriptDialog
     *
     * @param activity The Activity this is called from
     * @param script The ScriptEntry to export
     */
    public ExportScriptDialog(Activity activity, ScriptEntry script) {
        // With no theme given, the theme stored in StorageSettings is used.
        this(activity, script, StorageSettings.getTheme());
    }

    /**
     * Constructor for an ExportScriptDialog
     *
     * @param activity The {@link android.app.Activity Activity} this is called from
     * @param script The ScriptEntry to export
     * @param theme The theme the dialog should use
     */
    public ExportScriptDialog(Activity activity, ScriptEntry script, int theme) {
        this.activity = activity;
        this.script = script;
        this.theme = theme;
    }

    /**
     * Shows a dialog for choosing the folder that will contain the exported script
     */
    public void showFolderChooser() {
        // The layout must contain a ViewGroup with id main, because the browser fills that group
        // while v as a whole becomes the dialog's content.
        final View v = View.inflate(activity, R.layout.fb_filelist, null);
        ViewGroup vg = (ViewGroup) v.findViewById(R.id.main);

        final FileBrowser browser = new FileBrowser(activity, vg);
        final FileBrowserOptions settings = new FileBrowserOptions(browser);
        // It must be final so that the close listener added after show() can capture it.
        final Dialog2 dialog;

        // set paths for file browser
        String startpath = FileManagerPaths.ROOT_PATH;

        // set default file browser settings
        settings.setViewType(FileBrowser.ViewType.SIMPLE_LISTVIEW);
        settings.setPickMode(true);
        settings.setShowToolbar(true);
        settings.setShowHiddenFiles(false);
        settings.setRootAccess(false);
        settings.setBackKeyMode("exit_on_second_attempt");
        settings.setRememberLastPath(true);
        settings.setToolbarActions(new FileToolbarAction[] { FileToolbarAction.GO_HOME, FileToolbarAction.UP_DIR,
                FileToolbarAction.GO_BACK, FileToolbarAction.GO_FRWD, FileToolbarAction.JUMP_TO_DIR,
                FileToolbarAction.BOOKMARKS, FileToolbarAction.EXIT });
        settings.apply();

        // The dialog is not cancelable, so it closes only through its two buttons or through the
        // browser's close callback further down.
        dialog = new DialogBuilder(activity, theme)
                .setCancelable(false)
                .setView(v)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The destination is the folder the browser is showing at the moment
                        // select is pressed, read straight from its public field.
                        String dest = browser.currentPath;
                        exportScript(dest);

                        dialog.dismiss();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean keyPressHandled = true;

                        // Only the release of a back press that was not canceled is handled, so
                        // one press acts once rather than on both down and up. Other keys return
                        // false and keep their default handling.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)
                                && !event.isCanceled()) {
                            // Back moves the browser up its history instead of closing the dialog.
                            browser.onBackPressed();
                        } else {
                            keyPressHandled = false;
                        }

                        return keyPressHandled;
                    }
                })
                .show();

        // This is attached after show() has assigned dialog, so closing the browser also dismisses
        // the dialog that holds it.
        browser.setOnCloseListener(new FileBrowserCloseListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

        // The folders-only filter is set before the first browseTo, so files never appear in the
        // chooser.
        browser.listOptions.setFoldersOnly(true);
        browser.browseTo(startpath);
        browser.setToolbar(FileToolbarPosition.BTM_TOOLBAR, browser.toolbarActions);
    }

    /**
     * Exports the ScriptEntry to the designated storage path
     *
     * @param storagePath The destination to write the script
     */
    public void exportScript(String storagePath) {
        final String cmds = script.getCommands();
        // The file name is the script name as it stands, with no extension added. For example, a
        // script named boot.sh exported to a folder becomes boot.sh inside that folder.
        final File out = new File(storagePath, script.getName());
        FileOps.writeFile(out, cmds);
        // The tst_exported text is formatted with the script's name.
        Toast.makeText(activity, activity.getString(R.string.tst_exported, script.getName()), Toast.LENGTH_LONG)
                .show();
    }

}
