/*
 * Extracts single entries from tar archives. It either runs a tar command through a root shell or,
 * for gzip-compressed archives, reads them in process with Commons Compress streams.
 * pickDestinationAndExtract collects a folder and file name in a dialog, then calls extract.
 * extract shows a progress dialog and runs the root extraction on a worker thread. It then reports
 * back on the creating thread, through the listener or a toast. The root path writes a single tar
 * command into a script file as root, runs it, then deletes the script.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.dialogs.BaseDialog;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.filebrowser.FileBrowser;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;
import com.jrummyapps.rominstaller.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class TarExtractor extends BaseDialog {

    /**
     * Optional; when null, extract reports the result with a toast instead.
     */
    private OnExtractListener mOnExtractListener;

    public interface OnExtractListener {

        void onExtracted(boolean success, File tarball, File destFile, String entryName);

        void onCancelled(File tarball, String entryName);

    }

    public TarExtractor(Context context) {
        super(context);
    }

    public TarExtractor setOnExtractListener(OnExtractListener onExtractListener) {
        mOnExtractListener = onExtractListener;
        return this;
    }

    /**
     * Defaults the file name to the part of entryName after the last separator and the folder to
     * "Extracted" under the sdcard path. For example, "system/app/Foo.apk" becomes "Foo.apk" in
     * <sdcard>/Extracted/.
     */
    public void pickDestinationAndExtract(final File tarball, final String entryName) {
        // Create the view and initialize views
        final View view = View.inflate(mContext, R.layout.fb_pick_location, null);
        final EditText editLocation = (EditText) view.findViewById(R.id.et_location);
        final EditText editFilename = (EditText) view.findViewById(R.id.et_filename);
        Button pickFolder = (Button) view.findViewById(R.id.pick_folder);

        // pick folder button
        pickFolder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FileBrowser.pickFolder(mContext, Root.getSdcardPath(),
                        new FileBrowser.FolderPickListener() {
                            public void onPicked(FileBrowser fileBrowser, File pickedFolder) {
                                // A picked folder gets a trailing separator to match the default
                                // location's form; new File(location, name) accepts it either way.
                                editLocation.setText(pickedFolder.getAbsolutePath() + File.separator);
                            }
                        });
            }
        });

        // set default filename and extract location
        String filename = entryName;
        int lastIndexOf = entryName.lastIndexOf(File.separator);
        if (lastIndexOf != -1) {
            filename = entryName.substring(lastIndexOf + 1);
        }
        String defaultLocation = new File(Root.getSdcardPath(), "Extracted").getAbsolutePath()
                + File.separator;
        editLocation.setText(defaultLocation);
        editFilename.setText(filename);

        // finish building the dialog
        new EasyDialog.Builder(mContext, mDialogTheme).setIcon(R.drawable.ic_file_regular)
                .setTitle(R.string.extract).setCancelable(false).setView(view)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mOnExtractListener != null) {
                            mOnExtractListener.onCancelled(tarball, entryName);
                        }
                    }
                }).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String filename = editFilename.getText().toString();
                        // A blank or whitespace-only file name ignores the press without
                        // extracting or dismissing.
                        if (filename.trim().equals("")) {
                            return;
                        }
                        String location = editLocation.getText().toString();
                        File destFile = new File(location, filename);
                        extract(tarball, destFile, entryName);
                        dialog.dismiss();
                    }
                }).show();
    }

    public void extract(final File tarball, final File destFile, final String entryName) {
        // Bound to the calling thread's looper, so extract must be called from a thread that has
        // one; all results are posted there.
        final Handler handler = new Handler();
        String message =
                mContext.getString(R.string.dt_extracting, new File(entryName).getName());
        final EasyDialog progressDialog =
                new EasyDialog.Builder(mContext, mDialogTheme).setCancelable(false)
                        .setTitle(R.string.please_wait).setIndeterminateProgress(message).show();

        new Thread() {
            public void run() {
                Looper.prepare();

                final boolean extracted =
                        extractSingleFileFromTarArchive(tarball, destFile, entryName);

                handler.post(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();

                        // A listener replaces both toasts and receives the same success flag.
                        if (mOnExtractListener != null) {
                            mOnExtractListener.onExtracted(extracted, tarball, destFile,
                                    entryName);

                        } else if (extracted) {
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.dm_extracted_to, destFile.getPath()),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(
                                    mContext,
                                    mContext.getString(R.string.dm_error_extracting,
                                            new File(entryName).getName()), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
            }
        }.start();
    }

    public static boolean extractSingleFileFromTarArchive(File tarFile, File outFile,
            String entryName) {
        return extractSingleFileFromTarArchive(false, tarFile, outFile, entryName);
    }

    /**
     * isBackup skips the read-write remount of the destination. It also runs the script once
     * through Root.execute before the root run.
     */
    public static boolean extractSingleFileFromTarArchive(final boolean isBackup,
            final File tarFile,
            final File outFile,
            String entryName) {
        final String busyboxUtil = RootUtils.getBusyboxUtil();
        // Strips one leading separator, so "/system/build.prop" is passed to tar as
        // "system/build.prop".
        if (entryName.startsWith(File.separator)) {
            entryName = entryName.substring(1, entryName.length());
        }
        // -O streams the entry to stdout and the redirect writes it to outFile, truncating any
        // existing file. Each path is single-quoted.
        final String fcmd =
                busyboxUtil + " tar -O --extract --file=" + shellQuote(tarFile.toString()) + " "
                        + shellQuote(entryName) + " > " + shellQuote(outFile.toString());
        if (!isBackup) {
            Remounter.remount(outFile, "rw");
        }
        // The parent directory must exist or be created; otherwise this returns false before any
        // script is written.
        if (!RootCommands.mkdir(outFile.getParentFile())) {
            return false;
        }
        final File scriptFile = new File("/data/local/extract_script.sh");
        Root.executeAsRoot(new String[] { "" + busyboxUtil + " mkdir -p \"" + scriptFile.getParent() + "\"" });
        // The whole command is quoted once more for echo, so the script receives it literally,
        // redirect included. The redirect acts only when the script runs.
        Root.executeAsRoot(new String[] { "echo " + shellQuote(fcmd) + " > " + scriptFile });
        Root.executeAsRoot(new String[] { "chmod 755 \"" + scriptFile + "\"" });

        String cmd = "sh " + scriptFile.getAbsolutePath();

        Log.d("TarExtractor", "Extracting " + entryName + " from " + tarFile + " to " + outFile);
        Log.d("TarExtractor", "cmd: " + cmd);

        if (isBackup) {
            Root.execute(new String[] { cmd }).success();
        }

        // The result needs both a successful root run and an existing outFile afterward.
        final boolean success = Root.executeAsRoot(new String[] { cmd }).success();

        // The script is deleted whether or not extraction succeeded.
        scriptFile.delete();

        // Returns true only when the root command succeeded and outFile exists.
        return outFile.exists() && success;
    }

    // Wraps a value in single quotes so the shell treats it as one literal argument
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Scans a gzip-compressed tar in process, matching entry names exactly with no separator
     * stripping, and copies each match to outFile in 2048-byte chunks. When several entries share
     * the name, each overwrites outFile and the last one stays. Any exception is printed, and
     * success stays as set by earlier matches.
     */
    public static boolean extractSingleFileFromTarGz(File tarFile, File outFile, String entryName)
    {
        BufferedOutputStream dest = null;
        TarArchiveInputStream tarIn = null;
        FileInputStream fileIn = null;
        TarArchiveEntry entry;
        int count;
        byte data[];
        boolean success = false;

        try {

            fileIn = new FileInputStream(tarFile);
            GZIPInputStream gzipIn = new GZIPInputStream(new BufferedInputStream(fileIn));
            tarIn = new TarArchiveInputStream(gzipIn);

            while ((entry = tarIn.getNextTarEntry()) != null) {
                if (entry.getName().equals(entryName)) {

                    data = new byte[2048];

                    FileOutputStream fos = new FileOutputStream(outFile);
                    dest = new BufferedOutputStream(fos, 2048);
                    while ((count = tarIn.read(data, 0, 2048)) != -1) {
                        dest.write(data, 0, count);
                    }

                    dest.flush();
                    dest.close();
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dest != null) {
                    dest.flush();
                    dest.close();
                }
                // Closing tarIn also closes the gzip and file streams it wraps; fileIn is closed
                // directly only when tarIn was never built.
                if (tarIn != null) {
                    tarIn.close();
                } else if (fileIn != null) {
                    fileIn.close();
                }
            } catch (Exception e) {
            }
        }

        return success;
    }
}
