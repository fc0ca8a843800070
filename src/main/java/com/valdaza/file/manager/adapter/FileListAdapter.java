/*
 * Fills file list rows for a FileList and reads that list's context, zip file, view mode, theme
 * and multi-select flag directly. getView reuses row views through a ViewHolder kept in each
 * view's tag, then hands the row's FileInfo to ViewHolder.setFile, which sets the name, info line,
 * date, text colors and icon. When a file has no cached thumbnail, setFile shows its generic icon
 * and calls setThumbnail. setThumbnail builds a preview with getThumbnail on a background thread,
 * caches it on the FileInfo and posts it back through a Handler. setListItems must be called
 * before the adapter is asked for rows.
 */
package com.valdaza.file.manager.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileInfo.FileSource;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.FileType.FileTypes;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.IOException;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * FileListAdapter is an adapter used for {@link FileList}s
 * 
 */
public class FileListAdapter extends BaseAdapter {

    private PackageManager mPm;
    /**
     * Null until setListItems runs, and getCount and getView dereference it. The adapter holds the
     * caller's list reference, so later changes to that list show up on the next redraw.
     */
    private List<FileInfo> mFiles;
    private LayoutInflater mInflater;
    private Context mContext;
    private FileList mFileList;
    private static final String TAG = "FileListAdapter";

    /**
     * FileListAdapter contructor
     * 
     * @param fl
     *            the {@link FileList} that uses this adapter
     */
    public FileListAdapter(FileList fl) {
        mInflater = LayoutInflater.from(fl.mContext);
        mContext = fl.mContext;
        mPm = mContext.getPackageManager();
        mFileList = fl;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows are inflated and their children looked up once; recycled rows get their holder
        // back from the view tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fb_list_item_file, null);

            holder = new ViewHolder();
            holder.mInfoLayout = (RelativeLayout) convertView.findViewById(R.id.file_info_layout);
            holder.mFileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
            holder.mFileName = (TextView) convertView.findViewById(R.id.file_name);
            holder.mFileInfo = (TextView) convertView.findViewById(R.id.file_info);
            holder.mFileDate = (TextView) convertView.findViewById(R.id.file_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list gives null instead of a row.
        if (position >= mFiles.size()) {
            Log.i(TAG, "position out of range in adapter");
            return null;
        }

        // The background is set on every call, including the transparent case, so a recycled row
        // doesn't keep the highlight of the file it showed before.
        if (mFiles.get(position).isSelected()) {
            convertView.setBackgroundColor(0x58257998);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.setFile(mFiles.get(position));

        return convertView;
    }

    private void setThumbnail(final ImageView imageView, final FileInfo fileInfo) {
        // Created on the thread that calls getView, so the posted Runnable updates the ImageView
        // on that thread rather than on the worker.
        final Handler handler = new Handler();

        new Thread() {

            @Override
            public void run() {
                final Drawable thumbnail = getThumbnail(fileInfo);

                // Caching here means the next setFile for this file shows the preview directly
                // without starting another thread.
                fileInfo.setThumbnail(thumbnail);

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // setFile tags the ImageView with the FileInfo it shows. If the row was
                        // recycled for another file in the meantime, the tag differs and this
                        // thumbnail is dropped.
                        if (imageView.getTag() == fileInfo) {
                            imageView.setImageDrawable(thumbnail);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Chooses a preview by file source and type and falls back to the generic file icon whenever
     * none can be made; it runs on setThumbnail's worker thread.
     */
    private Drawable getThumbnail(FileInfo fileInfo) {
        if (fileInfo.fileSource == FileSource.Folder) {

            Drawable thumb = null;

            FileTypes ft = fileInfo.getFileType();

            // Files with no known type keep their generic icon.
            if (ft == null) {
                return fileInfo.getFileIcon();
            }

            switch (ft) {
                case APK:
                    thumb = ThumbnailUtil.getAppIcon(mPm, fileInfo.getPath());
                    break;
                case VIDEO:
                    thumb = ThumbnailUtil.getVidioThumbnail(fileInfo.getPath());
                    break;
                case IMAGE:
                    thumb = ThumbnailUtil.decodeToDrawable(fileInfo.getPath());
                    break;
                default:
                    // Other types: names ending in "@classes.dex" get an icon from the dex file.
                    // Entries directly under /data/data or a folder ending in /sdcard/Android/data
                    // get an icon drawn onto the file's icon, using the file name. Everything else
                    // goes to getSpecialIcon.
                    if (fileInfo.getFilename().endsWith("@classes.dex"))
                        thumb = ThumbnailUtil.getAppIconFromDexFile(mPm, fileInfo);
                    else if (fileInfo.getFile().getParent().equals("/data/data")
                            || fileInfo.getFile().getParent().endsWith("/sdcard/Android/data")) {
                        thumb = ThumbnailUtil.drawAppIconOnDrawable(mPm, fileInfo.getFileIcon(), fileInfo.getFilename());
                    } else {
                        thumb = ThumbnailUtil.getSpecialIcon(mContext, mPm, fileInfo);
                    }
                    break;
            }

            if (thumb == null) {
                return fileInfo.getFileIcon();
            } else {
                return thumb;
            }
        } else if (fileInfo.fileSource == FileSource.Zip) {
            Drawable thumb = null;

            FileTypes ft = fileInfo.getFileType();

            if (ft == null) {
                return fileInfo.getFileIcon();
            }

            switch (ft) {
                case APK:
                    Bitmap bm = null;
                    ZipFile zipFile = null;
                    try {
                        // The zip is opened for each thumbnail, and the finally block closes it
                        // whether reading the icon succeeded or threw.
                        zipFile = new ZipFile(mFileList.mZipFile);
                        bm = ThumbnailUtil.getApkIconFromZip(zipFile, fileInfo.getZipEntry());
                    } catch (IOException e) {
                        Log.e(TAG, "Failed getting app icon for '" + fileInfo.getPath() + "' in zip '"
                                + mFileList.mZipPath + "'", e);
                        // On a read failure the generic icon is returned, and the finally block
                        // still closes the zip.
                        return fileInfo.getFileIcon();
                    } finally {
                        if (zipFile != null) {
                            try {
                                zipFile.close();
                            } catch (IOException e) {
                                Log.e(TAG, "Failed closing zip '" + mFileList.mZipPath + "'", e);
                            }
                        }
                    }

                    thumb = bm == null ? null : new BitmapDrawable(mContext.getResources(), bm);

                    break;
                case IMAGE:
                    // bm is the variable declared in the APK case, because all cases of a switch
                    // share one scope; it is assigned here before use.
                    bm = ThumbnailUtil.getBitmapFromZip(mFileList.mZipFile, fileInfo.getPath());
                    thumb = bm == null ? null : new BitmapDrawable(mContext.getResources(), bm);
                    break;
                default:
                    // Other types inside a zip get no preview.
                    return fileInfo.getFileIcon();
            }

            if (thumb == null) {
                return fileInfo.getFileIcon();
            } else {
                return thumb;
            }
        } else {
            // Sources other than Folder and Zip use the generic icon.
            return fileInfo.getFileIcon();
        }
    }

    /**
     * Returns a list of the {@link FileInfo}s
     * 
     * @return a list of {@link FileInfo}s
     */
    public List<FileInfo> getListItems() {
        return mFiles;
    }

    /**
     * Set the list of the {@link FileInfo}s
     * 
     * @param listItems
     *            a list of {@link FileInfo}s
     */
    public void setListItems(List<FileInfo> listItems) {
        mFiles = listItems;
    }

    public class ViewHolder {
        private RelativeLayout mInfoLayout;
        private TextView mFileDate;
        private ImageView mFileIcon;
        private TextView mFileInfo;
        private TextView mFileName;

        @SuppressWarnings("deprecation")
        private void setFile(FileInfo fileInfo) {

            // setThumbnail's callback reads this tag to check that the row still shows this file.
            mFileIcon.setTag(fileInfo);

            // Only the detailed list view shows the info and date line.
            switch (mFileList.mFileView) {
                case DETAILED_LISTVIEW:
                    mInfoLayout.setVisibility(View.VISIBLE);
                    break;
                case SIMPLE_LISTVIEW:
                    mInfoLayout.setVisibility(View.GONE);
                    break;
                case SIMPLE_GRIDVIEW:
                    mInfoLayout.setVisibility(View.GONE);
                    break;
            }

            Typeface tf = null;
            // A font file's name is drawn in that font as a preview; if loading fails, tf stays
            // null.
            if (fileInfo.getFileType() == FileTypes.FONT) {
                try {
                    tf = Typeface.createFromFile(fileInfo.getPath());
                } catch (Exception e) {
                    Log.e(TAG, "Failed loading font '" + fileInfo.getPath() + "'", e);
                }
            }

            // Null restores the default typeface, so a recycled row doesn't keep a previous file's
            // font.
            mFileName.setTypeface(tf);

            mFileName.setText(fileInfo.getFilename());

            final StringBuilder BUILDER = new StringBuilder();
            final String FILE_SIZE = fileInfo.getSizeStr();
            final String PERMISSIONS = fileInfo.getPermissions();
            final String LAST_MODIFIED = fileInfo.getDate();

            // The ".." entry shows the parent-folder label. Other entries show size (files only),
            // a space, then permissions, so size S and permissions P give "S P". Either part is
            // skipped when it is null.
            if (fileInfo.getFilename().equals("..")) {
                BUILDER.append(mContext.getString(R.string.fb_parent_folder));
            } else {
                if (!fileInfo.isDirectory() && FILE_SIZE != null) {
                    BUILDER.append(FILE_SIZE);
                    BUILDER.append(" ");
                }
                if (PERMISSIONS != null) {
                    BUILDER.append(PERMISSIONS);
                }
            }

            // A null date shows as empty text, which clears any date left from a recycled row.
            final String LAST_MOD_DATE = LAST_MODIFIED == null ? "" : LAST_MODIFIED;

            mFileInfo.setText(BUILDER.toString());
            mFileDate.setText(LAST_MOD_DATE);

            // In multi-select mode a selected file gets a composite icon: its icon scaled to 72×72
            // with the check mark scaled to 40×40 drawn over it, plus the highlight text color.
            if (mFileList.mMultiSelMode == true && fileInfo.isSelected()) {
                try {
                    Bitmap mark = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.check_mark))
                            .getBitmap();
                    Bitmap scaledCheckMark = Bitmap.createScaledBitmap(mark, 40, 40, true);

                    // If either drawable isn't a BitmapDrawable, or scaling runs out of memory,
                    // the catch blocks log it and the ImageView keeps what it showed before.
                    Bitmap icon = ((BitmapDrawable) fileInfo.getFileIcon()).getBitmap();
                    Bitmap scaledIcon = Bitmap.createScaledBitmap(icon, 72, 72, true);

                    Bitmap bitmap = ThumbnailUtil.drawBitmapOnBitmap(scaledIcon, scaledCheckMark);
                    mFileIcon.setImageBitmap(bitmap);
                } catch (OutOfMemoryError e) {
                    Log.e(TAG, "Failed setting icon for " + fileInfo.getFilename(), e);
                } catch (Exception e) {
                    Log.e(TAG, "Failed setting icon for " + fileInfo.getFilename(), e);
                }

                int highlightColor = mContext.getResources().getColor(R.color.fb_color_sel);
                mFileName.setTextColor(highlightColor);
                mFileInfo.setTextColor(highlightColor);
                mFileDate.setTextColor(highlightColor);

            } else {
                // Text is white by default, and only Light_Theme switches it to black.
                int textColor = Color.WHITE;
                
                switch (mFileList.mTheme) {
                    case Light_Theme:
                        textColor = Color.BLACK;
                        break;
                    default:
                        break;
                }
                
                // Without a cached thumbnail, the generic icon shows at once and the preview loads
                // in the background; later binds use the cached one.
                if (fileInfo.getThumbnail() == null) {
                    mFileIcon.setImageDrawable(fileInfo.getFileIcon());
                    setThumbnail(mFileIcon, fileInfo);
                } else {
                    mFileIcon.setImageDrawable(fileInfo.getThumbnail());
                }

                mFileName.setTextColor(textColor);
                mFileInfo.setTextColor(textColor);
                mFileDate.setTextColor(textColor);
            }
        }
    }
}
