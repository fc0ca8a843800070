/*
 * Shows a dialog whose text field starts with a script's name. On OK it stores the edited name in
 * the ScriptDatabase, renames the ScriptEntry in memory and refreshes the shared script list
 * adapter if there is one. A TextWatcher keeps newName in step with the field, so the OK handler
 * only has to read that field.
 */
package com.valdaza.scripter.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.model.ScriptEntry;
import com.valdaza.scripter.ui.ScriptListController;
import com.jrummyapps.library.R;

public class RenameScriptDialog {

    private Context context;
    private ScriptEntry script;
    private int theme;
    /**
     * This starts as the current name, so pressing OK without editing counts as unchanged.
     */
    private String newName;

    /**
     * Constructor for a new RenameScriptDialog
     *
     * @param context The context this is called from
     * @param script The ScriptEntry being renamed
     * @param theme The theme the dialog should use
     */
    public RenameScriptDialog(Context context, ScriptEntry script, int theme) {
        this.context = context;
        this.script = script;
        this.theme = theme;
        this.newName = script.getName();
    }

    /**
     * Builds and shows a dialog that allows the user to rename a script
     */
    public void show() {
        new DialogBuilder(context, theme)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setIcon(R.drawable.tb_rename)
                .setTitle(R.string.tb_rename)
                .setEditText(script.getName(), new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // onTextChanged receives the whole current text, so newName mirrors the
                        // field after every edit.
                        newName = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty or unchanged name returns before dismiss() and before any
                        // database write. For example, editing "boot.sh" and then typing it back
                        // unchanged writes nothing.
                        if (newName.equals("") || newName.equals(script.getName())) {
                            return;
                        } else {
                            dialog.dismiss();
                        }

                        // A database handle is opened just for this update and closed at the end
                        // of the handler.
                        ScriptDatabase db = new ScriptDatabase(context);
                        db.open(false);
                        // This updates the name column of the row with the script's id.
                        db.update(script.getId(), "name", newName);
                        // The in-memory entry is renamed as well, so that notifyDataSetChanged
                        // shows the new name without reloading from the database.
                        script.setName(newName);
                        ScriptListController controller = ScriptListController.getInstance();
                        // The controller or its adapter can be null, and then only the database
                        // row and the entry change.
                        if (controller != null && controller.adapter != null) {
                            controller.adapter.notifyDataSetChanged();
                        }
                        db.close();
                    }
                })
                .show();
    }

}
