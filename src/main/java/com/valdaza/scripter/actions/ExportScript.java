/*
 * Shows a folder picker in a dialog and writes one script's commands as a file into the chosen
 * folder. The picker starts at external storage and lists only folders. Its current path is read
 * when Select is pressed. The file name comes from the script name and is kept inside that folder
 * by fileInDir.
 */
package com.valdaza.scripter.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.FileListPrefBuilder;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.toolbar.FileListToolbar;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

import java.io.File;
import java.io.IOException;

public class ExportScript {

    private Activity mActivity;
    private Script mScript;
    /**
     * Dialog theme; the two-argument constructor takes it from MainUtil.getDialogTheme().
     */
    private int mThemeId;

    public ExportScript(Activity activity, Script script) {
        this(activity, script, MainUtil.getDialogTheme());
    }

    public ExportScript(Activity activity, Script script, int themeId) {
        mActivity = activity;
        mScript = script;
        mThemeId = themeId;
    }

    public void show() {
        // The file list is built inside the inflated layout's main container, and that same view
        // becomes the dialog's content.
        final View v = View.inflate(mActivity, R.layout.fb_filelist, null);
        final ViewGroup vg = (ViewGroup) v.findViewById(R.id.main);
        final FileList fileList = new FileList(mActivity, vg);
        final FileListPrefBuilder prefsBuilder = new FileListPrefBuilder(fileList);
        final String rootDir = Constants.EXTERNAL_STORAGE;

        prefsBuilder.setFileView(FileList.FileView.SIMPLE_LISTVIEW);
        prefsBuilder.setShowHiddenFiles(true);
        prefsBuilder.setAddParentFolder(true);
        prefsBuilder.setShowStorageBar(false);
        prefsBuilder.setExploreFiles(false);
        prefsBuilder.setOnBackPressedBehavior("exit_on_second_attempt");
        prefsBuilder.setNavigationBarBrowsing(true);
        prefsBuilder.setActionToolbarItems(new FileListToolbar.ToolbarItem[]{FileListToolbar.ToolbarItem.GO_HOME,
                FileListToolbar.ToolbarItem.UP_DIR, FileListToolbar.ToolbarItem.GO_BACK,
                FileListToolbar.ToolbarItem.GO_FRWD, FileListToolbar.ToolbarItem.JUMP_TO_DIR,
                FileListToolbar.ToolbarItem.BOOKMARKS, FileListToolbar.ToolbarItem.EXIT});

        prefsBuilder.build();

        final EasyDialog dialog = new EasyDialog.Builder(mActivity, mThemeId).setCancelable(false)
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
                        // The folder currently shown in the list is the export target; no separate
                        // selection is recorded.
                        export(fileList.mPath);
                        dialog.dismiss();
                    }

                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back is handled only on key release and only when not cancelled, so one
                        // press moves the file list once. Returning true keeps the dialog from
                        // handling that key itself.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                                && !event.isCanceled()) {
                            fileList.onBackPressed();
                            return true;
                        }
                        return false;
                    }

                })
                .show();

        // The file list can end on its own, apart from the dialog buttons, so the dialog is
        // dismissed along with it.
        fileList.setOnFileListExitListener(new OnFileListExitListener() {

            @Override
            public void onFileListExit() {
                dialog.dismiss();
            }

        });

        // Set before listFiles so the very first listing already hides files.
        fileList.mFileLister.setOnlyListDirs(true);
        fileList.listFiles(rootDir);
        fileList.setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR, fileList.mActionToolbarItems);
    }

    public void export(String path) {
        // Writes the whole command text as the file body; a script named "boot.sh" exported to
        // /sdcard/Download becomes /sdcard/Download/boot.sh.
        FileUtils.createNewFile(fileInDir(new File(path), mScript.getName()), mScript.getCommands());
        Toast.makeText(mActivity, mActivity.getString(R.string.tst_exported, mScript.getName()),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Returns dir/name when its canonical path stays under dir's canonical path. Otherwise, or if
     * resolving a path throws, it keeps only the last path segment of name. Example: dir
     * /sdcard/scripts with name "../x.sh" resolves to /sdcard/x.sh, which lacks the prefix
     * "/sdcard/scripts/", so /sdcard/scripts/x.sh is returned.
     */
    private static File fileInDir(File dir, String name) {
        File f = new File(dir, name);
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                // The trailing separator stops a sibling such as /sdcard/scripts2 from matching
                // the prefix /sdcard/scripts.
                base = base + File.separator;
            }
            if (f.getCanonicalPath().startsWith(base)) {
                return f;
            }
        } catch (IOException ignored) {
        }
        return new File(dir, new File(name).getName());
    }

}
