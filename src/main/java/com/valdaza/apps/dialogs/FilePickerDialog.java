/*
 * Shows a browsable folder list inside a dialog view and reports the file the user taps. listFiles
 * reads and filters a directory on a worker thread, sorts it folders first, and posts the result
 * to sHandler, which fills mFileList, refreshes the adapter and rebuilds the breadcrumb bar. A
 * generation counter makes only the newest listFiles call take effect. Tapping a folder saves the
 * scroll position under the current path and opens the folder, and back steps to the parent until
 * the base directory is reached. pick() wires all of this into a non-cancelable EasyDialog whose
 * back key walks up the tree.
 */
package com.valdaza.apps.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction3D;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.util.file.FileIcon;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.file.Paths;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.rominstaller.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * mRootView, mContext, findViewById and sHandler are not declared in this class and are inherited
 * from AndroidView; the class is also its own list click listener.
 */
public class FilePickerDialog extends AndroidView implements AdapterView.OnItemClickListener {

    /**
     * hh is the 1–12 hour, read together with the AM/PM marker from "a". This one formatter
     * instance is shared by every row.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");

    /**
     * Created once in the constructor and used for every list row.
     */
    private LayoutInflater mInflater;

    /**
     * Holds mNavigatorBar; after each rebuild it is scrolled to its right end so the deepest
     * folder segment stays visible.
     */
    private HorizontalScrollView mNavBarScroller;

    private LinearLayout mNavigatorBar;
    /**
     * Reads mFileList directly, so mFileList must change only on the UI thread and be followed by
     * notifyDataSetChanged.
     */
    public ListAdapter mAdapter;
    private ListView mListView;
    private ProgressBar mProgressBar;
    public List<FileInfo> mFileList;
    /**
     * Read by the worker thread each time a listing runs, so changing it affects only later
     * listFiles calls.
     */
    private boolean mShowHiddenFiles = true;
    public FilePickListener mFilePickListener;
    public CloseListener mCloseListener;
    /**
     * Updated only when a finished listing is applied, so while a folder is still loading it keeps
     * pointing at the previous one.
     */
    public File mCurrentDirectory;
    /**
     * Set by the first listFiles call only; onBackPressed stops here, even if the user later moves
     * above it.
     */
    public File mBaseDirectory;

    /**
     * Null keeps every file; an empty array also keeps every file, which is what the
     * three-argument pick passes through its empty varargs.
     */
    private String[] mExtensionFilter;

    /**
     * Keyed by absolute folder path; each value is {first visible position, top offset in pixels
     * of that row}.
     */
    private HashMap<String, Integer[]> mScrollPositionsMap;

    /**
     * Each listFiles call takes the next number; a result whose number no longer matches is
     * dropped. Example: listFiles(A) gets 1, listFiles(B) gets 2, and if A finishes last its 1 !=
     * 2, so B's list stays.
     */
    private int mListGeneration;

    /**
     * Built on the worker thread so getView can read these values without touching the disk;
     * fileList is null for plain files and for folders that cannot be listed.
     */
    final class FileInfo {
        public boolean isDirectory;
        public File[] fileList;
        public String path;
        public String filename;
        public long length;
        public long lastModified;

        public FileInfo(File file) {
            isDirectory = file.isDirectory();
            fileList = file.listFiles();
            path = file.getAbsolutePath();
            filename = file.getName();
            length = file.length();
            lastModified = file.lastModified();
        }
    }

    /**
     * Orders names case-insensitively after lower-casing; with the flag set, a folder always sorts
     * before a file. Example: folder "Zeta" before file "alpha.txt", then files "A.txt" before
     * "b.txt". A ".." entry compares equal to anything.
     */
    final class FileNameComparator implements Comparator<FileInfo> {

        private boolean mListFoldersFirst;

        FileNameComparator(boolean listFoldersFirst) {
            mListFoldersFirst = listFoldersFirst;
        }

        @Override
        public int compare(FileInfo file1, FileInfo file2) {
            if (file1.filename.equals("..") || file2.filename.equals("..")) {
                return 0;
            } else if (mListFoldersFirst) {
                if (file2.isDirectory && !file1.isDirectory)
                    return 1;
                else if (file1.isDirectory && !file2.isDirectory)
                    return -1;
            }

            String s1 = file1.filename.toLowerCase();
            String s2 = file2.filename.toLowerCase();

            if (s1.equals("..") || s2.equals("..")) {
                return 0;
            } else {
                return s1.compareTo(s2);
            }
        }
    }

    /**
     * The adapter is bound before any listing, so the list starts empty until the first listFiles
     * result arrives.
     */
    public FilePickerDialog(Context context, ViewGroup rootView) {
        super(context, rootView);

        mInflater = LayoutInflater.from(context);

        mListView = (ListView) findViewById(android.R.id.list);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        mFileList = new ArrayList<FileInfo>();
        mAdapter = new ListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mScrollPositionsMap = new HashMap<String, Integer[]>();

        // Looked up through mRootView rather than the inherited findViewById used above.
        mNavBarScroller = (HorizontalScrollView) mRootView.findViewById(R.id.navigation_bar_hsv);
        mNavigatorBar = (LinearLayout) mRootView.findViewById(R.id.navigation_bar);
    }

    /**
     * The setters return this for chaining; pick() sets the close listener after the dialog
     * exists.
     */
    public FilePickerDialog setFilePickListener(FilePickListener listener) {
        mFilePickListener = listener;
        return this;
    }

    public FilePickerDialog setCloseListener(CloseListener listener) {
        mCloseListener = listener;
        return this;
    }

    public FilePickerDialog setShowHiddenFiles(boolean show) {
        mShowHiddenFiles = show;
        return this;
    }

    /**
     * Matching is an exact, case-sensitive TextUtils.equals against FileUtil.getExtension; folders
     * are never filtered, so the user can still navigate.
     */
    public FilePickerDialog setExtensionsToFilter(String... ext) {
        mExtensionFilter = ext;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mFileList, which is in the same order the adapter shows.
        FileInfo item = mFileList.get(position);
        if (item.isDirectory) {
            // getChildAt(0) is the first visible row; its top is negative when the row is partly
            // scrolled off. Example: row 12 scrolled 20 px up is saved as {12, -20}.
            int mFirstVisiblePosition = mListView.getFirstVisiblePosition();
            View mFirstVisibleView = mListView.getChildAt(0);
            int mVisibleTop = 0;

            if (mFirstVisibleView != null) {
                mVisibleTop = mFirstVisibleView.getTop();
            }

            // Restored later only if the path string passed to listFiles(path, true) equals this
            // key exactly.
            mScrollPositionsMap.put(mCurrentDirectory.getAbsolutePath(), new Integer[]{mFirstVisiblePosition, mVisibleTop});
            // No selection restore here, so the opened folder starts at its top.
            listFiles(item.path);
        } else {
            if (mFilePickListener != null) {
                // The picker stays open; the listener decides whether to dismiss the dialog it is
                // given.
                mFilePickListener.onPicked(this, view, new File(item.path));
            }
        }
    }

    /**
     * Call this method in your Activity onBackPress event to allow directory traversal.
     *
     * @return Returns true if this dialog is no longer on the base directory.
     */
    public boolean onBackPressed() {
        // Returns false at the base directory or at the filesystem root, which pick() takes as the
        // signal to dismiss.
        if (mCurrentDirectory.getAbsolutePath().equals(mBaseDirectory.getAbsolutePath()))
            return false;
        String parent = mCurrentDirectory.getParent();
        if (parent == null) {
            return false;
        }
        // true asks listFiles to restore the scroll position saved when this parent was left.
        listFiles(parent, true);
        return true;
    }

    /**
     * Opens the folder scrolled to the top.
     */
    public void listFiles(final String path) {
        listFiles(path, false);
    }

    public void listFiles(final String path, final boolean setSelection) {
        // The list stays hidden until the new data is in place and its position has been set.
        mProgressBar.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.INVISIBLE);

        final File directory = new File(path);
        final int generation = ++mListGeneration;

        // Only the very first call sets both fields; later calls leave mCurrentDirectory for the
        // posted result to update.
        if (mBaseDirectory == null) {
            mBaseDirectory = directory;
            mCurrentDirectory = directory;
        }

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                // listFiles returns null when the path is not a readable directory, which leads to
                // an empty list and the empty icon.
                File[] list = directory.listFiles();
                final List<FileInfo> fileList = new ArrayList<FileInfo>();

                if (list != null && list.length > 0) {
                    for (File f : list) {
                        // Skips an entry only when hidden files are turned off and the entry is
                        // hidden.
                        if (!(!mShowHiddenFiles && f.isHidden())) {
                            if (mExtensionFilter != null && f.isFile()) {
                                String ext = FileUtil.getExtension(f.getName());
                                // With an empty filter array every file passes; otherwise a file
                                // passes only if its extension equals one filter.
                                boolean shouldAdd = mExtensionFilter.length == 0;
                                for (String filter : mExtensionFilter) {
                                    if (TextUtils.equals(filter, ext)) {
                                        shouldAdd = true;
                                        break;
                                    }
                                }
                                if (!shouldAdd) continue;
                            }
                            fileList.add(new FileInfo(f));
                        }
                    }
                }

                // Sorting happens off the UI thread, before the result is posted.
                Collections.sort(fileList, new FileNameComparator(true));

                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer listFiles call has started, so this result is stale and is
                        // discarded untouched.
                        if (generation != mListGeneration) {
                            return;
                        }
                        mCurrentDirectory = directory;
                        mFileList.clear();
                        mFileList.addAll(fileList);
                        mAdapter.notifyDataSetChanged();

                        // Built from the requested path string, so the breadcrumbs show the path
                        // as passed in.
                        setDirectoryButtons(path);

                        if (mFileList.isEmpty())
                            findViewById(R.id.icon_empty).setVisibility(View.VISIBLE);
                        else
                            findViewById(R.id.icon_empty).setVisibility(View.GONE);

                        // Runs 50 ms after the adapter change so the position is applied to the
                        // refreshed list; only then is the list shown again.
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (setSelection) {
                                    // If nothing was saved for this path, the list keeps whatever
                                    // position it has.
                                    Integer[] scrollPositions = mScrollPositionsMap.get(path);
                                    if (scrollPositions != null) {
                                        mListView.setSelectionFromTop(scrollPositions[0], scrollPositions[1]);
                                    }
                                } else {
                                    mListView.setSelectionFromTop(0, 0);
                                }

                                mProgressBar.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            }
                        }, 50);
                    }
                });
            }
        }.start();
    }

    /**
     * Splits the path into one button per segment, each tagged with the cumulative path. Example:
     * "/sdcard/Download" gives ["", "sdcard", "Download"]: a home button, "sdcard" tagged
     * "/sdcard/", "Download" tagged "/sdcard/Download/".
     */
    private void setDirectoryButtons(String path) {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mNavigatorBar.removeAllViews();

        // split takes a regex; the separator "/" has no special meaning there. split drops
        // trailing empty strings, so "/" splits to an empty array.
        String[] array = path.split(File.separator);

        // Keeps a home button for the root path, whose split result is empty.
        if (array.length == 0) {
            array = new String[]{""};
        }

        String dir = "";
        for (String subDir : array) {
            View v = inflater.inflate(R.layout.file_navigation_item, mNavigatorBar, false);
            TextView folderName = (TextView) v.findViewById(R.id.folder_name);
            ImageView home = (ImageView) v.findViewById(R.id.fb_home);

            // The tag keeps a trailing separator; new File normalizes it away, so the comparison
            // in the click handler still matches.
            dir += subDir + File.separator;
            if (TextUtils.isEmpty(subDir)) {
                home.setImageResource(R.drawable.ic_menu_moreoverflow_normal_holo_dark_pressed);
                home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // If the quick action cannot be shown, the click falls back to listing
                            // the filesystem root.
                            showHomeQuickAction(v);
                        } catch (Exception e) {
                            Log.e(FilePickerDialog.class.getName(), "Failed showing quick action view", e);

                            if (v.isSoundEffectsEnabled()) {
                                v.playSoundEffect(SoundEffectConstants.CLICK);
                            }

                            String root = File.separator;
                            if (root == null) {
                                root = File.separator;
                            }

                            listFiles(root);
                        }
                    }
                });
                folderName.setVisibility(View.GONE);
            } else {
                folderName.setText(subDir);
                home.setVisibility(View.GONE);
                v.setTag(dir);
                v.setClickable(true);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isSoundEffectsEnabled()) {
                            v.playSoundEffect(SoundEffectConstants.CLICK);
                        }

                        String tag = (String) v.getTag();
                        if (tag == null) tag = File.separator;

                        // Tapping the segment for the folder already shown does nothing.
                        if (new File(tag).getAbsolutePath().equals(mCurrentDirectory.getAbsolutePath())) {
                            return;
                        }

                        // Breadcrumb jumps open the target at its top and do not change
                        // mBaseDirectory.
                        listFiles(tag);
                    }
                });
            }

            mNavigatorBar.addView(v);
        }

        // Waits 100 ms so the newly added buttons are laid out before scrolling to the far right.
        mNavBarScroller.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNavBarScroller.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * @param anchor: home image view
     */
    private void showHomeQuickAction(final View anchor) {
        // Action ids 1 to 5 here must match the cases in the click listener below.
        QuickAction quickAction = new QuickAction3D(mContext, 1);
        final Resources res = getResources();
        ActionItem home = new ActionItem(1, getString(R.string.home).toUpperCase(),
                res.getDrawable(R.drawable.ic_action_folder_closed));
        ActionItem downloads = new ActionItem(2, getString(R.string.downloads).toUpperCase(),
                res.getDrawable(R.drawable.ic_action_download));
        ActionItem internal = new ActionItem(3, getString(R.string.internal_storage).toUpperCase(),
                res.getDrawable(R.drawable.ic_action_folder_closed));
        ActionItem external = new ActionItem(4, getString(R.string.external_sdcard).toUpperCase(),
                res.getDrawable(R.drawable.ic_action_folder_closed));
        ActionItem exit = new ActionItem(5, getString(R.string.db_exit).toUpperCase(),
                res.getDrawable(R.drawable.ic_action_cancel));

        // Highlight the text of the item for the current directory.
        if (mCurrentDirectory.getAbsolutePath().equals(File.separator)) {
            // Only the first matching folder in this chain is highlighted.
            home.setTextColor(getColor(R.color.holo));
        } else if (mCurrentDirectory.getAbsolutePath().equals(
                Paths.getInternalStorageSubDirectory(Paths.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
            downloads.setTextColor(getColor(R.color.holo));
        } else if (mCurrentDirectory.getAbsolutePath().equals(Root.getSdcardPath())) {
            internal.setTextColor(getColor(R.color.holo));
        } else if (Paths.getSecondaryStorageDirectory() != null && mCurrentDirectory.getAbsolutePath().equals(
                Paths.getSecondaryStorageDirectory().getAbsolutePath())) {
            external.setTextColor(getColor(R.color.holo));
        }

        // Icon size is 30 dp converted to pixels for this screen.
        quickAction.setImageSize(convertDpToPx(30));
        quickAction.setTypeface(Font.getRobotoLight(getAssets()));

        exit.setTextColor(Color.RED);
        quickAction.addActionItem(home);
        // Downloads and external storage appear only if they exist when the menu is built; home,
        // internal and exit are always added.
        if (Paths.getInternalStorageSubDirectory(Paths.DIRECTORY_DOWNLOADS).exists())
            quickAction.addActionItem(downloads);
        quickAction.addActionItem(internal);
        if (Paths.getSecondaryStorageDirectory() != null && Paths.getSecondaryStorageDirectory().exists())
            quickAction.addActionItem(external);
        quickAction.addActionItem(exit);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // Each case lists its folder from the top, the same as a breadcrumb tap.
                switch (actionId) {
                    case 1:
                        listFiles(File.separator);
                        break;
                    case 2:
                        listFiles(Paths.getInternalStorageSubDirectory(Paths.DIRECTORY_DOWNLOADS).getAbsolutePath());
                        break;
                    case 3:
                        listFiles(Root.getSdcardPath());
                        break;
                    case 4:
                        // Reached only when the item was added, which required a non-null
                        // secondary storage directory at build time.
                        listFiles(Paths.getSecondaryStorageDirectory().getAbsolutePath());
                        break;
                    case 5:
                        if (mCloseListener != null) {
                            // pick() sets this listener to dismiss the dialog.
                            mCloseListener.onClose();
                        }
                        break;
                }
            }
        });

        // Set exit icon color to red
        ((ImageView) exit.getView().findViewById(R.id.iv_icon)).setColorFilter(Color.RED);

        // Tints the icon of the same item whose text was highlighted; the two chains must stay in
        // step.
        if (mCurrentDirectory.getAbsolutePath().equals(File.separator)) {
            ((ImageView) home.getView().findViewById(R.id.iv_icon)).setColorFilter(getColor(R.color.holo));
        } else if (mCurrentDirectory.getAbsolutePath().equals(
                Paths.getInternalStorageSubDirectory(Paths.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
            ((ImageView) downloads.getView().findViewById(R.id.iv_icon)).setColorFilter(getColor(R.color.holo));
        } else if (mCurrentDirectory.getAbsolutePath().equals(Root.getSdcardPath())) {
            ((ImageView) internal.getView().findViewById(R.id.iv_icon)).setColorFilter(getColor(R.color.holo));
        } else if (Paths.getSecondaryStorageDirectory() != null && mCurrentDirectory.getAbsolutePath().equals(
                Paths.getSecondaryStorageDirectory().getAbsolutePath())) {
            ((ImageView) external.getView().findViewById(R.id.iv_icon)).setColorFilter(getColor(R.color.holo));
        }

        quickAction.show(anchor);
    }

    /**
     * Called from onItemClick on the UI thread, with the dialog so the callback can close or query
     * it.
     */
    public interface FilePickListener {
        public void onPicked(FilePickerDialog dialog, View list, File file);
    }

    public interface CloseListener {
        public void onClose();
    }

    /**
     * Reads mFileList live, so counts and rows always reflect the last applied listing.
     */
    class ListAdapter extends BaseAdapter {

        class ViewHolder {
            ImageView mFileIcon;
            TextView mFileName;
            TextView mFileInfo;
            TextView mFileDate;
        }

        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from FileInfo object hashes, so every reload produces new ids even for the
            // same files.
            return mFileList.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;

            // Rows are recycled: only a new view is inflated and looked up; a reused one gets its
            // holder from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_file_detailed, null);
                vh = new ViewHolder();
                vh.mFileIcon = (ImageView) convertView.findViewById(R.id.icon);
                vh.mFileName = (TextView) convertView.findViewById(R.id.file_name);
                vh.mFileInfo = (TextView) convertView.findViewById(R.id.file_info);
                vh.mFileDate = (TextView) convertView.findViewById(R.id.file_date);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            FileInfo file = mFileList.get(position);
            // Cancels any Picasso load still aimed at this recycled icon so an older row's image
            // cannot land here.
            Picasso.with(mContext).cancelRequest(vh.mFileIcon);
            // Text after the last dot; with no dot, lastIndexOf gives -1, so the whole name is
            // used, e.g. "README".
            String extension = file.filename.substring(file.filename.lastIndexOf(".") + 1);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            // Checks run in order: image, video, folder, zip, apk, then the remote icon for any
            // other file.
            if (type != null && type.startsWith("image/")) {
                Picasso.with(mContext).load(new File(file.path)).placeholder(R.drawable.ic_file_regular).resize(150, 150).centerCrop().into(vh.mFileIcon);
            }
            else if (type != null && type.startsWith("video/")) {
                // Create the thumbnail of the video file
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Video.Thumbnails.MICRO_KIND);
                vh.mFileIcon.setImageBitmap(bitmap);
            } else if (file.isDirectory) {
                String url = FileIcon.RemoteIcon.getUrl(new File(file.path));
                // The default folder icon URL is replaced by the local drawable without any
                // network load.
                if (!url.endsWith("folder_normal.png")) {
                    try {
                        Picasso.with(mContext).load(url).placeholder(R.drawable.ic_folder_normal).resize(150, 150).centerCrop().into(vh.mFileIcon);
                    } catch (Exception e) {
                        vh.mFileIcon.setImageResource(R.drawable.ic_folder_normal);
                    }
                } else {
                    vh.mFileIcon.setImageResource(R.drawable.ic_folder_normal);
                }
            } else {
                if (file.filename.toLowerCase().endsWith(".zip"))
                    vh.mFileIcon.setImageResource(R.drawable.ic_file_zip);
                else if (file.filename.toLowerCase().endsWith(".apk")) {
                    final PackageManager pm = getContext().getPackageManager();
                    // Parses the archive's manifest; null means it could not be read as a package.
                    PackageInfo pi = pm.getPackageArchiveInfo(file.path, 0);
                    if (pi != null) {
                        ApplicationInfo ai = pi.applicationInfo;
                        // Points the application info at the archive so loadIcon can read the icon
                        // from it.
                        ai.sourceDir = file.path;
                        ai.publicSourceDir = file.path;
                        try {
                            Drawable appIcon = ai.loadIcon(pm);
                            vh.mFileIcon.setImageDrawable(appIcon);
                        } catch (OutOfMemoryError e) {
                            vh.mFileIcon.setImageResource(R.drawable.ic_file_regular);
                        }
                    } else {
                        vh.mFileIcon.setImageResource(R.drawable.ic_file_regular);
                    }
                } else {
                    String url = FileIcon.RemoteIcon.getUrl(new File(file.path));
                    try {
                        Picasso.with(mContext).load(url).placeholder(R.drawable.ic_file_regular).resize(150, 150).centerCrop().into(vh.mFileIcon);
                    } catch (Exception e) {
                        vh.mFileIcon.setImageResource(R.drawable.ic_file_regular);
                    }
                }
            }

            if (file.isDirectory) {
                if (file.fileList != null) {
                    // Counts every entry captured in the snapshot, hidden files included and no
                    // filter applied. Example: 1 gives "1 File", 0 gives "0 Files"; only a null
                    // listing shows "Empty Folder".
                    int total = file.fileList.length;
                    String plural = "s";
                    if (total == 1) {
                        plural = "";
                    }
                    vh.mFileInfo.setText(total + " File" + plural);
                } else {
                    vh.mFileInfo.setText("Empty Folder");
                }
            } else {
                String value = FileUtil.formatFileSize(file.length);
                vh.mFileInfo.setText(value);
            }

            vh.mFileName.setText(file.filename);
            // DateFormat.format(Object) accepts a Long as epoch milliseconds.
            vh.mFileDate.setText(DATE_FORMAT.format(file.lastModified));

            return convertView;
        }
    }

    /**
     * Hides hidden files and passes an empty filter, so every file is listed.
     */
    public static EasyDialog pick(final Context context, String initialDirectory,
                                  FilePickListener listener) {
        return pick(context, initialDirectory, listener, false);
    }

    /**
     * The listing starts before the dialog is shown, and this first call fixes the base directory.
     */
    public static EasyDialog pick(final Context context, String initialDirectory, final FilePickListener l,
                                  boolean showHidden, final String... extensionFilter) {
        final ViewGroup rootView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.dialog_file_picker, null, false);
        final FilePickerDialog filePicker = new FilePickerDialog(context, rootView);
        filePicker.setFilePickListener(l);
        filePicker.setShowHiddenFiles(showHidden);
        filePicker.setExtensionsToFilter(extensionFilter);
        filePicker.listFiles(initialDirectory);

        final EasyDialog dialog = new EasyDialog.Builder(context).setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts on the key release only and ignores canceled presses; back walks up
                        // one folder, and at the base directory it dismisses.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                                && !event.isCanceled()) {
                            if (!filePicker.onBackPressed()) {
                                dialog.dismiss();
                            }
                            return true;
                        }
                        return false;
                    }
                }).setView(rootView).show();
        // Set after show() because it needs the dialog reference that show() returns.
        filePicker.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
