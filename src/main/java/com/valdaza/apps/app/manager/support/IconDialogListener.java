/*
 * Reacts to the download button of the icon-size dialog. It closes that dialog, shows a progress
 * dialog and starts IconDownloadThread. A Handler created here lets the worker post its follow-up
 * steps back to the thread that delivered the click.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.Styles;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;

final class IconDialogListener implements DialogInterface.OnClickListener {
    private final Context context;

    private final AppInfo info;

    IconDialogListener(Context contextVal, AppInfo infoVal) {
        this.context = contextVal;
        this.info = infoVal;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The Handler binds to the Looper of the current thread, which is the one delivering the
        // click.
        final Handler handler = new Handler();
        // The progress dialog is shown before the thread starts. It is passed along so the
        // worker's follow-up steps can close it.
        ConfigurableDialog progressDialog = new DialogBuilder(this.context,
                Styles.progressDialogStyle).setTitle(StringIds.progressTitle)
                .setFooter(StringIds.progressFooter)
                .setDetail("").show();
        // `which` is not used here; the size chosen earlier is already stored in
        // PlayStoreIcons.iconSize.
        new IconDownloadThread(this, this.info, this.context, handler,
                progressDialog).start();
    }
}
