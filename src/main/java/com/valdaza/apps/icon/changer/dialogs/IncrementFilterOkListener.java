/*
 * OK handler for the increment filter. It closes the dialog, reads the increment string stored in
 * each checked row's tag, and applies those increments as the new filter.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.icon.changer.themes.ThemeBrowser;

import java.util.ArrayList;
import java.util.List;

class IncrementFilterOkListener implements DialogInterface.OnClickListener {
    final IncrementFilterDialog owner;
    private final ThemeBrowser themeData;

    IncrementFilterOkListener(IncrementFilterDialog thiz, ThemeBrowser browser) { owner = thiz; this.themeData = browser;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        List<String> increments = new ArrayList<>();
        // Casts the dialog to CustomDialog, so this listener must be used with the dialog built by
        // buildFilterDialog.
        for (ListItem item : ((CustomDialog) dialog).getCheckedItems()) {
            increments.add((String) item.tag);
        }
        owner.applyIncrementFilter(themeData, increments);
    }
}
