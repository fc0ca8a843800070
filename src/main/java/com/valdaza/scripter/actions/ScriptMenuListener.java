/*
 * Handles a tap in the ScriptMenu dialog. It dismisses the dialog, takes the item at the tapped
 * index from the menu's items, and carries out the action named by that item's ScriptAction tag on
 * the menu's script. Some actions call the static helpers in ScriptMenu, and others open a dialog
 * or an activity.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;
import android.content.Intent;

import com.valdaza.apps.dialog.ListItem;
import com.valdaza.scripter.activities.EditScriptActivity;
import com.valdaza.scripter.manager.ScriptListController;

class ScriptMenuListener implements DialogInterface.OnClickListener {

    final ScriptMenu menu;

    ScriptMenuListener(ScriptMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is a position in the dialog, so it only picks the right item because the dialog
        // was built from this same list.
        ListItem item = menu.items.get(which);
        Object tag = item.tag;
        // Items whose tag is null or is not a ScriptAction are ignored.
        if (tag != null && tag instanceof ScriptAction) {
            switch ((ScriptAction) tag) {
            case Run_Script:
                // This does not run the script yet; it only asks the user to confirm first.
                ScriptRunner sh = new ScriptRunner(menu.context, menu.script,
                        menu.themeId);
                sh.showConfirmDialog();
                break;
            case Delete_Script:
                ScriptMenu.deleteScript(menu.context, menu.script);
                break;
            case Rename_Script:
                RenameScriptDialog renameDialog = new RenameScriptDialog(
                        menu.context, menu.script, menu.themeId);
                renameDialog.show();
                break;
            case Edit_Script:
                // The editor receives the script through a static field, which has to be set
                // before the activity starts.
                EditScriptActivity.pendingScript = menu.script;
                Intent i = new Intent(menu.context, EditScriptActivity.class);
                menu.context.startActivity(i);
                break;
            case Set_Script_At_Boot:
                // Flips the script's current run-at-boot flag.
                ScriptMenu.setRunOnBoot(!menu.script.isRunOnBoot(), menu.context,
                        menu.script);
                break;
            case Share_Script:
                ScriptMenu.shareScript(menu.context, menu.script);
                break;
            case Export_Script:
                // Export needs the list controller's activity, so nothing happens when no
                // controller exists.
                ScriptListController m = ScriptListController.getInstance();
                if (m != null) {
                    ScriptExporter scriptExporter = new ScriptExporter(
                            m.activity, menu.script);
                    scriptExporter.showExportDialog();
                }
                break;
            default:
                break;
            }
        }
    }

}
