package com.valdaza.scripter.actions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.actions2.ToolbarAction;
import com.valdaza.file.manager.actions2.ToolbarState;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileBrowserConfig;
import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.file.manager.thumbnail.FileNameUtils;
import com.valdaza.file.manager.thumbnail.ThemeUtils;
import com.valdaza.scripter.model.Script;

import java.io.File;

/**
 * Exports a given <code>Script</code> to a file. The file name will be the
 * same as the name of the script given. User will be prompted to select a
 * directory to save the file.
 * 
 */
public class ScriptExporter {
  
  private Activity activity;
  private Script script;
  private int theme;

  /**
   * Initialize a new <code>ScriptExporter</code> with the given activity and
   * script.
   * 
   * @param activity
   *          The <code>Activity</code> from which initializing this
   *          <code>ScriptExporter</code>.
   * @param script
   *          The <code>Script</code> to be exported.
   */
  public ScriptExporter(Activity activity, Script script) {
    this(activity, script, ThemeUtils.getDialogTheme());
  }

  public ScriptExporter(Activity activity, Script script, int theme) {
    this.activity = activity;
    this.script = script;
    this.theme = theme;
  }

  public void showExportDialog() {
    View view = View.inflate(activity, LayoutIds.fb_filelist, null);
    ViewGroup main = (ViewGroup) view.findViewById(ViewIds.main);
    
    FileBrowser fileManager = new FileBrowser(activity, main);
    FileBrowserConfig config = new FileBrowserConfig(fileManager);
    String path = FileManagerConstants.DEFAULT_PATH;
    
    config.setViewMode(ViewMode.SIMPLE_LISTVIEW);
    config.setShowHiddenFiles(true);
    config.setFastScroll(true);
    config.setShowThumbnails(false);
    config.setNavigationVisible(false);
    config.setBackPressedBehavior("exit_on_second_attempt");
    config.setSwipeEnabled(true);
    config.setToolbarActions(new ToolbarAction[] {
        ToolbarAction.GO_HOME, ToolbarAction.UP_DIR, ToolbarAction.GO_BACK,
        ToolbarAction.GO_FRWD, ToolbarAction.JUMP_TO_DIR,
        ToolbarAction.BOOKMARKS, ToolbarAction.EXIT });
    config.apply();
    
    final CustomDialog dialog = new DialogBuilder(activity, theme)
        .setCancelable(false)
        .setCustomView(view)
        .setPositiveButton(ResourceIds.db_cancel, new ExporterCancelListener(this))
        .setNegativeButton(ResourceIds.db_select,
            new ExportConfirmListener(this, fileManager))
        .setOnKeyListener(new BackKeyListener(this, fileManager)).show();
    
    fileManager.setExitListener(new ExportDoneCallback(this, dialog));
    fileManager.listOptions.setDirsOnly(true);
    fileManager.browseTo(path);
    fileManager.setToolbarState(ToolbarState.BTM_TOOLBAR,
        fileManager.actionsBottom);
  }
  
  /**
   * Saves the script as a file in the given directory.
   * 
   * @param dir
   *          the dir/path to which script will be saved.
   */
  public void exportTo(String dir) {
    File outputFile = new File(dir, script.getName());
    FileNameUtils.writeFile(outputFile, script.getCommands());
    String msg = activity.getString(ResourceIds.tst_exported, script.getName());
    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
  }

}
