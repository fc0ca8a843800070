/*
 * Multi-choice listener for the increment rows. The checked state is read later, when OK is
 * pressed, by IncrementFilterOkListener.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;

class IncrementMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final IncrementFilterDialog owner;
    IncrementMultiChoiceListener(IncrementFilterDialog thiz) { owner = thiz;}
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

    }
}
