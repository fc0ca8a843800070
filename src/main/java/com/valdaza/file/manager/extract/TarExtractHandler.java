/*
 * Turns numbered messages from the tar worker thread into UI work on the thread whose Looper the
 * handler was built on. Code 0 shows the current file name in the progress dialog, 1 reports a
 * newly made destination folder to the browser, 2 shows a cancel toast, 3 shows an error dialog,
 * and 4 runs the completion step. The worker posts 2 or 3 before 4 through this one queue, so
 * those notices are handled before the progress dialog is dismissed.
 */
package com.valdaza.file.manager.extract;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

class TarExtractHandler extends Handler {
    final TarExtractor extractor;
    
    TarExtractHandler(TarExtractor extractor) {
        this.extractor = extractor;
    }
    
    @Override
    public void handleMessage(Message msg) {
        String text = null;
        switch (msg.what) {
            case 0:
                // Key "msg" holds only the last path component of the entry, as built by the
                // extractor.
                text = msg.getData().getString("msg");
                extractor.progressDialog.updateProgress(text);
                break;
            case 1:
                if(extractor.manager != null){
                    text = msg.getData().getString("path");
                    extractor.manager.onFolderCreated(text);     
                }
                break;
            case 2:
                Toast.makeText(
                        extractor.context,
                        extractor.context.getString(ResourceIds.tst_cancelled_extracting,
                                extractor.source.getName()), Toast.LENGTH_LONG).show();
                break;
            case 3:
                new DialogBuilder(extractor.context)
                        .setTitle(
                                extractor.context
                                        .getString(ResourceIds.dt_error_extracting))
                        .setIconFromResource(DrawableResources.tb_extract)
                        .setMessage(extractor.context.getString(
                                ResourceIds.dm_error_extracting,
                                extractor.source.getName()))
                        .setNegativeButton(ResourceIds.db_ok, new TarErrorOkListener(this))
                        .show();
                break;
            case 4:
                extractor.onExtractionComplete();
                break;
        }
    }
}
