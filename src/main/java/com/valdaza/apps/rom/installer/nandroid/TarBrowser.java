/*
 * A FileBrowser that browses the entries of a tar archive instead of the real filesystem. It lists
 * a directory on a background thread by filtering a cached entry list, then posts the sorted
 * result to the UI handler. When no list was supplied, TarReader reads the cached list from the
 * archive once. Tapping a directory navigates into it. Tapping a file opens a details dialog with
 * two choices: Open extracts the file to the sdcard root and launches a viewer, and Extract lets
 * TarExtractor ask for a destination. show() wraps a browser in a standalone dialog with its own
 * back handling.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.filebrowser.FileBrowser;
import com.valdaza.apps.filebrowser.FileListAdapter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.ui.Font;
import com.jrummyapps.rominstaller.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TarBrowser extends FileBrowser {

    /**
     * The cached list of every archive entry; null means it is read on the first listing. When set
     * through setTarballFiles, it is the caller's list object itself.
     */
    protected List<FileInfo> mTarballFiles;
    protected File mTarball;
    /**
     * Serves the Extract button only; Open builds its own extractor so it can attach a listener
     * without touching this one.
     */
    protected TarExtractor mTarExtractor;

    public TarBrowser(Context context, ViewGroup root, File tarball) {
        super(context, root);
        mTarball = tarball;
        mTarExtractor = new TarExtractor(context);
        mAdapter.setLoadThumbnails(false);
    }

    public TarBrowser setTarballFiles(List<FileInfo> tarballFiles) {
        mTarballFiles = tarballFiles;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
        // Directories go to the base class navigation. Files first notify any pick listener and
        // then always get the details dialog.
        final FileInfo fileInfo = mFileList.get(pos);

        if (fileInfo.isDirectory) {
            super.onItemClick(parent, view, pos, id);
            return;
        }

        if (mFilePickListener != null) {
            mFilePickListener.onPicked(this, view, fileInfo);
        }

        // Reuses the row's icon as the dialog icon, so the row layout must hold R.id.icon as an
        // ImageView.
        Drawable drawable = ((ImageView) view.findViewById(R.id.icon)).getDrawable();
        showExtractDialog(fileInfo, drawable);
    }

    private void showExtractDialog(final FileInfo fileInfo, Drawable drawable) {
        // The details are built as HTML and applied after create() through getMessageText with
        // Html.fromHtml, so the bold labels and breaks render; the builder only gets an empty
        // message.
        String filename = "<b>Filename:</b> " + fileInfo.filename;
        String path = "<b>Path:</b> " + fileInfo.path;
        String size = "<b>Size:</b> " + FileUtil.formatFileSize(fileInfo.size);
        String type = "<b>Mime Type:</b> " + fileInfo.getMimeType();
        String modified =
                "<b>Last Modified:</b> " + FileListAdapter.DATE_FORMAT.format(Long.valueOf(fileInfo.lastModified));
        String message =
                filename + "<br><br>" + path + "<br><br>" + size + "<br><br>" + type + "<br><br>"
                        + modified + "<br>";
        Typeface typeface = Font.getRobotoLight(getAssets());
        EasyDialog dialog =
                new EasyDialog.Builder(mContext).setIcon(drawable).setTitle(fileInfo.filename).setMessage("")
                        .setMainFont(typeface).setCanceledOnTouchOutside(true)
                        .setNegativeButton("Open", new DialogInterface.OnClickListener() {
                            // Open extracts to the sdcard root under the entry's file name, then
                            // on success tries to start a viewer. A failed extraction or a missing
                            // handler activity ends silently. The dialog is dismissed right away
                            // while extraction runs with its own progress dialog.
                            public void onClick(DialogInterface dialog, int which) {
                                TarExtractor te =
                                        new TarExtractor(mContext)
                                                .setOnExtractListener(new TarExtractor.OnExtractListener() {
                                                    public void onExtracted(boolean success,
                                                            File tarball, final File destFile,
                                                            String entryName) {
                                                        if (success && destFile.exists()) {
                                                            try {
                                                                startActivity(getOpenFileIntent(
                                                                        mContext, destFile));
                                                            } catch (ActivityNotFoundException e) {
                                                            }
                                                        }
                                                    }

                                                    public void onCancelled(File tarball,
                                                            String entryName) {
                                                    }
                                                });
                                // The shell redirect truncates any existing file of the same name
                                // at the sdcard root.
                                File destFile =
                                        new File(Root.getSdcardPath(), fileInfo.filename);
                                te.extract(mTarball, destFile, fileInfo.path);
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Extract", new DialogInterface.OnClickListener() {
                            // Extract dismisses this dialog first. mTarExtractor has no listener,
                            // so it reports the result by toast.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                mTarExtractor.pickDestinationAndExtract(mTarball, fileInfo.path);
                            }
                        }).create();
        dialog.getMessageText().setText(Html.fromHtml(message));
        dialog.show();
    }

    private static Intent getOpenFileIntent(Context c, File file) {
        String ext = FileUtil.getExtension(file.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);

        PackageManager pm = c.getPackageManager();
        intent.setDataAndType(uri, mimeType);
        if (pm.queryIntentActivities(intent, 0).isEmpty()) {
            intent.setDataAndType(uri, "text/*");
            if (pm.queryIntentActivities(intent, 0).isEmpty()) {
                intent.setDataAndType(uri, "*/*");
            }
        }
        return intent;
    }

    @Override
    public void listFiles(final String path, final boolean setSelection) {
        showProgress();
        // Set before the worker starts, so a later call overwrites it and the earlier worker sees
        // the change. The first path ever listed becomes the base directory.
        mCurrentDirectory = new File(path);

        if (mBaseDirectory == null) {
            mBaseDirectory = mCurrentDirectory;
        }
        new Thread() {
            public void run() {
                Looper.prepare();

                // The archive is read only when no list was supplied, and the result is cached for
                // later listings.
                if (mTarballFiles == null) {
                    // Long blocking operation
                    mTarballFiles = TarReader.listTarball(mTarball);
                }

                // Long blocking operation
                final List<FileInfo> fileList = TarReader.listDirectory(mTarballFiles, path);

                // Drops stale results when another listFiles call has changed the directory
                // meanwhile. The path must already be in getAbsolutePath form: "/system/"
                // normalizes to "/system" and would not match.
                if (!mCurrentDirectory.getAbsolutePath().equals(path)) {
                    return;
                }

                // Each subdirectory's child count takes another listDirectory pass over the full
                // entry list, so the cost grows with directories times entries.
                for (FileInfo fileInfo : fileList) {
                    if (fileInfo.isDirectory) {
                        List<FileInfo> files = TarReader.listDirectory(mTarballFiles, fileInfo.path);
                        fileInfo.fileCount = files.size();
                    }
                }

                Collections.sort(fileList, new FileInfo.FileNameComparator());

                // The list view must be updated on the UI thread, so the result is posted through
                // sHandler.
                sHandler.post(new Runnable() {
                    public void run() {
                        updateListView(fileList, path, setSelection);
                    }
                });
            }
        }.start();
    }

    /**
     * Opens a non-cancelable dialog that browses the archive from the root with hidden entries
     * shown. Back steps up through the browser and dismisses the dialog only when the browser does
     * not consume the press. The browser's close listener also dismisses it.
     */
    public static void show(final Context context, File tarball) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_file_picker, null, false);
        final TarBrowser filePicker = new TarBrowser(context, root, tarball);
        filePicker.setFilePickListener(null);
        filePicker.setShowHiddenFiles(true);
        filePicker.listFiles(File.separator, false);
        final EasyDialog dialog =
                new EasyDialog.Builder(context).setCancelable(false)
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Acts only on the release of a back key that was not canceled,
                                // and consumes it. Every other key returns false and passes
                                // through.
                                if ((keyCode == KeyEvent.KEYCODE_BACK)
                                        && (event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
                                    if (!filePicker.onBackPressed()) {
                                        dialog.dismiss();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        }).setView(root).show();

        filePicker.setCloseListener(new FileBrowser.CloseListener() {
            public void onClose() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
