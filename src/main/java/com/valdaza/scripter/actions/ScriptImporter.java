/*
 * Drives script importing from two sources, an online catalogue and a local file picker.
 * loadScripts either reuses the cached catalogue or fetches it on a ScriptListLoader thread, after
 * which ImportHandler shows it as a checklist. importSelected then starts a ScriptImportThread
 * whose downloads return through the handler to addScript. The file picker path calls addScript
 * directly from its item listener. Worker threads and the handler share state through this class's
 * package-private fields rather than through arguments.
 */
package com.valdaza.scripter.actions;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.thumbnail.ThemeUtils;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.manager.ScriptListController;
import com.valdaza.scripter.model.Script;

import java.util.HashMap;
import java.util.List;

public class ScriptImporter {

  /**
   * names, urls and selected are parallel arrays rebuilt by each showScriptList call; the
   * checklist toggles selected in place.
   */
  String[] names;
  String[] urls;
  boolean[] selected;
  /**
   * The local file picker dialog; once it is set, addScript closes it after each insert.
   */
  Dialog dialog;
  Activity context;
  /**
   * Cached catalogue written by the loader thread; once it is non-null, loadScripts reuses it
   * without fetching again.
   */
  public List<HashMap<String, Object>> scripts;
  Handler handler;
  CustomDialog importDialog;
  CustomDialog loadingDialog;
  /**
   * Set by the abort button and polled by the download thread; it is reset at the start of every
   * import.
   */
  boolean cancelled;
  private int theme;

  public ScriptImporter(Activity context) {
    this(context, ThemeUtils.getDialogTheme());
  }

  public ScriptImporter(Activity context, int theme) {
    handler = new ImportHandler(this);
    this.context = context;
    this.theme = theme;
  }

  final void importSelected() {
    // Counts checked entries to size the progress bar; for example, {true, false, true} gives 2,
    // and 0 returns before any dialog or thread starts.
    int len = 0;
    for (boolean b : selected) {
      if (b) {
        len++;
      }
    }
    if (len == 0) {
      return;
    }
    cancelled = false;

    importDialog = new DialogBuilder(context, theme)
        .setTitle(ResourceIds.please_wait)
        .setProgress(len, 0, "")
        .setDescriptionRes(ResourceIds.dm_importing)
        .setNegativeButton(ResourceIds.db_cancel, new ImportAbortListener(this))
        .setPositiveButton(ResourceIds.db_minimize, new ImportMinimizeListener(this))
        .show();

    new ScriptImportThread(this).start();
  }

  public void loadScripts() {
    if (scripts != null) {
      showScriptList(scripts);
    } else {
      loadingDialog = new DialogBuilder(context, theme)
          .setTitle(ResourceIds.please_wait).setShowCloseButton(false)
          .setCancelable(true).setDescriptionRes(ResourceIds.dm_getting_scripts).show();
      new ScriptListLoader(this).start();
    }
  }

  public void addScript(String name, String commands) {
    ScriptDatabase db = new ScriptDatabase(context);
    db.open(false);
    // The in-memory Script below mirrors these values and takes its id from getLastId, which must
    // be read before the database is closed.
    db.insertScript(name, commands, -1L, 0);
    Script script = new Script();
    script.setName(name);
    script.setCommands(commands);
    script.setLastRun(-1L);
    script.setRunOnBoot(false);
    script.setId(db.getLastId());
    db.close();

    // The list controller is updated only when it exists with an adapter; the script goes into
    // both its own list and the adapter's items before the lists are sorted.
    ScriptListController adp = ScriptListController.getInstance();
    if (adp != null && adp.adapter != null) {
      adp.scripts.add(script);
      adp.adapter.getItems().add(script);
      adp.adapter.notifyDataSetChanged();
      adp.setEmptyState(adp.adapter.getItems().isEmpty());
      adp.sortLists();
    }

    // If the file picker was opened, it is closed after this insert.
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public void showScriptList(List<HashMap<String, Object>> scripts) {
    int len = scripts.size();
    names = new String[len];
    urls = new String[len];
    // New boolean arrays start all false, so the checklist opens with nothing checked.
    selected = new boolean[len];

    for (int i = 0; i < len; i++) {
      HashMap<String, Object> s = scripts.get(i);
      // Each entry must hold String values under name and url; a missing key yields null, and a
      // value of another type throws ClassCastException.
      String name = (String) s.get("name");
      String url = (String) s.get("url");
      names[i] = name;
      urls[i] = url;
    }

    new DialogBuilder(context, theme)
        .setShowCloseButton(true)
        .setCancelable(true)
        .setTitle(ResourceIds.dt_scripts)
        .setIconFromResource(DrawableResources.fb_script)
        .setMultiChoiceItems(names, selected, new ScriptSelectListener(this))
        .setPositiveButton(ResourceIds.db_cancel, new ImportCancelListener(this))
        .setNegativeButton(ResourceIds.db_import, new ImportConfirmListener(this)).show();
  }

  public void showFilePicker() {
    FileDialogs dialogs = new FileDialogs(context);
    dialogs.setExitListener(new FileDialogConfirmListener(this));
    dialogs.setOnItemClickListener(new ScriptFileSelectedListener(this));
    dialog = dialogs.createDialog(0);
    dialog.show();
  }
}
