package com.valdaza.apps.filebrowser;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.LS;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.rominstaller.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists a folder of the disk in the dialog_file_picker layout. Folders open in place; a picked
 * file goes to the FilePickListener. Subclasses list other sources by overriding listFiles and
 * handing the entries to updateListView.
 */
public class FileBrowser extends AndroidView implements AdapterView.OnItemClickListener {

    public interface FilePickListener {
        void onPicked(FileBrowser fileBrowser, View view, FileInfo file);
    }

    public interface FolderPickListener {
        void onPicked(FileBrowser fileBrowser, File folder);
    }

    public interface CloseListener {
        void onClose();
    }

    protected ListView mListView;
    protected FileListAdapter mAdapter;
    protected List<FileInfo> mFileList = new ArrayList<FileInfo>();
    protected FilePickListener mFilePickListener;
    public CloseListener mCloseListener;
    protected File mCurrentDirectory;
    protected File mBaseDirectory;
    protected boolean mShowHiddenFiles;
    protected boolean mShowOverflowMenu = true;
    protected boolean mShowDirectoryButtons = true;
    protected boolean mFoldersOnly;
    private int mListGeneration;

    public FileBrowser(Context context, ViewGroup rootView) {
        super(context, rootView);
        mListView = (ListView) findViewById(android.R.id.list);
        mAdapter = new FileListAdapter(context).setFileList(mFileList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    public FileBrowser setFilePickListener(FilePickListener listener) {
        mFilePickListener = listener;
        return this;
    }

    public FileBrowser setCloseListener(CloseListener listener) {
        mCloseListener = listener;
        return this;
    }

    public FileBrowser setShowHiddenFiles(boolean show) {
        mShowHiddenFiles = show;
        return this;
    }

    public FileBrowser setShowOverflowMenu(boolean show) {
        mShowOverflowMenu = show;
        return this;
    }

    public FileBrowser setShowDirectoryButtons(boolean show) {
        mShowDirectoryButtons = show;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileInfo item = mFileList.get(position);
        if (item.isDirectory) {
            listFiles(item.path);
        } else if (mFilePickListener != null) {
            mFilePickListener.onPicked(this, view, item);
        }
    }

    /** Goes up one folder; false at the first folder listed (the caller then closes). */
    public boolean onBackPressed() {
        if (mCurrentDirectory == null || mCurrentDirectory.equals(mBaseDirectory)
                || mCurrentDirectory.getParent() == null) {
            return false;
        }
        listFiles(mCurrentDirectory.getParent(), true);
        return true;
    }

    public void listFiles(String path) {
        listFiles(path, false);
    }

    public void listFiles(final String path, final boolean setSelection) {
        showProgress();
        final File directory = new File(path);
        final int generation = ++mListGeneration;
        if (mBaseDirectory == null) {
            mBaseDirectory = directory;
            mCurrentDirectory = directory;
        }
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                final List<FileInfo> fileList = new ArrayList<FileInfo>();
                for (FileInfo f : new LS().list(path, mShowHiddenFiles, true)) {
                    if (!mFoldersOnly || f.isDirectory) {
                        fileList.add(f);
                    }
                }
                Collections.sort(fileList, new FileInfo.FileNameComparator());
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest listing is shown, and the folder shown is the current one.
                        if (generation != mListGeneration) {
                            return;
                        }
                        mCurrentDirectory = directory;
                        updateListView(fileList, path, setSelection);
                    }
                });
            }
        }.start();
    }

    protected void showProgress() {
        View progress = findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the entries of path (on the main thread). */
    public void updateListView(List<FileInfo> fileList, String path, boolean setSelection) {
        mFileList.clear();
        mFileList.addAll(fileList);
        mAdapter.notifyDataSetChanged();
        if (!setSelection) {
            mListView.setSelection(0);
        }
        View progress = findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** A dialog to pick a file, starting at path. */
    public static EasyDialog pick(Context context, String path, FilePickListener listener) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_file_picker, null, false);
        final FileBrowser browser = new FileBrowser(context, root);
        browser.setFilePickListener(listener);
        browser.listFiles(path);
        return show(context, browser, null);
    }

    /** A dialog to pick a folder: the one shown when "Select" is pressed. */
    public static EasyDialog pickFolder(Context context, String path, final FolderPickListener listener) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_file_picker, null, false);
        final FileBrowser browser = new FileBrowser(context, root);
        browser.mFoldersOnly = true;
        browser.listFiles(path);
        return show(context, browser, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onPicked(browser, browser.mCurrentDirectory);
            }
        });
    }

    private static EasyDialog show(Context context, final FileBrowser browser, DialogInterface.OnClickListener select) {
        EasyDialog.Builder builder = new EasyDialog.Builder(context).setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                                && !event.isCanceled()) {
                            if (!browser.onBackPressed()) {
                                dialog.dismiss();
                            }
                            return true;
                        }
                        return false;
                    }
                }).setView(browser.getRootView());
        if (select != null) {
            builder.setPositiveButton(R.string.select, select);
        }
        final EasyDialog dialog = builder.show();
        browser.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
