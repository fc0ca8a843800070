/*
 * Handles a tap on an app row in the Open With dialog. The row's tag, filled in by
 * createOpenWithDialog, holds the view Intent plus the activity's package and class names. The
 * listener points the intent at that activity and starts it. If the launch worked and the remember
 * checkbox set setAsDefault, the choice is saved. If the launch failed, the dialog stays open and
 * a toast is shown.
 */
package com.valdaza.file.manager.actions;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.util.List;

class LaunchActivityListener implements DialogInterface.OnClickListener {
    final OpenWithDialogs outer;
    private final List items;
    private final FileItem file;

    LaunchActivityListener(OpenWithDialogs outer, List items, FileItem file) {
        this.outer = outer;
        this.items = items;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListItem item = (ListItem) items.get(which);
        // The tag layout is fixed: index 0 is the Intent, 1 the package name and 2 the class name.
        Object[] data = (Object[]) item.tag;
        Intent intent = (Intent) data[0];
        String pkg = (String) data[1];
        String cls = (String) data[2];
        boolean launchSuccess = true;
        try {
            // Every row of the dialog shares one Intent object, so setClassName overwrites any
            // target left by an earlier failed tap.
            intent.setClassName(pkg, cls);
            outer.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("FileActions", "Failed to start Context", e);
            launchSuccess = false;
        }
        // Saving runs only when the launch worked, and the choice is keyed by the file's
        // extension.
        if (outer.setAsDefault && launchSuccess) {
            SavedOpenWithDatabase database = new SavedOpenWithDatabase(outer.context);
            database.open(false);
            database.insert(FileNameUtils.getExtension(file.getName()), pkg, cls);
            database.close();
        }
        if (launchSuccess) {
            dialog.dismiss();
        } else {
            Toast.makeText(outer.context, outer.context.getString(ResourceIds.tst_failed_load_activity), Toast.LENGTH_LONG).show();
        }
    }
}
