/*
 * Cancel button handler for the increment filter dialog. It dismisses the dialog and leaves the
 * displayed themes unchanged.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final IncrementFilterDialog owner;
    DismissClickListener(IncrementFilterDialog thiz) { owner = thiz;}
    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss();}
}
