/*
 * OK button of the tar extraction error dialog; it only dismisses the dialog and never uses the
 * stored handler.
 */
package com.valdaza.file.manager.extract;

import android.content.DialogInterface;

class TarErrorOkListener implements DialogInterface.OnClickListener {
    final TarExtractHandler handler;
    
    TarErrorOkListener(TarExtractHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
