/*
 * Reacts to a tap on a backup row by showing a dialog, titled with the backup's name, that offers
 * restore, rename and delete. BackupActionListener handles the chosen index and
 * DialogDismissListener the cancel button, and both get this listener so they can reach the
 * manager.
 */
package com.valdaza.apps.icon.changer.themes;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.HashMap;

class BackupItemClickListener implements AdapterView.OnItemClickListener {

    final ThemeBackupManager owner;

    BackupItemClickListener(ThemeBackupManager owner) {
        this.owner = owner;
    }

    /**
     * Show a list of actions to perform for the selected backup.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The row's map comes from the manager's adapter by position; its title is used here and
        // its file_path by the action handler.
        final HashMap<String, Object> selection = owner.adapter.getItemData(position);
        // Label positions here, and icon positions in actionIcons, must stay aligned with the
        // indexes BackupActionListener checks: 0 restore, 1 rename, 2 delete.
        final String[] actions = {
                owner.context.getString(ResourceIds.db_restore),
                owner.context.getString(ResourceIds.tb_rename),
                owner.context.getString(ResourceIds.tb_delete)
        };
        final Drawable[] actionIcons = {
                owner.context.getResources().getDrawable(DrawableResources.tb_add),
                owner.context.getResources().getDrawable(DrawableResources.tb_rename),
                owner.context.getResources().getDrawable(DrawableResources.tb_delete)
        };
        DialogBuilder dialogBuilder = new DialogBuilder(owner.context);
        dialogBuilder
                .setIconFromResource(DrawableResources.fb_zip)
                .setTitle((String) selection.get("title"))
                .setIconItems(actionIcons, actions, new BackupActionListener(BackupItemClickListener.this, selection))
                .setNegativeButton(ResourceIds.db_cancel, new DialogDismissListener(BackupItemClickListener.this))
                .show();
    }

}
