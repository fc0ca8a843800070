/*
 * Binds a list of FileInfo records to rows of a detailed list layout, each row showing an icon,
 * the name, a size or folder file count, and a last-modified date. getView reuses recycled rows
 * through a ViewHolder kept as the row tag, then hands icon choice to the static setFileIcon,
 * which other code can also call. setFileIcon tries, in order, an image thumbnail loaded by
 * Picasso, a video frame, a folder icon, a zip icon, an APK's own launcher icon, and a generic or
 * remote file icon. The two thumbnail flags are read on each bind, so changing them only affects
 * rows bound afterwards.
 */
package com.valdaza.apps.filebrowser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.ui.helper.ImageHelper;
import com.valdaza.apps.util.file.FileIcon;
import com.valdaza.apps.util.file.FileUtil;
import com.jrummyapps.rominstaller.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileListAdapter extends BaseAdapter {
	
	/**
	 * hh is the 1–12 hour, so noon prints as "12:00:00 PM" and one in the afternoon as "01:00:00
	 * PM".
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
	
	/**
	 * setFileList stores the caller's list by reference rather than copying it, so later changes
	 * to that list show up here.
	 */
	protected List<FileInfo> mFileList = new ArrayList<FileInfo>();
	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * When false, setFileIcon skips the file-existence check, which turns off image and video
	 * thumbnails and the APK icon lookup.
	 */
	protected boolean mLoadThumbnails = true;
	/**
	 * Controls whether folders and plain files get icons from URLs built by FileIcon.RemoteIcon
	 * instead of bundled drawables.
	 */
	protected boolean mLoadRemoteThumbnails = true;
	
	public FileListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	/**
	 * Each setter returns this so calls can be chained, e.g. new
	 * FileListAdapter(ctx).setFileList(list).setLoadThumbnails(false).
	 */
	public FileListAdapter setFileList(List<FileInfo> fileList) {
		mFileList = fileList;
		return this;
	}
	
	public FileListAdapter setLoadRemoteThumbnails(boolean loadRemoteThumbnails) {
		mLoadRemoteThumbnails = loadRemoteThumbnails;
		return this;
	}
	
	public FileListAdapter setLoadThumbnails(boolean loadThumbnails) {
		mLoadThumbnails = loadThumbnails;
		return this;
	}
	
	public int getCount() {
		return mFileList.size();
	}

	public Object getItem(int position) {
		return mFileList.get(position);
	}

	/**
	 * Ids are only as distinct as the hashCode values of the FileInfo entries.
	 */
	public long getItemId(int position) {
		return getItem(position).hashCode();
	}
	
	/**
	 * Holds a row's four child views so findViewById runs once per inflated row, not on every
	 * bind.
	 */
	class ViewHolder {
		ImageView mFileIcon;
		TextView mFileName;
		TextView mFileInfo;
		TextView mFileDate;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null) {
			// Inflate the View for the Item from XML
			convertView = mInflater.inflate(R.layout.list_item_file_detailed, null);
			holder = new ViewHolder();
			holder.mFileIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mFileName = (TextView) convertView.findViewById(R.id.file_name);
			holder.mFileInfo = (TextView) convertView.findViewById(R.id.file_info);
			holder.mFileDate = (TextView) convertView.findViewById(R.id.file_date);
			
			// Storing the holder as the tag is what lets the else branch get it back when the list
			// recycles this row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final FileInfo fileInfo = mFileList.get(position);
		
		final String size = FileUtil.formatFileSize(fileInfo.size);
		
		setFileIcon(mContext, holder.mFileIcon, fileInfo, mLoadThumbnails, mLoadRemoteThumbnails);
		
		if(fileInfo.isDirectory) {
			final int fileCount = fileInfo.fileCount;
			// Example: a count of 0 gives "Empty Folder", 1 gives "1 File", 3 gives "3 Files".
			holder.mFileInfo.setText(fileCount == 0 ? "Empty Folder" : fileCount + " File" + (fileCount > 1 ? "s" : ""));
		} else {
			holder.mFileInfo.setText(size);
		}
		holder.mFileName.setText(fileInfo.filename);
		holder.mFileDate.setText(DATE_FORMAT.format(fileInfo.lastModified));
		
		return convertView;
	}
	
	public static void setFileIcon(Context context, ImageView imgView, FileInfo file, boolean loadThumbnails, boolean loadRemoteThumbnails) {
		String filename = file.filename;
		String path = file.path;
		boolean isDir = file.isDirectory;
		// Cancels any pending Picasso load aimed at this ImageView, so a recycled row does not
		// later receive the image of the file it showed before.
		Picasso.with(context).cancelRequest(imgView);
		
		String ext = file.getExtension();
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		
		// With thumbnails off, fileExists stays false, which rules out the image branch, the video
		// branch and the APK icon read.
		boolean fileExists = loadThumbnails ? file.getFile().exists() : false;
		
		if (mimeType != null && mimeType.startsWith("image/") && fileExists) {
			Picasso.with(context)
			.load(file.getFile())
			.placeholder(R.drawable.ic_file_regular)
			.resize(150, 150)
			.centerCrop()
			.into(imgView);
		} else if(mimeType != null && mimeType.startsWith("video/") && fileExists) {
			// Unlike the image branch, this frame is built on the calling thread and set directly,
			// with no placeholder.
			Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Images.Thumbnails.MICRO_KIND);
			imgView.setImageBitmap(thumb);
		} else if(isDir) {
			if(loadRemoteThumbnails) {
				String iconUrl = FileIcon.RemoteIcon.getDirectoryUrl(path, FileIcon.RemoteIcon.FolderTheme.Gray);
				// A URL ending in folder_normal.png is not loaded; the bundled folder drawable is
				// shown instead.
				if(!iconUrl.endsWith("folder_normal.png")) {
					try {
						Picasso.with(context)
						.load(iconUrl)
						.placeholder(R.drawable.ic_folder_normal)
						.resize(150, 150)
						.centerCrop()
						.into(imgView);
					} catch (Exception e) {
						imgView.setImageResource(R.drawable.ic_folder_normal);
					}
				} else {
					imgView.setImageResource(R.drawable.ic_folder_normal);
				}
			} else {
				imgView.setImageResource(R.drawable.ic_folder_normal);
			}
		} else {
			// The name is lower-cased before the test, so "BACKUP.ZIP" matches as well as
			// "backup.zip".
			if(filename.toLowerCase(Locale.getDefault()).endsWith(".zip")) {
				imgView.setImageResource(R.drawable.ic_file_zip);
			} else if(filename.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
				if(fileExists) {
					PackageManager pm = context.getPackageManager();
					PackageInfo info = pm.getPackageArchiveInfo(path, 0);
					if (info != null) {
						ApplicationInfo appInfo = info.applicationInfo;
						// An archive read with getPackageArchiveInfo is not installed, so its
						// source dirs are pointed at the file to let loadIcon read the icon from
						// the APK's own resources.
						appInfo.sourceDir = path;
						appInfo.publicSourceDir = path;
						try {
							imgView.setImageDrawable(ImageHelper.resizeAppIcon(context.getResources(), appInfo.loadIcon(pm)));
						} catch (OutOfMemoryError ome) {
							imgView.setImageDrawable(ImageHelper.getDefaultAppIcon(context.getResources()));
						}
					} else {
						imgView.setImageDrawable(ImageHelper.getDefaultAppIcon(context.getResources()));
					}
				} else {
					imgView.setImageDrawable(ImageHelper.getDefaultAppIcon(context.getResources()));
				}
			} else {
				if(loadRemoteThumbnails) {
					// Plain files use the same Gray theme value as folders when building their
					// remote icon URL.
					String iconUrl = FileIcon.RemoteIcon.getFileUrl(path, FileIcon.RemoteIcon.FolderTheme.Gray);
					try {
						Picasso.with(context)
						.load(iconUrl)
						.placeholder(R.drawable.ic_file_regular)
						.resize(150, 150)
						.centerCrop()
						.into(imgView);
					} catch (Exception e) {
						imgView.setImageResource(R.drawable.ic_file_regular);
					}
				} else {
					imgView.setImageResource(R.drawable.ic_file_regular);
				}
			}
		}
	}
}
