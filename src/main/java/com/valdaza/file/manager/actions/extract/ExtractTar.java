/*
 * Extracts a tar or gzip-compressed tar on a worker thread, with a progress dialog that offers
 * Cancel and Minimize. The compression type is chosen from the file name in the constructor.
 * openTar and getTarFileCount size the progress bar in onPreExecute, and run then tries the
 * commons-compress extractor and falls back to busybox tar through su when that returns false. The
 * worker reports progress, a created output directory, and the cancel or failure outcome as
 * messages to mHandler, and the last message runs onPostExecute. The isCancelled and isMinimized
 * flags are set by the dialog buttons and read by both extraction paths.
 */
package com.valdaza.file.manager.actions.extract;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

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

public class ExtractTar extends Thread {

    private static final String TAG = "ExtractTar";

    private static final String KEY_MESSAGE = "msg";
    private static final String KEY_PATH = "path";

    /**
     * Message codes that handleMessage switches on; run always posts MSG_ON_POST_EXECUTE last.
     */
    private static final int MSG_UPDATE_PROGRESS = 0;
    private static final int MSG_ADD_FILE_TO_LIST = 1;
    private static final int MSG_CANCELLED = 2;
    private static final int MSG_EXTRACT_FAILED = 3;
    private static final int MSG_ON_POST_EXECUTE = 4;

    public static enum CompressionType {
        NONE, GZIP
    };

    /**
     * Size of the copy buffer and of the output stream buffer, in bytes.
     */
    private static final int BUFFER = 2048;

    private Context mContext;
    private FileList mFileList;
    private File mTarFile;
    private File mOutputDir;
    private CompressionType mCompression;

    private EasyDialog mPbarDialog;

    /**
     * Set by the Cancel button; extractTar checks it before each entry and extractTarWithRoot
     * checks it before starting the command.
     */
    private boolean isCancelled = false;
    private boolean isMinimized = false;

    /**
     * Result of whichever extraction path ran last, read by onPostExecute.
     */
    private boolean mExtracted;

    /**
     * Constructor for {@link ExtractTar}.
     * 
     * @param fileList The {@link FileList} to use.
     * @param tar The tar {@link File} to extract.
     * @param outputDir The directory to extract to.
     */
    public ExtractTar(FileList fileList, File tar, File outputDir) {
        this.mFileList = fileList;
        this.mContext = fileList.mContext;
        this.mTarFile = tar;
        this.mOutputDir = outputDir;
        // Fixed at construction, so the count, the Java extractor and the root command all read
        // the archive the same way.
        this.mCompression = compressionOf(tar.getName());
    }

    /**
     * A .gz or .tgz suffix selects GZIP: "a.tar.gz" and "a.tgz" are decompressed, while "a.tar" is
     * read as plain tar.
     */
    public static CompressionType compressionOf(String name) {
        return name.endsWith(".gz") || name.endsWith(".tgz") ? CompressionType.GZIP : CompressionType.NONE;
    }

    /**
     * Executes the extraction in a non-UI thread.
     * 
     * @see #onPreExecute()
     */
    public void execute() {
        // The dialog is built before the thread starts, so mPbarDialog exists when the first
        // progress message arrives.
        onPreExecute();
        start();
    }

    public void onPreExecute() {
        // The bar's maximum counts file entries only, matching extractTar, which sends one
        // progress step per file and none for directories.
        int fileCount = getTarFileCount(mTarFile, mCompression, false);
        mPbarDialog = new EasyDialog.Builder(mContext).setTitle(mContext.getString(R.string.please_wait))
                .setIcon(R.drawable.tb_extract).setCanceledOnTouchOutside(false).setCancelable(false)
                .setIndeterminateProgress(mContext.getString(R.string.dt_extracting, mTarFile.getName()))
                .setHorizontalProgress(fileCount, 0, "")
                .setPositiveButton(mContext.getString(R.string.db_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only sets the flag; dismissing the dialog does not stop the worker until
                        // it next checks isCancelled.
                        isCancelled = true;
                        dialog.dismiss();
                    }
                }).setNegativeButton(mContext.getString(R.string.db_minimize), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Later progress messages are no longer sent, and success is reported as a
                        // notification instead of a toast.
                        isMinimized = true;
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void run() {
        // Gives the worker thread its own Looper; messages still go to mHandler, which is bound to
        // the constructing thread.
        Looper.prepare();

        // A cancel inside extractTar still returns true, so the root fallback is skipped and the
        // cancel is reported below.
        mExtracted = extractTar();

        if (!mExtracted) {
            mExtracted = extractTarWithRoot();
        }

        // Cancel takes priority over failure. Both messages are queued before MSG_ON_POST_EXECUTE,
        // so they run before the dialog is dismissed.
        if (isCancelled) {
            mHandler.sendEmptyMessage(MSG_CANCELLED);
        } else if (!mExtracted) {
            mHandler.sendEmptyMessage(MSG_EXTRACT_FAILED);
        }

        mHandler.sendEmptyMessage(MSG_ON_POST_EXECUTE);
    }

    public void onPostExecute() {
        mPbarDialog.dismiss();

        // Failure and cancel were reported by earlier messages, so only a successful, uncancelled
        // run is announced here.
        if (mExtracted && !isCancelled) {
            if (isMinimized) {
                // A random id between 0 and 999 usually keeps separate completions from replacing
                // each other.
                MainUtil.showNotification(mContext, R.drawable.fb_notification_icon,
                        mContext.getString(R.string.fb_n_extract_complete),
                        mContext.getString(R.string.fb_n_extract_complete),
                        mContext.getString(R.string.tst_success_extract, mTarFile.getName()),
                        new Random().nextInt(1000));
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.tst_success_extract, mTarFile.getName()),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Opens the tar, through gzip for GZIP; the file is closed when the gzip header can't be read. */
    public static TarArchiveInputStream openTar(File tarFile, CompressionType compression) throws IOException {
        // Plain tar is buffered straight from the file; only GZIP needs the decompressing layer.
        if (compression != CompressionType.GZIP)
            return new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(tarFile)));
        FileInputStream fis = new FileInputStream(tarFile);
        // GZIPInputStream reads the header in its constructor, so a file that is not gzip fails
        // here and the raw stream would otherwise be left open.
        try {
            return new TarArchiveInputStream(new GZIPInputStream(new BufferedInputStream(fis)));
        } catch (IOException ex) {
            fis.close();
            throw ex;
        }
    }

    /**
     * Counts entries, skipping directories unless includeDirs is set. Any error is caught, so the
     * count reached so far is returned: 3 for an archive corrupt after three files, and 0 if it
     * cannot be opened.
     */
    public static int getTarFileCount(File tarFile, CompressionType compression, boolean includeDirs) {
        int count = 0;
        TarArchiveInputStream tarIn = null;
        try {
            tarIn = openTar(tarFile, compression);

            TarArchiveEntry entry = null;
            while ((entry = tarIn.getNextTarEntry()) != null) {
                if (!includeDirs && entry.isDirectory()) continue;
                count++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                tarIn.close();
            } catch (Exception ex) {
            }
        }
        return count;
    }

    public boolean extractTar() {
        BufferedOutputStream bos = null;
        TarArchiveInputStream tarIn = null;
        try {
            // Opening can fail before anything is written, in which case the catch returns false
            // and run tries the root path.
            tarIn = openTar(mTarFile, mCompression);

            // A new output directory is reported to the file list; the result of mkdirs is not
            // checked, so a failure shows up later when a file is opened.
            if (!mOutputDir.exists()) {
                mOutputDir.mkdirs();
                Message msg = mHandler.obtainMessage(MSG_ADD_FILE_TO_LIST);
                Bundle data = new Bundle();
                data.putString(KEY_PATH, mOutputDir.getAbsolutePath());
                msg.setData(data);
                msg.setTarget(mHandler);
                msg.sendToTarget();
            }

            TarArchiveEntry entry = null;
            while ((entry = tarIn.getNextTarEntry()) != null) {
                // Leaving the loop on cancel falls through to return true, and run reports the
                // cancel from isCancelled.
                if (isCancelled) break;

                File outFile = new File(mOutputDir, entry.getName());
                // An entry whose canonical path leaves the output directory is skipped, e.g.
                // "../x" under /sdcard/out resolves to /sdcard/x.
                if (!isInsideDir(mOutputDir, outFile)) {
                    Log.w(TAG, "Skipping entry outside of output directory: " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    if (!outFile.exists()) {
                        outFile.mkdirs();
                    }
                } else {
                    byte data[] = new byte[BUFFER];
                    // Parent directories are created first, since an archive may list a file
                    // without a separate entry for its directory.
                    outFile.getParentFile().mkdirs();
                    // Each file gets a new stream in bos, so the finally block only has to close
                    // the last one.
                    FileOutputStream fos = new FileOutputStream(outFile);
                    bos = new BufferedOutputStream(fos, BUFFER);
                    int count;
                    // The tar stream returns -1 at the end of the current entry, not the whole
                    // archive, so this copies exactly one file.
                    while ((count = tarIn.read(data, 0, BUFFER)) != -1) {
                        bos.write(data, 0, count);
                    }
                    bos.flush();
                    bos.close();

                    // One step per extracted file; the message is the entry's last path component,
                    // e.g. "docs/readme.txt" shows as "readme.txt".
                    if (!isMinimized) {
                        Message msg = mHandler.obtainMessage(MSG_UPDATE_PROGRESS);
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_MESSAGE, new File("/" + entry.getName()).getName());
                        msg.setData(bundle);
                        msg.setTarget(mHandler);
                        msg.sendToTarget();
                    }
                }
            }
        } catch (Exception ex) {
            // Any read, write or path error ends the Java attempt with false, which makes run fall
            // back to extractTarWithRoot.
            ex.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (Exception ex) {
                }
            }
            try {
                tarIn.close();
            } catch (Exception ex) {
            }
        }
        return true;
    }

    public boolean extractTarWithRoot() {
        Runtime runtime = Runtime.getRuntime();
        boolean extracted = false;

        // Both paths are made read-write first and set back to read-only on every return below.
        Remounter.remount(mTarFile.getAbsolutePath(), "rw");
        Remounter.remount(mOutputDir.getAbsolutePath(), "rw");

        if (!mOutputDir.exists()) {
            RootCommands.mkdir(mOutputDir);
            Message msg = mHandler.obtainMessage(MSG_ADD_FILE_TO_LIST);
            Bundle data = new Bundle();
            data.putString(KEY_PATH, mOutputDir.getAbsolutePath());
            msg.setData(data);
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }

        // Returning false while cancelled still leads run to report a cancel, since isCancelled is
        // checked before the result.
        if (isCancelled) {
            Remounter.remount(mTarFile.getAbsolutePath(), "ro");
            Remounter.remount(mOutputDir.getAbsolutePath(), "ro");
            return false;
        }

        // "x" extracts, "v" prints each member so progress can follow the output, "f" names the
        // archive, and "z" adds gunzip for GZIP.
        String args = "xvf";
        if (mCompression == CompressionType.GZIP) {
            args = "zxvf";
        }

        Process extract = null;
        try {
            // "exec" replaces the su shell with tar, so the exit code read below is tar's own;
            // "-C" extracts into the output directory.
            extract = runtime.exec("su");
            DataOutputStream inputStream = new DataOutputStream(extract.getOutputStream());
            inputStream.writeBytes("exec " + RootUtils.getBusyboxUtil() + " tar " + args + " "
                    + shellQuote(mTarFile.getPath()) + " -C " + shellQuote(mOutputDir.getPath()) + "\n");
            inputStream.flush();
        } catch (Exception ex) {
            Log.e(TAG, "Exception while trying to run command " + ex.getMessage());
        }

        if (extract != null) {
            try {
                // Output is read while tar runs, so progress steps arrive as entries are
                // extracted.
                DataInputStream output = new DataInputStream(extract.getInputStream());
                try {
                    String line = "";
                    while ((line = output.readLine()) != null) {
                        line = line.trim();
                        if (!isMinimized) {
                            Message msg = mHandler.obtainMessage(MSG_UPDATE_PROGRESS);
                            Bundle data = new Bundle();
                            // Each output line counts as one step and shows its last component,
                            // e.g. "docs/readme.txt" shows as "readme.txt".
                            data.putString(KEY_MESSAGE, new File("/" + line).getName());
                            msg.setData(data);
                            msg.setTarget(mHandler);
                            msg.sendToTarget();
                        }
                    }
                    output.close();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }

                // Success means tar exited with 0; if su could not be started, extract is null and
                // the result stays false.
                extracted = extract.waitFor() == 0;
            } catch (InterruptedException ex) {
                Log.e(TAG, "runWaitFor " + ex.toString());
            } catch (NullPointerException ex) {
                Log.e(TAG, "runWaitFor " + ex.toString());
            }
        }

        Remounter.remount(mTarFile.getAbsolutePath(), "ro");
        Remounter.remount(mOutputDir.getAbsolutePath(), "ro");

        return extracted;
    }

    /** Wraps a path in single quotes so the shell takes it literally. */
    private static String shellQuote(String path) {
        // Closes the quote, inserts an escaped quote and reopens, e.g. it's.tar becomes
        // 'it'\''s.tar'.
        return "'" + path.replace("'", "'\\''") + "'";
    }

    /** Returns true if the file resolves to a location within the given directory. */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the comparison.
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as /sdcard/outside from matching the base
        // /sdcard/out.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs this object, so the
     * dialog, toast and file list are used there, not on the worker.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_UPDATE_PROGRESS: {
                String extractingFileMessage = msg.getData().getString(KEY_MESSAGE);
                mPbarDialog.incrementProgress(extractingFileMessage);
                break;
            }
            case MSG_ADD_FILE_TO_LIST: {
                // Adds the new output directory to the list only when a file list was given.
                if (mFileList != null) {
                    String dirPath = msg.getData().getString(KEY_PATH);
                    mFileList.addFileToList(dirPath);
                }
                break;
            }
            case MSG_CANCELLED:
                Toast.makeText(mContext, mContext.getString(R.string.tst_cancelled_extracting, mTarFile.getName()),
                        Toast.LENGTH_LONG).show();
                break;
            case MSG_EXTRACT_FAILED:
                // Shows an error dialog that only its OK button closes.
                new EasyDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.dt_error_extracting))
                        .setIcon(R.drawable.tb_extract)
                        .setMessage(mContext.getString(R.string.dm_error_extracting, mTarFile.getName()))
                        .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case MSG_ON_POST_EXECUTE:
                onPostExecute();
                break;
            }
        }
    };

}
