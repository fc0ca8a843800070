/*
 * Closes the dialog it is attached to and does nothing else; the page is only stored.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final FlashPage page;

    CancelClickListener(FlashPage page) {
        this.page = page;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
