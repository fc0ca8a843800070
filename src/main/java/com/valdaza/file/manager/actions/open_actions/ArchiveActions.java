/*
 * Offers two actions for a single entry inside a ZIP, APK, JAR, TAR or RAR archive. The entry can
 * be opened, by extracting it to temporary storage and passing it to OpenFileActions, or extracted
 * to a fixed output folder. The chosen action runs on a new thread behind a non-cancelable
 * progress dialog and reports back only through mHandler. It sends one result message, OPEN_FILE,
 * EXTRACTED or OPERATION_FAILED, followed by DISMISS_PROGRESS. The constructor computes mFileType
 * once from the archive's name, and that decides which extractor runs; any other type leaves the
 * extracted flag false and is reported as a failure.
 */
package com.valdaza.file.manager.actions.open_actions;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.actions.extract.ExtractTar;
import com.valdaza.file.manager.archives.util.ArchiveUtil;
import com.valdaza.file.manager.archives.util.RarUtil;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class ArchiveActions {
    
    /**
     * Bundle key under which the worker thread passes the extracted file's absolute path to the
     * OPEN_FILE handler.
     */
    private static final String KEY_PATH = "path";
    /**
     * Message codes for mHandler; each worker sends exactly one of OPEN_FILE, EXTRACTED or
     * OPERATION_FAILED, then DISMISS_PROGRESS.
     */
    private static final int OPEN_FILE = 0;
    private static final int DISMISS_PROGRESS = 1;
    private static final int EXTRACTED = 2;
    private static final int OPERATION_FAILED = 3;
    
    private Context mContext;
    
    private int mThemeId;
    
    /**
     * Progress dialog shown when an action starts and closed by the DISMISS_PROGRESS message;
     * shared between the click listener and the handler.
     */
    private EasyDialog mPbarDialog;
    
    /**
     * Path of the entry inside the archive, such as docs/readme.txt, as opposed to mArchivePath,
     * which is the archive file itself.
     */
    private String mFilePath;
    private String mArchivePath;
    private FileType.FileTypes mFileType;
    
    public ArchiveActions(
            Context context, String archive, String file) {
        this(context, archive, file, MainUtil.getDialogTheme());
    }
    
    public ArchiveActions(
            Context context, String archive, String file, int themeId) {
        mContext = context;
        mThemeId = themeId;
        mArchivePath = archive;
        mFilePath = file;
        // Type comes from the archive's extension, not the entry's, so the entry is extracted with
        // the archive's format.
        mFileType = FileType.getFileType(FileUtils.getExtension(archive));
    }
    
    public void showDialog() {
        // Item order matters: the listener treats index 0 as open and index 1 as extract.
        final String[] items = new String[] {
                mContext.getString(R.string.open),
                mContext.getString(R.string.extract)};
        final Drawable[] icons = new Drawable[] {
                mContext.getResources().getDrawable(R.drawable.fb_file),
                mContext.getResources().getDrawable(R.drawable.tb_extract)};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    // The user can't dismiss this dialog, so it stays until the worker's
                    // DISMISS_PROGRESS arrives.
                    mPbarDialog = new EasyDialog.Builder(mContext, mThemeId)
                            .setTitle(R.string.please_wait)
                            .setIndeterminateProgress(mContext.getString(
                                    R.string.dt_extracting, mFilePath))
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .show();
                    new Thread() {
                        @Override public void run() {
                            // Gives the worker thread its own Looper before any extraction code
                            // runs on it.
                            Looper.prepare();
                        	// Takes the entry's base name, e.g. docs/readme.txt becomes
                        	// /docs/readme.txt and then readme.txt; ZIP-family entries are then
                        	// expected directly under TEMP_STORAGE by that name.
                        	String filename =
                                    new File("/" + mFilePath).getName();
                        	File file = new File(
                        	        Constants.TEMP_STORAGE, filename);
                            boolean extracted = false;
                            // Creates the temporary folder before any branch extracts into it.
                            new File(
                                    Constants.TEMP_STORAGE).mkdirs();
                            // APK and JAR files are zip archives, so all three share the unzip
                            // path.
                            if (mFileType == FileType.FileTypes.ZIP ||
                                    mFileType == FileType.FileTypes.APK ||
                                    mFileType == FileType.FileTypes.JAR) {
                                // Any exception from unzipping is printed and leaves extracted
                                // false, which becomes an OPERATION_FAILED message.
                                try {
                                    ArchiveUtil.unzipSingleFile(
                                            mArchivePath,
                                            Constants.TEMP_STORAGE,
                                            mFilePath);
                                    extracted = true;
                                }
                                catch (ZipException e) {
                                    e.printStackTrace();
                                }
                                catch (IOException e) {
                                    e.printStackTrace();
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else if (mFileType == FileType.FileTypes.TAR) {
                                // Works out the archive's compression from its path and passes it
                                // to the tar extractor.
                                ExtractTar.CompressionType compression =
                                    ExtractTar.compressionOf(mArchivePath);
                                // untarSingleFile keeps the entry's folders, as for RAR below.
                                file = new File(Constants.TEMP_STORAGE, mFilePath);
                                extracted = ArchiveUtil.untarSingleFile(
                                        new File(mArchivePath),
                                        new File(Constants.TEMP_STORAGE),
                                        mFilePath, compression);
                            }
                            else if (mFileType == FileType.FileTypes.RAR) {
                                // RAR extraction keeps the entry's folders, so docs/readme.txt
                                // ends up at TEMP_STORAGE/docs/readme.txt, not at the flat name
                                // computed above.
                                file = new File(
                                        Constants.TEMP_STORAGE+"/"+mFilePath);
                                extracted = RarUtil.unrarSingleFile(
                                        new File(mArchivePath),
                                        new File(Constants.TEMP_STORAGE),
                                        mFilePath);
                            }
                            if (extracted) {
                            	// On success the absolute path travels in the message's Bundle,
                            	// since the handler runs on another thread and only sees the
                            	// message.
                            	Message msg = mHandler.obtainMessage(OPEN_FILE);
                            	Bundle data = new Bundle();
                            	data.putString(KEY_PATH, file.getAbsolutePath());
                            	msg.setData(data);
                            	msg.setTarget(mHandler);
                                msg.sendToTarget();
                            }
                            else mHandler.sendEmptyMessage(OPERATION_FAILED);
                            // Sent after the result message from the same thread, so the handler
                            // processes the result first and then closes the progress dialog.
                            mHandler.sendEmptyMessage(DISMISS_PROGRESS);
                        }
                    }.start();
                }
                else if (which == 1) {
                    // Same blocking progress dialog as the open action.
                    mPbarDialog = new EasyDialog.Builder(mContext, mThemeId)
                            .setTitle(R.string.please_wait)
                            .setIndeterminateProgress(mContext.getString(
                                    R.string.dt_extracting, mFilePath))
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .show();
                    new Thread() {
                        @Override public void run() {
                            Looper.prepare();
                            boolean extracted = false;
                            if (mFileType == FileType.FileTypes.ZIP ||
                                    mFileType == FileType.FileTypes.APK ||
                                    mFileType == FileType.FileTypes.JAR) {
                                try {
                                    // Creates the output folder before unzipping into it.
                                    new File(Constants.EXTRACTED_DIR).mkdirs();
                                    ArchiveUtil.unzipSingleFile(
                                            mArchivePath,
                                            Constants.EXTRACTED_DIR,
                                            mFilePath);
                                    extracted = true;
                                }
                                catch (ZipException e) {
                                    e.printStackTrace();
                                }
                                catch (IOException e) {
                                    e.printStackTrace();
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else if (mFileType == FileType.FileTypes.TAR) {
                                ExtractTar.CompressionType compression =
                                    ExtractTar.compressionOf(mArchivePath);
                                // Unlike the open action, this one needs no result path, because
                                // the success dialog only names EXTRACTED_DIR.
                                extracted = ArchiveUtil.untarSingleFile(
                                        new File(mArchivePath),
                                        new File(Constants.EXTRACTED_DIR),
                                        mFilePath, compression);
                            }
                            else if (mFileType == FileType.FileTypes.RAR) {
                                extracted = RarUtil.unrarSingleFile(
                                        new File(mArchivePath),
                                        new File(Constants.EXTRACTED_DIR),
                                        mFilePath);
                            }
                            if (extracted)
                                mHandler.sendEmptyMessage(EXTRACTED);
                            else mHandler.sendEmptyMessage(OPERATION_FAILED);
                            // Sent last on both success and failure, so the progress dialog is
                            // closed either way.
                            mHandler.sendEmptyMessage(DISMISS_PROGRESS);
                        }
                    }.start();
                }
            }
        };
        // Title is the entry's base name; the Cancel choice sits on the positive button.
        new EasyDialog.Builder(mContext, mThemeId)
                .setTitle(new File("/" + mFilePath).getName())
                .setItems(icons, items, listener)
                .setPositiveButton(R.string.db_cancel,
                        new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * object. All UI work below runs there rather than on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
            case OPEN_FILE:
                // Builds a FileInfo by hand from the extracted file, filling path, name,
                // extension, type and thumbnail, because OpenFileActions opens a FileInfo rather
                // than a path.
                String path = msg.getData().getString(KEY_PATH);
                File file = new File(path);
                FileInfo fl = new FileInfo();
                fl.setFile(file);
                fl.setPath(file.getAbsolutePath());
                fl.setFilename(file.getName());
                fl.setExtension(FileUtils.getExtension(file.getName()));
                // Type is recomputed from the extracted entry's own extension, e.g. readme.txt
                // gives the type for txt, not the archive's type.
                fl.setFileType(FileType.getFileType(fl.getExtension()));
                fl.setFileIcon(ThumbnailUtil.getThumbnail(mContext, file));
                OpenFileActions open = new OpenFileActions(mContext);
                open.openFile(fl);
                break;
            case EXTRACTED:
                // Tells the user where the entry went; the message names the output folder, not
                // the file.
                new EasyDialog.Builder(mContext, mThemeId)
                        .setTitle(R.string.dt_extracted_to)
                        .setMessage(mContext.getString(
                                R.string.dm_extracted_to, Constants.EXTRACTED_DIR))
                        .setPositiveButton(R.string.db_ok,
                                new DialogInterface.OnClickListener() {
                            @Override public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case DISMISS_PROGRESS:
                // Null check guards a dismiss that arrives when no progress dialog was ever
                // created.
                if (mPbarDialog != null) mPbarDialog.dismiss();
                break;
            case OPERATION_FAILED:
                // One long toast for any failure, with no detail of the cause.
                Toast.makeText(mContext,
                        R.string.tst_operation_failed, Toast.LENGTH_LONG)
                        .show();
                break;
            }
        }
    };
    
}
