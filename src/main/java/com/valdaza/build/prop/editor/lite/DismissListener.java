/*
 * Dialog click listener that closes the dialog whichever button was pressed.
 */
package com.valdaza.build.prop.editor.lite;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final BuildPropertiesLite activity;

    DismissListener(BuildPropertiesLite lite) {
        activity = lite;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
