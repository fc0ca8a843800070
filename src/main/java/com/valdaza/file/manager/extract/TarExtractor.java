/*
 * Extracts a tar or gzipped tar archive into a folder on a worker thread, while a progress dialog
 * on the calling thread shows each file. startExtraction counts entries and opens the dialog, then
 * run tries an in-process extraction with Commons Compress and, if that returns false, a root
 * shell running busybox tar. The worker never touches the UI itself: it posts numbered messages to
 * a handler bound to the thread that built the extractor. The dialog's cancel and minimize buttons
 * set shared flags that the worker reads to stop early or to stop sending progress.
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
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.notification.NotificationHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class TarExtractor extends Thread {

    /**
     * Told about a newly created destination folder; its context is also used for all UI.
     */
    FileBrowser manager;
    Context context;
    File source;
    private File destination;
    /**
     * Built by showProgressDialog; the handler updates and dismisses it, so it must exist before
     * the thread starts.
     */
    CustomDialog progressDialog;
    /**
     * Set on the UI thread by the dialog buttons and read by the worker: cancelled stops
     * extraction between entries, and minimized stops progress messages and turns the final toast
     * into a notification.
     */
    boolean cancelled, minimized;
    private Compression compression;
    /**
     * Result of run's extraction attempts, read by onExtractionComplete when message 4 is handled.
     */
    private boolean finished;

    /**
     * The compression is picked from the file name only. "a.tar.gz" and "a.tgz" read as GZIP,
     * while "a.tar" reads as NONE.
     */
    public TarExtractor(FileBrowser manager, File source, File destination) {
        this.manager = manager;
        // manager must not be null, since its context is read here.
        context = manager.context;
        this.source = source;
        this.destination = destination;
        if (source.getName().endsWith(".gz") || source.getName().endsWith(".tgz"))
            compression = Compression.GZIP;
        else
            compression = Compression.NONE;
    }

    /**
     * Handler() binds to the Looper of the thread that builds this extractor, so construction must
     * happen on a thread that has one, usually the main thread; every worker message is handled
     * there.
     */
    private Handler handler = new TarExtractHandler(this);

    /**
     * Reads the whole archive once, opened the same way extractTar opens it, and counts entries,
     * skipping directories unless count_directories is true. On any exception the count reached so
     * far is returned, so a file that cannot be opened gives 0.
     */
    public static int countEntries(File file, Compression compression,
                                   boolean count_directories) {
        int entries = 0;
        TarArchiveInputStream in = null;
        try {
            if (compression == Compression.GZIP) {
                FileInputStream fis = new FileInputStream(file);
                GZIPInputStream gzIn;
                // If the gzip header cannot be read, the raw file stream is closed here before the
                // error propagates, since no wrapper owns it yet.
                try {
                    gzIn = new GZIPInputStream(new BufferedInputStream(fis));
                } catch (IOException ex) {
                    fis.close();
                    throw ex;
                }
                in = new TarArchiveInputStream(gzIn);
            } else {
                in = new TarArchiveInputStream(new BufferedInputStream(
                        new FileInputStream(file)));
            }
            TarArchiveEntry tarEntry;
            // Iterate through the contents
            while ((tarEntry = in.getNextTarEntry()) != null) {
                if (tarEntry.isDirectory() && !count_directories) {
                    // Don't count directories.
                } else {
                    entries++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return entries;
    }

    /**
     * Order matters: the dialog must exist before the worker starts, because its messages update
     * and dismiss it. The entry count runs synchronously here, reading the whole archive on the
     * calling thread.
     */
    public void startExtraction() {
        showProgressDialog();
        TarExtractor.this.start();
    }

    public void showProgressDialog() {
        // The maximum counts only non-directory entries, matching the one progress message the
        // non-root pass sends per file entry.
        int max = countEntries(source, compression, false);
        progressDialog = new DialogBuilder(context)
                .setTitle(context.getString(ResourceIds.please_wait))
                .setIconFromResource(DrawableResources.tb_extract)
                .setShowCloseButton(false)
                .setCancelable(false)
                .setDescription(
                        context.getString(ResourceIds.dt_extracting,
                                source.getName())).setProgress(max, 0, "")
                .setNegativeButton(context.getString(ResourceIds.db_cancel),
                        new TarCancelListener(this)).setPositiveButton(
                        context.getString(ResourceIds.db_minimize),
                        new TarMinimizeListener(this)).show();
    }

    /**
     * Reached through message 4, after any cancel or error message. Success is announced only when
     * finished is true and the run was not cancelled. The notification id is random in 0..999, so repeated extractions rarely
     * replace each other.
     */
    public void onExtractionComplete() {
        // The dialog is dismissed on every outcome, including after a cancel toast or an error
        // dialog.
        progressDialog.dismiss();
        if (finished && !cancelled) {
            if (minimized) {
                NotificationHelper.showNotification(context,
                        DrawableResources.fb_notification_icon,
                        context.getString(ResourceIds.fb_n_extract_complete),
                        context.getString(ResourceIds.fb_n_extract_complete),
                        context.getString(ResourceIds.tst_success_extract,
                                source.getName()), new Random().nextInt(1000));
            } else {
                Toast.makeText(
                        context,
                        context.getString(ResourceIds.tst_success_extract,
                                source.getName()), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Extracts in-process and returns true unless an exception is thrown; a cancel breaks out of
     * the loop and still returns true. Each entry's path is checked to stay under destination,
     * file data is copied in 2048-byte chunks, and one progress message is sent per file entry
     * while the dialog is not minimized.
     */
    public boolean extractTar() {
        boolean success = true;
        TarArchiveInputStream tarIS = null;
        BufferedOutputStream dest = null;
        try {
            if (compression == Compression.GZIP) {
                FileInputStream fis = new FileInputStream(source);
                GZIPInputStream gzIn;
                try {
                    // The raw stream gets the same early close as in countEntries.
                    gzIn = new GZIPInputStream(new BufferedInputStream(fis));
                } catch (IOException ex) {
                    fis.close();
                    throw ex;
                }
                tarIS = new TarArchiveInputStream(gzIn);
            } else {
                tarIS = new TarArchiveInputStream(new BufferedInputStream(
                        new FileInputStream(source)));
            }
            TarArchiveEntry tarEntry;
            // A missing destination is created and reported to the manager with message 1.
            if (!destination.exists()) {
                destination.mkdirs();
                Message msg = handler.obtainMessage(1);
                Bundle b = new Bundle();
                b.putString("path", destination.getAbsolutePath());
                msg.setData(b);
                msg.setTarget(handler);
                msg.sendToTarget();
            }
            // Iterate through the contents
            while ((tarEntry = tarIS.getNextTarEntry()) != null) {
                // Checked once per entry, so a file already being written is finished before the
                // loop stops.
                if (cancelled) {
                    break;
                }
                // The entry's destination
                File folder = new File(destination, tarEntry.getName());
                // Names like "../../x" that resolve outside destination, including through
                // existing symbolic links, are skipped with a warning; an IOException while
                // resolving fails the whole pass instead.
                if (!isInside(destination, folder)) {
                    Log.w("ExtractTar", "Skipping entry outside destination: " + tarEntry.getName());
                    continue;
                }
                // File entries get their parent folders created here, so they do not rely on
                // earlier directory entries.
                if (tarEntry.isDirectory()) {
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // If not a directory, extract.
                } else {
                    int count;
                    byte data[] = new byte[2048];
                    // write the current file to disk
                    folder.getParentFile().mkdirs();
                    dest = new BufferedOutputStream(new FileOutputStream(folder),
                            2048);

                    // read and write out data till end of file is found
                    while ((count = tarIS.read(data, 0, 2048)) != -1) {
                        dest.write(data, 0, count);
                    }

                    // close and flush file contents from buffer
                    dest.flush();
                    dest.close();

                    if (!minimized) {
                        Message msg = handler.obtainMessage(0);
                        Bundle b = new Bundle();
                        // Only the last name component is shown: "docs/img/a.png" becomes "a.png".
                        b.putString(
                                "msg",
                                new File("/" + tarEntry.getName())
                                        .getName());
                        msg.setData(b);
                        msg.setTarget(handler);
                        msg.sendToTarget();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a bad header or a write error, makes this pass return false,
            // which lets run try the root path.
            e.printStackTrace();
            success = false;
        } finally {
            try {
                // Covers a file stream left open when copying threw.
                if (dest != null) {
                    dest.flush();
                    dest.close();
                }
            } catch (Exception e) {
            }
            try {
                tarIS.close();
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * Fallback that runs busybox tar through su after remounting source and destination
     * read-write; both are remounted read-only afterwards, whatever the outcome. Success means tar
     * exited with status 0, and the cancelled flag is checked only before the command starts.
     */
    public boolean extractTarWithRoot() {
        boolean success = false;
        Runtime runtime = Runtime.getRuntime();
        Remounter.remount(source.getAbsolutePath(), "rw");
        Remounter.remount(destination.getAbsolutePath(), "rw");
        // The folder is made through a root command and reported with message 1, as in extractTar.
        if (!destination.exists()) {
            RootCommands.mkdirs(destination);
            Message msg = handler.obtainMessage(1);
            Bundle b = new Bundle();
            b.putString("path", destination.getAbsolutePath());
            msg.setData(b);
            msg.setTarget(handler);
            msg.sendToTarget();
        }
        // x extracts, v prints each name so progress can be shown, and f names the archive; gzip
        // adds z, giving "zxvf".
        String opts = "xvf";
        if (compression == Compression.GZIP) {
            opts = "z" + opts;
        }
        if (!cancelled) {
            Process proc = null;
            try {
                proc = runtime.exec("su");
                DataOutputStream os = new DataOutputStream(proc.getOutputStream());
                // exec replaces the su shell with tar, so the exit code read later is tar's own;
                // both paths are quoted for the shell.
                os.writeBytes("exec " + BinaryLocator.getBusyboxPath() + " tar " + opts + " " + shellQuote(source) + " -C " + shellQuote(destination) + "\n");
                os.flush();
            } catch (Exception e) {
                Log.e("ExtractTar", "Exception while trying to run command " + e.getMessage());
                if (proc != null)
                    proc.destroy();
                proc = null;
            }
            if (proc != null) {
                DataInputStream outputStream = new DataInputStream(proc.getInputStream());
                try {
                    // Output is read while tar runs, so progress lines arrive as files are
                    // extracted.
                    try {
                        String line;
                        // Each verbose line is a path, and only its last component is shown, so
                        // "dir/sub/f.txt" displays "f.txt".
                        while ((line = outputStream.readLine()) != null) {
                            String filename = line.trim();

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
                    } catch (Exception e) {
                        Log.e("ExtractTar", "" + e.getMessage());
                    }

                    if (proc.waitFor() == 0)
                        success = true;
                } catch (InterruptedException e) {
                    Log.e("ExtractTar", "runWaitFor " + e.toString());
                } catch (NullPointerException e) {
                    Log.e("ExtractTar", "runWaitFor " + e.toString());

                } finally {
                    // Once the process was started, its streams are closed and it is destroyed in
                    // every case.
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                    try {
                        proc.getErrorStream().close();
                    } catch (Exception e) {
                    }
                    try {
                        proc.getOutputStream().close();
                    } catch (Exception e) {
                    }
                    proc.destroy();
                }
            }
        }
        Remounter.remount(source.getAbsolutePath(), "ro");
        Remounter.remount(destination.getAbsolutePath(), "ro");
        return success;
    }

    // Wraps a path in single quotes so the shell takes it literally
    private static String shellQuote(File file) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so a/it's becomes
        // 'a/it'\''s'.
        return "'" + file.getPath().replace("'", "'\\''") + "'";
    }

    // Tells whether a file resolves to a location within the given base folder
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is appended so a sibling such as /data/out2 does not pass as inside
        // /data/out; a root base already ends in one.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * Runs the non-root pass, then the root pass only if the first returned false. It then posts 2
     * for a cancel or 3 for a failure, and always 4 last, so the completion step sees the final
     * flags.
     */
    @Override
    public void run() {
        Looper.prepare();
        finished = extractTar();
        if (!finished) {
            finished = extractTarWithRoot();
        }
        // A cancel takes priority over failure when the notice is picked.
        if (cancelled) {
            handler.sendEmptyMessage(2);
        } else if (!finished) {
            handler.sendEmptyMessage(3);
        }
        handler.sendEmptyMessage(4);
    }


}
