/*
 * Produces a PNG of an app's icon in an app-icons folder under BusyboxPaths.baseDir, named after
 * the app's label. It looks up a sized icon URL from the Play Store page. When no URL is found, or
 * the size is -1 ("Original"), it renders the installed icon itself and posts an
 * IconExportFinisher. Otherwise it posts an IconDownloadTask with an ExportIconCallback. Every
 * follow-up step runs on the handler's thread and carries the progress dialog.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.images.IconUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.root.BusyboxPaths;

import java.io.File;
import java.io.FileOutputStream;

final class IconDownloadThread extends Thread {
    final IconDialogListener parent;

    private final AppInfo info;

    private final Context context;

    private final Handler handler;

    private final ConfigurableDialog progressDialog;

    IconDownloadThread(IconDialogListener parentVal, AppInfo infoVal,
            Context contextVal, Handler handlerVal,
            ConfigurableDialog progressDialogVal) {
        super();
        this.parent = parentVal;
        this.info = infoVal;
        this.context = contextVal;
        this.handler = handlerVal;
        this.progressDialog = progressDialogVal;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Log.i("AppIcon", "Downloading app icon for " + this.info.packageName);
        // This network lookup runs on the worker thread, so the UI thread is not blocked.
        String iconUrl = PlayStoreIcons.getIconUrlForSize(
                this.info.packageName, PlayStoreIcons.iconSize);
        File exportDir = new File(BusyboxPaths.baseDir, "app-icons");
        // A label of "Maps", for example, gives "Maps.png".
        File outputFile = new File(exportDir,
                new StringBuilder(String.valueOf(this.info.getLabel(this.context
                        .getPackageManager()))).append(".png").toString());
        // mkdirs returns false when the folder already exists, and that result is ignored.
        exportDir.mkdirs();

        // The -1 size is not a width that can go into the URL, so this case falls back to the
        // locally installed icon.
        if (iconUrl == null || PlayStoreIcons.iconSize == -1) {
            FileOutputStream out = null;
            try {
                Bitmap bmp = IconUtils.drawableToBitmap(this.info
                        .getIcon(this.context));
                out = new FileOutputStream(outputFile);
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
            } finally {
                // Closes the stream when an exception skipped the close above. Closing an already
                // closed FileOutputStream does nothing.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
                }
            }
            // The finisher is posted even if writing failed. iconUrl may be null at this point.
            this.handler.post(new IconExportFinisher(this, iconUrl, outputFile,
                    this.progressDialog, this.context));

        } else {
            ExportIconCallback callback = new ExportIconCallback(this,
                    this.progressDialog, this.info, this.handler, this.context);
            // The download runs as a task posted to the handler, and the callback receives its
            // result.
            this.handler.post(new IconDownloadTask(this, iconUrl, outputFile,
                    callback));

        }
    }
}
