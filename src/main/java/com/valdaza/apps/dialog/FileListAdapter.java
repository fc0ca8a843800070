/*
 * Exposes FilePicker.entries to a list view and builds one row per entry, with icon, name, a size
 * or child count, and a date. Rows are recycled: a new view is inflated only when none is passed
 * in, and its child views are cached in a FileViewHolder kept as the view's tag. The icon is
 * chosen by a chain of cases, checked in order: image thumbnail, video thumbnail, folder icon, zip
 * icon, APK icon, and otherwise an icon URL loaded by Picasso.
 */
package com.valdaza.apps.dialog;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.files.FileUtils;
import com.valdaza.apps.util.files.IconUrls;
import com.squareup.picasso.Picasso;

import java.io.File;

class FileListAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return browser.entries.size();
	}

	@Override
	public Object getItem(int index) {
		return browser.entries.get(index);
	}

	@Override
	public long getItemId(int index) {
		FileEntry entry = browser.entries.get(index);
		// FileEntry does not override hashCode, so the id is an identity hash and a rebuilt entry
		// for the same file gets a new id.
		return (long) entry.hashCode();
	}

	@Override
	public View getView(int position, View recycleView, ViewGroup group) {
		FileViewHolder holder;
		if (recycleView == null) {
			recycleView = browser.inflater.inflate(LayoutIds.list_item_file_detailed, null);
			holder = new FileViewHolder(this);
			holder.icon = (ImageView) recycleView.findViewById(ViewIds.icon);
			holder.name = (TextView) recycleView.findViewById(ViewIds.file_name);
			holder.info = (TextView) recycleView.findViewById(ViewIds.file_info);
			holder.date = (TextView) recycleView.findViewById(ViewIds.file_date);
			recycleView.setTag(holder);
		} else {
			holder = (FileViewHolder) recycleView.getTag();
		}
		FileEntry entry = browser.entries.get(position);
		// Cancels any Picasso load still aimed at this recycled ImageView, so an image meant for
		// an earlier row cannot land here.
		Picasso.with(browser.context).cancelRequest(holder.icon);
		// With no dot, lastIndexOf returns -1 and the whole name is used; "clip.mp4" gives "mp4".
		String extension = entry.name.substring(1 + entry.name.lastIndexOf("."));
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if ((mimeType != null) && mimeType.startsWith("image/")) {
			Picasso.with(browser.context).load(new File(entry.path))
					.placeholder(DrawableResourceIds.ic_file_regular).resize(150, 150)
					.centerCrop().into(holder.icon);
		} else if ((mimeType != null) && mimeType.startsWith("video/") && (Build.VERSION.SDK_INT >= 8)) {
			// The video thumbnail is decoded on the calling thread, with no placeholder.
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(entry.path, MediaStore.Images.Thumbnails.MICRO_KIND);
			holder.icon.setImageBitmap(bitmap);
		} else if (entry.directory) {
			String url = IconUrls.getIconUrl(new File(entry.path));
			// A URL ending in folder_normal.png already means the default folder, so the local
			// resource is used and no load is made.
			if (!url.endsWith("folder_normal.png")) {
				try {
					Picasso.with(browser.context).load(url)
							.placeholder(DrawableResourceIds.ic_folder_normal)
							.resize(150, 150).centerCrop().into(holder.icon);
				} catch (Exception e) {
					holder.icon.setImageResource(DrawableResourceIds.ic_folder_normal);
				}
			} else {
				holder.icon.setImageResource(DrawableResourceIds.ic_folder_normal);
			}
		} else if (entry.name.toLowerCase().endsWith(".zip")) {
			holder.icon.setImageResource(DrawableResourceIds.ic_file_zip);
		} else if (entry.name.toLowerCase().endsWith(".apk")) {
			PackageManager pm = browser.getContext().getPackageManager();
			// Returns null if the archive cannot be parsed, and then the plain file icon is shown.
			PackageInfo pi = pm.getPackageArchiveInfo(entry.path, 0);
			if (pi != null) {
				ApplicationInfo ai = pi.applicationInfo;
				if (Build.VERSION.SDK_INT >= 8) {
					// Pointing both source paths at the archive lets loadIcon read the icon from
					// the uninstalled file.
					ai.sourceDir = entry.path;
					ai.publicSourceDir = entry.path;
				}
				try {
					holder.icon.setImageDrawable(ai.loadIcon(pm));
				} catch (OutOfMemoryError e) {
					holder.icon.setImageResource(DrawableResourceIds.ic_file_regular);
				}
			} else {
				holder.icon.setImageResource(DrawableResourceIds.ic_file_regular);
			}
		} else {
			String url = IconUrls.getIconUrl(new File(entry.path));
			try {
				Picasso.with(browser.context).load(url)
						.placeholder(DrawableResourceIds.ic_file_regular).resize(150, 150)
						.centerCrop().into(holder.icon);
			} catch (Exception e) {
				holder.icon.setImageResource(DrawableResourceIds.ic_file_regular);
			}
		}
		if (entry.directory) {
			// children is null when listing failed, which shows as "Empty Folder"; a readable
			// folder with no files has an empty array and shows "0 Files".
			if (entry.children != null) {
				int numFiles = entry.children.length;
				// Plural only when the count is not 1: 1 gives "1 File", 3 gives "3 Files".
				String files = new StringBuilder(String.valueOf(numFiles)).append(" File").append(numFiles==1 ? "" : "s").toString();
				holder.info.setText(files);
			} else holder.info.setText("Empty Folder");
		} else {
			String size = FileUtils.formatSize(entry.size);
			holder.info.setText(size);
		}
		holder.name.setText(entry.name);
		holder.date.setText(FilePicker.DATE_FORMAT.format(entry.modified));
		return recycleView;
	}

	final FilePicker browser;

	FileListAdapter(FilePicker browser) {
		this.browser = browser;
	}

}
