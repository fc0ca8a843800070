/*
 * Confirm button for a download dialog: on click it closes the dialog, then opens
 * GooDownloadActivity with the stored URL.
 */
package com.valdaza.apps.goo.im.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    final GooFileExplorerActivity activity;

    private final String url;

    DownloadClickListener(GooFileExplorerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent i = new Intent(activity, GooDownloadActivity.class);
        // GooDownloadActivity reads this value back under the same "url" key, so the two names
        // must match.
        i.putExtra("url", url);
        activity.startActivity(i);
    };
}
