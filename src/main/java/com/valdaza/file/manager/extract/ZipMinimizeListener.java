/*
 * Minimize button of the zip progress dialog: it stops progress messages, makes a successful end
 * post a notification instead of a toast, and closes the dialog.
 */
package com.valdaza.file.manager.extract;

import android.content.DialogInterface;

class ZipMinimizeListener implements DialogInterface.OnClickListener {
    final ZipExtractor extractor;
    
    ZipMinimizeListener(ZipExtractor extractor){
        this.extractor = extractor;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        extractor.minimized = true;
        dialog.dismiss();
    }
}
