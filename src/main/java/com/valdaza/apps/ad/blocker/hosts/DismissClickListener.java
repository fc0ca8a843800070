/*
 * Button handler for the download error dialog; it only closes the dialog and makes no other use
 * of the listener it holds.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener
{

    final DownloadListener2 downloadListener;

    DismissClickListener(DownloadListener2 listener)
    {
        super();
        downloadListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
