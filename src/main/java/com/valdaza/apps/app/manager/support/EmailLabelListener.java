/*
 * Closes the dialog, then opens an email draft to the support recipients with the app's label as
 * the subject and an empty body.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.content.DialogInterface;

class EmailLabelListener implements DialogInterface.OnClickListener {
    private final Context context;

    EmailLabelListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // If the label lookup fails, getAppLabel returns an empty string and the subject stays
        // empty.
        String label = ManagerHelper.getAppLabel(this.context);
        ManagerHelper.sendEmail(this.context, ManagerHelper.SUPPORT_EMAILS, label, "", null);
    }
}
