/*
 * Builds and shows a themed list dialog of actions for one script, and holds the static helpers
 * that share a script, set it to run at boot, or delete it. The constructor builds the item list
 * once. showMenu passes that list to the dialog along with a ScriptMenuListener, which finds the
 * tapped item by its index and acts on the item's ScriptAction tag. The static helpers write
 * through ScriptDatabase, then refresh the shared ScriptListController's adapter when both the
 * controller and its adapter exist.
 */
package com.valdaza.scripter.actions;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.dialogs.SendFileTask;
import com.valdaza.file.manager.thumbnail.FileNameUtils;
import com.valdaza.file.manager.thumbnail.UiUtils;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.model.Script;
import com.valdaza.scripter.manager.ScriptListController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScriptMenu {

    /**
     * Folder where a script is written out as a file so that it can be sent.
     */
    public static final String scriptsDir = FileManagerConstants.ROOT_PATH + "/scripts";

    /**
     * Creates the scripts folder if it is missing and writes the script's contents to a file named
     * after the script. It then hands that file to SendFileTask to send.
     */
    public static void shareScript(Context context, Script s) {
        File file = new File(scriptsDir);
        if (!file.exists())
            file.mkdirs();
        file = new File(scriptsDir, s.getName());
        FileNameUtils.writeText(file, s.getContents());
        SendFileTask sendTask = new SendFileTask(context, file);
        sendTask.execute();
    }

    /**
     * Stores 1 or 0 in the set_on_boot column and returns whether the update succeeded. The
     * in-memory script is changed whatever the database returns, so the list shows the new state
     * even when the update fails.
     */
    public static boolean setRunOnBoot(boolean runOnBoot, Context c, Script s) {
        int val = runOnBoot ? 1 : 0;
        boolean success = false;
        ScriptDatabase db = new ScriptDatabase(c);
        boolean isWritable = false;
        db.setWritable(isWritable);
        success = db.updateField(s.getId(), "set_on_boot", Integer.valueOf(val));
        db.close();
        s.setRunOnBoot(runOnBoot);
        ScriptListController m = ScriptListController.getInstance();
        // getInstance can return null and the adapter may be unset, so the refresh runs only when
        // both are present.
        if (m != null && m.adapter != null) {
            m.adapter.notifyDataSetChanged();
        }
        return success;
    }

    /**
     * Deletes the script's row by id and returns the database result. The controller's lists are
     * pruned and the empty state is updated whether or not that delete succeeded.
     */
    public static boolean deleteScript(Context c, Script s) {
        boolean success;
        ScriptDatabase db = new ScriptDatabase(c);
        boolean isWritable = false;
        db.setWritable(isWritable);
        success = db.deleteScript(s.getId());
        db.close();
        ScriptListController m = ScriptListController.getInstance();
        if (m != null && m.adapter != null) {
            // The script must be removed from both the controller's scripts list and the adapter's
            // items. The empty-state check then turns true once the last item is gone.
            m.scripts.remove(s);
            m.adapter.getItems().remove(s);
            m.adapter.notifyDataSetChanged();
            m.setEmptyState(m.adapter.getItems().isEmpty());
        }

        return success;
    }

    Context context;
    Script script;
    int themeId;
    /**
     * Item order must match the order shown in the dialog, because ScriptMenuListener looks items
     * up by the tapped position.
     */
    List<ListItem> items;
    private DialogInterface.OnClickListener clickListener = new ScriptMenuListener(
            this);

    public ScriptMenu(Context context, Script script) {
        this(context, script, UiUtils.getDefaultTheme());
    }

    public ScriptMenu(Context context, Script script, int themeId) {
        this.context = context;
        this.script = script;
        this.themeId = themeId;
        // Items are built only once here, so they reflect the script's state at construction. For
        // example, the run-at-boot icon does not change until a new ScriptMenu is created.
        items = buildItems();
    }

    public void showMenu() {
        new DialogBuilder(context, themeId)
                .setShowCloseButton(true)
                .setCancelable(true)
                .setIconFromResource(DrawableResources.fb_script)
                .setTitle(script.getName())
                .setItems(items, clickListener)
                .show();
    }

    /**
     * Returns seven items in a fixed order: run, delete, rename, edit, run at boot, send, export.
     * Each item is tagged with its matching ScriptAction.
     */
    public List<ListItem> buildItems() {
        List<ListItem> items = new ArrayList<ListItem>();
        ListItem runItem = new ListItem();
        runItem.title = context.getString(ResourceIds.sa_run_script);
        runItem.icon = context.getResources().getDrawable(
                DrawableResources.sc_run_script);
        runItem.tag = ScriptAction.Run_Script;

        items.add(runItem);

        ListItem deleteItem = new ListItem();
        deleteItem.title = context.getString(ResourceIds.sa_delete_script);
        deleteItem.icon = context.getResources().getDrawable(
                DrawableResources.tb_delete);
        deleteItem.tag = ScriptAction.Delete_Script;

        items.add(deleteItem);

        ListItem renameItem = new ListItem();
        renameItem.title = context.getString(ResourceIds.sa_rename_script);
        renameItem.icon = context.getResources().getDrawable(
                DrawableResources.tb_rename);
        renameItem.tag = ScriptAction.Rename_Script;

        items.add(renameItem);

        ListItem editItem = new ListItem();
        editItem.title = context.getString(ResourceIds.sa_edit_script);
        editItem.icon = context.getResources().getDrawable(
                DrawableResources.edit);
        editItem.tag = ScriptAction.Edit_Script;

        items.add(editItem);

        ListItem runAtBootItem = new ListItem();
        // The title stays the same either way. Only the icon shows the current state: tb_cancel
        // when the script already runs at boot, and tb_refresh when it does not.
        int iconId = script.isRunOnBoot() ? DrawableResources.tb_cancel
                : DrawableResources.tb_refresh;
        runAtBootItem.title = context.getString(ResourceIds.sa_set_at_boot);
        runAtBootItem.icon = context.getResources().getDrawable(iconId);
        runAtBootItem.tag = ScriptAction.Set_Script_At_Boot;

        items.add(runAtBootItem);

        ListItem shareItem = new ListItem();
        shareItem.title = context.getString(ResourceIds.sa_send_script);
        shareItem.icon = context.getResources().getDrawable(
                DrawableResources.tb_send);
        shareItem.tag = ScriptAction.Share_Script;

        items.add(shareItem);

        ListItem exportItem = new ListItem();
        exportItem.title = context.getString(ResourceIds.sa_export);
        exportItem.icon = context.getResources().getDrawable(
                DrawableResources.tb_up);
        exportItem.tag = ScriptAction.Export_Script;

        items.add(exportItem);

        return items;
    }
}
