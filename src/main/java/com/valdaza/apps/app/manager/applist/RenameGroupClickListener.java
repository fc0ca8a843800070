package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;

/**
 * Run once a user finishes entering the name of the group. Stores the new
 * label and finishes the rename, or asks for a name if none was entered.
 */
class RenameGroupClickListener implements DialogInterface.OnClickListener {
    final AppGroupManager owner;
    private final String groupName;

    RenameGroupClickListener(AppGroupManager owner, String groupName) {
      super();
      this.owner = owner;
      this.groupName = groupName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      CustomDialog inputDialog = (CustomDialog) dialog;
      final String newName = inputDialog.getEditText().getText().toString();
      // An empty name shows a hint and returns without dismissing, so the user can enter a name
      // again.
      if (newName == null || newName.length() == 0) {
        Toast.makeText(owner.context, ResourceIds.tst_enter_group_name,
            Toast.LENGTH_LONG).show();
        return;
      }
      // The label is stored before finishRename so the new name is already saved when the rename
      // completes.
      inputDialog.dismiss();
      AppGroupManager.setGroupLabel(owner.context, groupName, newName);
      owner.finishRename(groupName, newName);
    }
  }
