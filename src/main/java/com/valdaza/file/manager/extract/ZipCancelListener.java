/*
 * Cancel button of the zip progress dialog: it raises the extractor's cancelled flag, which is
 * checked between entries and before the root run, and closes the dialog.
 */
package com.valdaza.file.manager.extract;

import android.content.DialogInterface;

class ZipCancelListener implements DialogInterface.OnClickListener {
    final ZipExtractor extractor;
    
    ZipCancelListener(ZipExtractor extractor){
        this.extractor = extractor;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        extractor.cancelled = true;
        dialog.dismiss();
    }
}
