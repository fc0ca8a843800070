/*
 * Callback for the download fetch. A failure shows a long toast. On success, an entry with a
 * subtitle first gets a confirmation dialog, and any other entry opens GooDownloadActivity at
 * once.
 */
package com.valdaza.apps.goo.im.activities;

import android.content.Intent;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.goo.im.util.FileEntry;
import com.valdaza.apps.goo.im.util.GooCallback;

final class ToastDownloadCallback implements GooCallback {

    final GooFileExplorerActivity activity;

    ToastDownloadCallback(GooFileExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        // The message is given as a string resource id, which Toast resolves against appContext.
        Toast.makeText(GooFileExplorerActivity.appContext, StringIds.downloadFailed, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(String url, FileEntry entry) {
        // Show the entry's message before downloading if it has one
        if (entry.subtitle != null && !entry.subtitle.equals("")) {
            // Built on the static appContext, which is the explorer activity; Download passes the
            // URL to DownloadClickListener, while Cancel only dismisses.
            new DialogBuilder(GooFileExplorerActivity.appContext).setTitle(entry.title).setSubtitle(entry.subtitle)
                    .setPositiveButton(StringIds.cancel, new DismissDialogListener(activity))
                    .setNeutralButton(StringIds.download, new DownloadClickListener(activity, url)).show();
        } else {
            // A null or empty subtitle skips the dialog and sends the same "url" extra that
            // DownloadClickListener would send.
            Intent i = new Intent(activity, GooDownloadActivity.class);
            i.putExtra("url", url);
            activity.startActivity(i);
        }
    }
}
