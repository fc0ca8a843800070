/*
 * Handles a file picked in the theme browser. A zip closes the picker and opens
 * ThemeInstallerActivity with its path. Any other file only shows a not-a-zip toast and leaves the
 * picker open.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemClickListener;
import com.valdaza.file.manager.thumbnail.ArchiveType;

class ThemeZipClickListener implements OnItemClickListener {
    final ThemeFilePickerDialog owner;
    private final Dialog dialog;

    ThemeZipClickListener(ThemeFilePickerDialog thiz, Dialog container) { owner = thiz; this.dialog = container;}
    @Override
    public void onItemClick(View view, FileItem item) {
        if (item.getArchiveType() != ArchiveType.ZIP) {
            Toast.makeText(owner.context, ResourceIds.tst_not_a_zip, Toast.LENGTH_LONG).show();
        } else {
            dialog.dismiss();
            Intent intent = new Intent(owner.context, ThemeInstallerActivity.class);
            // The installer receives the chosen file's path in the zip_path extra.
            intent.putExtra("zip_path", item.getPath());
            owner.context.startActivity(intent);
        }
    }
}
