package com.valdaza.scripter.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.actions.FileSender;
import com.valdaza.file.manager.util.FileOps;
import com.valdaza.file.manager.util.StorageSettings;
import com.valdaza.scripter.activities.EditScriptActivity;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.model.ScriptEntry;
import com.valdaza.scripter.ui.ScriptListController;
import com.jrummyapps.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A per-script action menu: run, delete, rename, edit, toggle boot, share and export.
 */
public class ScriptMenuDialog {

    public enum ScriptAction {
        Run_Script,
        Delete_Script,
        Rename_Script,
        Edit_Script,
        Set_Script_At_Boot,
        Share_Script,
        Export_Script
    }

    /**
     * Shared scripts are written here first, so they can be sent as a file.
     */
    public static final String SCRIPTS_DIR = FileManagerPaths.ROOT_PATH + "/scripts";

    private List<DialogItem> items;
    private ScriptEntry script;
    private Context context;
    private int theme;

    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The menu closes first, so any dialog the action opens appears on its own.
            dialog.dismiss();
            DialogItem item = items.get(which);
            // Items without a ScriptAction tag are ignored. The null test is already covered by
            // instanceof.
            if (item.tag != null && item.tag instanceof ScriptAction) {
                ScriptAction action = (ScriptAction) item.tag;
                switch (action) {
                    case Run_Script:
                        // run selected script
                        new ScriptRunner(context, script, theme).execute();
                        break;
                    case Delete_Script:
                        // delete selected script
                        deleteScript(context, script);
                        break;
                    case Rename_Script:
                        // rename selected script
                        new RenameScriptDialog(context, script, theme).show();
                        break;
                    case Edit_Script:
                        // edit selected script
                        EditScriptActivity.pendingScript = script;
                        context.startActivity(new Intent(context, EditScriptActivity.class));
                        break;
                    case Set_Script_At_Boot:
                        // toggle whether the selected script runs on boot
                        final boolean onBoot = !script.isSetOnBoot();
                        setScriptAtBoot(onBoot, context, script);
                        break;
                    case Share_Script:
                        // share selected script
                        shareScript(context, script);
                        break;
                    case Export_Script:
                        // export selected script
                        ScriptListController controller = ScriptListController.getInstance();
                        if (controller != null) {
                            new ExportScriptDialog(controller.activity, script).showFolderChooser();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Constructor for a new ScriptMenuDialog
     *
     * @param context The {@link android.content.Context Context} this is called from
     * @param script The ScriptEntry to use the menu for
     */
    public ScriptMenuDialog(Context context, ScriptEntry script) {
        this(context, script, StorageSettings.getTheme());
    }

    /**
     * Constructor for a new ScriptMenuDialog
     *
     * @param context The {@link android.content.Context Context} this is called from
     * @param script The ScriptEntry to use the menu for
     * @param theme The theme the dialog should use
     */
    public ScriptMenuDialog(Context context, ScriptEntry script, int theme) {
        this.context = context;
        this.script = script;
        this.theme = theme;
        // The items are built once here, so the boot icon reflects the state when the menu was
        // created.
        this.items = buildMenuItems();
    }

    /**
     * Shares a ScriptEntry
     *
     * @param context The {@link android.content.Context Context} used to share
     * @param script The ScriptEntry to share
     */
    public static void shareScript(Context context, ScriptEntry script) {
        // The directory is created if missing. The file is named after the script, so scripts with
        // the same name share one path.
        File scripts = new File(SCRIPTS_DIR);
        if (!scripts.exists())
            scripts.mkdirs();
        File out = new File(SCRIPTS_DIR, script.getName());
        FileOps.writeFile(out, script.getCommands());
        new FileSender(context, out).send();
    }

    /**
     * Sets whether a ScriptEntry runs on boot
     *
     * @param onBoot true to run the script on boot, false to stop it
     * @param context The {@link android.content.Context Context} used to set script
     * @param script The ScriptEntry to update
     * @return true if update was successful, false if not
     */
    public static boolean setScriptAtBoot(boolean onBoot, Context context, ScriptEntry script) {
        // The flag is stored as 1 or 0 in the set_on_boot column.
        final int value = onBoot ? 1 : 0;
        final ScriptDatabase db = new ScriptDatabase(context);
        db.open(false);
        boolean ok = db.update(script.getId(), "set_on_boot", Integer.valueOf(value));
        db.close();
        ScriptListController controller = ScriptListController.getInstance();
        // The in-memory entry follows onBoot whatever the update returned. Only the caller sees
        // ok.
        script.setSetOnBoot(onBoot);
        if (controller != null && controller.adapter != null) {
            controller.adapter.notifyDataSetChanged();
        }
        return ok;
    }

    /**
     * Deletes a ScriptEntry
     *
     * @param context The {@link android.content.Context Context} used to delete
     * @param script The ScriptEntry to be deleted
     * @return true if delete was successful, false if not
     */
    public static boolean deleteScript(Context context, ScriptEntry script) {
        final ScriptDatabase db = new ScriptDatabase(context);
        db.open(false);
        // The list entry below is removed whatever the delete returned.
        boolean ok = db.delete(script.getId());
        db.close();

        ScriptListController controller = ScriptListController.getInstance();
        if (controller != null && controller.adapter != null) {
            // The entry is removed from both the controller's list and the adapter's items, then
            // the empty state is re-checked.
            controller.scripts.remove(script);
            controller.adapter.getItems().remove(script);
            controller.adapter.notifyDataSetChanged();
            controller.updateEmptyState(controller.adapter.getItems().isEmpty());
        }

        return ok;
    }

    /**
     * Builds and shows a dialog containing a menu for the current ScriptEntry
     */
    public void show() {
        new DialogBuilder(context, theme)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setIcon(R.drawable.fb_script)
                .setTitleText(script.getName())
                .setItems(items, clickListener)
                .show();
    }

    /**
     * Builds and returns the menu items for the current ScriptEntry
     *
     * @return a List containing the menu items
     */
    public List<DialogItem> buildMenuItems() {
        // The order here fixes the index that clickListener looks up by which.
        List<DialogItem> items = new ArrayList<DialogItem>();

        DialogItem item = new DialogItem();
        item.text = context.getString(R.string.sa_run_script);
        item.icon = context.getResources().getDrawable(R.drawable.sc_run_script);
        item.tag = ScriptAction.Run_Script;
        items.add(item);

        item = new DialogItem();
        item.text = context.getString(R.string.sa_delete_script);
        item.icon = context.getResources().getDrawable(R.drawable.tb_delete);
        item.tag = ScriptAction.Delete_Script;
        items.add(item);

        item = new DialogItem();
        item.text = context.getString(R.string.sa_rename_script);
        item.icon = context.getResources().getDrawable(R.drawable.tb_rename);
        item.tag = ScriptAction.Rename_Script;
        items.add(item);

        item = new DialogItem();
        item.text = context.getString(R.string.sa_edit_script);
        item.icon = context.getResources().getDrawable(R.drawable.edit);
        item.tag = ScriptAction.Edit_Script;
        items.add(item);

        item = new DialogItem();
        // The icon shows the effect of a tap: cancel while the script is set on boot, refresh
        // otherwise.
        final int setAtBootRes = script.isSetOnBoot() ? R.drawable.tb_cancel : R.drawable.tb_refresh;
        item.text = context.getString(R.string.sa_set_at_boot);
        item.icon = context.getResources().getDrawable(setAtBootRes);
        item.tag = ScriptAction.Set_Script_At_Boot;
        items.add(item);

        item = new DialogItem();
        item.text = context.getString(R.string.sa_send_script);
        item.icon = context.getResources().getDrawable(R.drawable.tb_send);
        item.tag = ScriptAction.Share_Script;
        items.add(item);

        item = new DialogItem();
        item.text = context.getString(R.string.sa_export);
        item.icon = context.getResources().getDrawable(R.drawable.tb_up);
        item.tag = ScriptAction.Export_Script;
        items.add(item);

        return items;
    }

}
