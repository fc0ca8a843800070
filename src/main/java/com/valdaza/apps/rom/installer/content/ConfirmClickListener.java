/*
 * Closes the confirmation dialog and then calls flash on the page, which opens a progress dialog
 * and starts FlashThread.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final FlashPage page;

    ConfirmClickListener(FlashPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        page.flash();
    }
}
