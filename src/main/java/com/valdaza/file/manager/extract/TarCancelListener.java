/*
 * Cancel button of the tar progress dialog: it raises the extractor's cancelled flag, which is
 * checked between entries and before the root run, and closes the dialog.
 */
package com.valdaza.file.manager.extract;

import android.content.DialogInterface;

class TarCancelListener implements DialogInterface.OnClickListener {
    final TarExtractor extractor;
    
    TarCancelListener(TarExtractor extractor){
        this.extractor = extractor;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        extractor.cancelled = true;
        dialog.dismiss();
    }
}
