/*
 * Extracts a zip archive into a folder on a worker thread, while a progress dialog on the calling
 * thread shows each file. run first uses java.util.zip in-process and, if that returns false, a
 * root path that may repair the archive with a zip binary and then runs busybox unzip through su.
 * Progress, folder creation and the outcome reach the UI only as numbered messages to a handler
 * bound to the creating thread. Dialog buttons set the shared cancelled and minimized flags, and
 * an optional callback replaces the default success message.
 */
package com.valdaza.file.manager.extract;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.notification.NotificationHelper;
import com.valdaza.file.manager.zip.util.ZipUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor extends Thread {

    /**
     * Null when built from a plain Context; only then is the new-folder message ignored.
     */
    FileBrowser manager;
    Context context;
    File source;
    private File destination;
    /**
     * Built by showProgressDialog and used by the handler, so it must exist before the thread
     * starts.
     */
    CustomDialog progressDialog;
    private ExtractCallback callback;
    boolean cancelled, minimized;
    /**
     * Result of run's attempts, read when message 4 is handled; a cancel during the non-root pass
     * still leaves it true.
     */
    private boolean succeeded;

    /**
     * No FileBrowser here, so nobody is told about a created destination folder.
     */
    public ZipExtractor(Context context, File source, File destination) {
        this.context = context;
        this.source = source;
        this.destination = destination;
    }

    public ZipExtractor(FileBrowser manager, File source, File destination) {
        this.manager = manager;
        context = manager.context;
        this.source = source;
        this.destination = destination;
    }


    /**
     * Bound to the Looper of the constructing thread, which must have one; every worker message is
     * handled on that thread.
     */
    private Handler handler = new ZipExtractHandler(this);

    /**
     * The dialog must be built before start(), since worker messages update and dismiss it; the
     * entry count runs on the calling thread.
     */
    public void startExtraction() {
        showProgressDialog();
        com.valdaza.file.manager.extract.ZipExtractor.this.start();
    }

    public void setCallback(ExtractCallback callback) {
        this.callback = callback;
    }

    public void showProgressDialog() {
        int max = ZipUtils.countEntries(source, false);
        progressDialog = new DialogBuilder(context)
                .setTitle(context.getString(ResourceIds.please_wait))
                .setIconFromResource(DrawableResources.tb_extract)
                .setShowCloseButton(false)
                .setCancelable(false)
                .setDescription(
                        context.getString(ResourceIds.dt_extracting,
                                source.getName())).setProgress(max, 0, "")
                .setNegativeButton(context.getString(ResourceIds.db_cancel),
                        new ZipCancelListener(this)).setPositiveButton(
                        context.getString(ResourceIds.db_minimize),
                        new ZipMinimizeListener(this)).show();
    }

    /**
     * Always dismisses the dialog. With a callback set, only the callback runs and it gets
     * succeeded as is; otherwise success is announced only if not cancelled, by a notification
     * with a random id in 0..999 when minimized and by a toast when not.
     */
    public void onExtractionComplete() {
        progressDialog.dismiss();
        if (callback != null) {
            callback.onFinished(succeeded);
        } else {
            if (succeeded && !cancelled) {
                if (minimized) {
                    NotificationHelper.showNotification(context,
                            DrawableResources.fb_notification_icon,
                            context.getString(ResourceIds.fb_n_extract_complete),
                            context.getString(ResourceIds.fb_n_extract_complete),
                            context.getString(ResourceIds.tst_success_extract,
                                    source.getName()),
                            new Random().nextInt(1000));
                } else {
                    Toast.makeText(
                            context,
                            context.getString(ResourceIds.tst_success_extract,
                                    source.getName()), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Extracts in-process and returns true when the loop ends, whether entries ran out or a cancel
     * stopped it, and false on any exception. Entries that resolve outside destination are
     * skipped, data is copied in 2048-byte chunks, and one progress message is sent per file while
     * the dialog is not minimized.
     */
    public boolean extractZip() {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(source);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            if (!destination.exists()) {
                destination.mkdirs();
                Message msg = handler.obtainMessage(1);
                Bundle b = new Bundle();
                b.putString("path", destination.getAbsolutePath());
                msg.setData(b);
                msg.setTarget(handler);
                msg.sendToTarget();
            }
            // The cancel check sits in the loop condition, so a file being written is always
            // finished first.
            while (entries.hasMoreElements() && !cancelled) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                File file = new File(destination, name);
                // A name like "../x" that resolves outside destination is skipped; an IOException
                // here fails the whole pass.
                if (!isInside(destination, file)) {
                    Log.w("ExtractZip", "Skipping entry outside destination: " + name);
                    continue;
                }
                // Parents are made for every entry, so a file does not need its directory entry to
                // come first.
                File parentFolder = file.getParentFile();
                if (parentFolder != null && !parentFolder.exists()) {
                    parentFolder.mkdirs();
                }
                if (entry.isDirectory()) {

                } else {
                    BufferedInputStream is = new BufferedInputStream(
                            zipFile.getInputStream(entry));
                    int count;
                    byte data[] = new byte[2048];
                    BufferedOutputStream dest = null;
                    // Nested finally blocks close the output and then the entry stream, even if
                    // the copy or the first close throws.
                    try {
                        dest = new BufferedOutputStream(
                                new FileOutputStream(file), 2048);
                        while ((count = is.read(data, 0, 2048)) != -1) {
                            dest.write(data, 0, count);
                        }
                        dest.flush();
                    } finally {
                        try {
                            if (dest != null) {
                                dest.close();
                            }
                        } finally {
                            is.close();
                        }
                    }
                    if (!minimized) {
                        Message msg = handler.obtainMessage(0);
                        Bundle b = new Bundle();
                        // Only the last component is shown: "a/b/c.txt" becomes "c.txt".
                        b.putString("msg", new File("/" + name).getName());
                        msg.setData(b);
                        msg.setTarget(handler);
                        msg.sendToTarget();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.i("ExtractZip", "Failed to extract " + source, e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Log.i("ExtractZip", "Failed to close " + source, e);
                }
            }
        }
        return false;
    }

    /**
     * Root fallback: it remounts source and destination read-write, and only when a zip binary is
     * found does it try to repair the archive into tmp.zip in the cache folder and run busybox
     * unzip through su, parsing its output for progress. Success means unzip exited with 0.
     * Afterwards the temporary copy is deleted and the original paths are remounted read-only,
     * whatever happened.
     */
    public boolean extractZipWithRoot() {
        boolean success = false;
        // Kept because source may be swapped for the repaired copy, while the read-only remount at
        // the end must target the original path.
        File originalSource = source;
        Runtime runtime = Runtime.getRuntime();
        Remounter.remount(source.getAbsolutePath(), "rw");
        Remounter.remount(destination.getAbsolutePath(), "rw");
        File cache_dir = new File(FileManagerConstants.CACHE_DIR);
        File tmpzip = new File(FileManagerConstants.CACHE_DIR, "tmp.zip");
        cache_dir.mkdirs();
        String zipPath = BinaryLocator.findBinary("zip");
        // Without a zip binary nothing is extracted and the method returns false.
        if (new File(zipPath).exists()) {
            // Repair the archive into a temporary copy and extract that copy if it worked
            if (new RootShell().run(new String[]{
                            zipPath + " -F " + shellQuote(source) + " --out "
                                    + shellQuote(tmpzip)}
            ).isSuccess() && tmpzip.exists())
                source = tmpzip;
            if (!destination.exists()) {
                RootCommands.mkdirs(destination.getAbsolutePath());
                Message msg = handler.obtainMessage(1);
                Bundle b = new Bundle();
                b.putString("path", destination.getAbsolutePath());
                msg.setData(b);
                msg.setTarget(handler);
                msg.sendToTarget();
            }
            // cancelled is checked once here; a later cancel does not stop unzip.
            if (!cancelled) {
                Process proc = null;
                try {
                    proc = runtime.exec("su");
                    DataOutputStream os = new DataOutputStream(proc
                            .getOutputStream());
                    // exec makes unzip's exit code the process's own, and -o overwrites existing
                    // files without asking, so unzip never waits on its input.
                    os.writeBytes("exec " + BinaryLocator.getBusyboxPath() + " unzip -o" +
                            " " + shellQuote(source) + " -d " + shellQuote(destination)
                            + "\n");
                    os.flush();
                } catch (Exception e) {
                    Log.e("ExtractZip",
                            "Exception while trying to run command "
                                    + e.getMessage());
                    proc = null;
                }
                if (proc != null) {
                    try {
                        DataInputStream outputStream = new DataInputStream(
                                proc.getInputStream());
                        try {
                            String line;
                                // Output lines look like "inflating: docs/a.txt" or "creating:
                                // docs/", and all other lines are skipped. Splitting on whitespace
                                // gives ["inflating:", "docs/a.txt"], and "a.txt" is shown;
                                // "creating: docs/" shows "docs".
                                while ((line = outputStream.readLine()) != null) {
                                    String filenames[] = line
                                            .trim().split("\\s+");
                                    if (!filenames[0].startsWith("creating")
                                            && !filenames[0]
                                            .startsWith("inflating")) {
                                        continue;
                                    }
                                    if (filenames.length >= 2) {
                                        String filename = filenames[1];
                                        if (!minimized) {
                                            Message msg = handler.obtainMessage(0);
                                            Bundle b = new Bundle();
                                            b.putString(
                                                    "msg",
                                                    new File("/" + filename)
                                                            .getName());
                                            msg.setData(b);
                                            msg.setTarget(handler);
                                            msg.sendToTarget();
                                        }
                                    }
                                }
                            outputStream.close();
                        } catch (Exception e) {
                            Log.e("ExtractZip", e.getMessage());
                        }
                        // A read error is only logged; the exit code still decides success.
                        if (proc.waitFor() == 0) {
                            success = true;
                        }
                    } catch (InterruptedException e) {
                        Log.e("ExtractZip", "runWaitFor " + e.toString());
                    } catch (NullPointerException e) {
                        Log.e("ExtractZip", "runWaitFor " + e.toString());
                    }
                }
            }
        }
        // The repaired copy is removed whether or not it was used and whether or not extraction
        // worked.
        if (tmpzip.exists())
            tmpzip.delete();
        Remounter.remount(originalSource, "ro");
        Remounter.remount(destination, "ro");
        return success;
    }

    // Wraps a path in single quotes so the shell takes it literally
    private static String shellQuote(File file) {
        // An embedded quote becomes '\'', so a/it's becomes 'a/it'\''s'.
        return "'" + file.getPath().replace("'", "'\\''") + "'";
    }

    // Tells whether a file resolves to a location within the given base folder
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        // Adding the separator keeps a sibling such as /data/out2 from passing as inside
        // /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * Runs the root pass only if the non-root pass returned false, then posts 2 for a cancel or 3
     * for a failure, and always 4 last so the completion step sees the final result.
     */
    @Override
    public void run() {
        Looper.prepare();
        succeeded = extractZip();
        if (!succeeded) {
            succeeded = extractZipWithRoot();
        }
        if (cancelled) {
            handler.sendEmptyMessage(2);
        } else if (!succeeded) {
            handler.sendEmptyMessage(3);
        }
        handler.sendEmptyMessage(4);
    }

}
