/*
 * Dialog click handler that closes the dialog for every button and ignores which one was pressed.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final AdBlockerLite lite;

    DismissClickListener(AdBlockerLite lite) {
        this.lite = lite;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
