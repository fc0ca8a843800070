/*
 * Browses a backup archive's entries as if they were folders, reusing the generic file picker
 * view. Each navigation starts a background loader. On first use the loader fills the entry list
 * from the archive. Tapping a folder navigates into it. Tapping a file shows a details dialog,
 * whose buttons either extract the entry to external storage and open it, or ask where to extract
 * it.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.filebrowser.FileListAdapter;
import com.valdaza.apps.filebrowser.FilePickerView;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.files.FileUtils;
import com.valdaza.apps.util.fonts.FontLoader;

import java.io.File;
import java.util.List;

public class NandroidFilePicker extends FilePickerView {

	/**
	 * Entries read from the archive. They stay null until the first load or a setFiles call.
	 */
	protected File location;
	protected TarExtractor extractor;
	protected List<FileInfo> files;

	public NandroidFilePicker(Context context, ViewGroup root, File location) {
		super(context, root);
		this.location = location;
		extractor = new TarExtractor(context);
		adapter.setShowThumbnails(false);
	}
	
	private void showFileDialog(FileInfo file, Drawable icon) {
		CustomDialog dialog;
		String name = "<b>Filename:</b> " + file.name;
		String path = "<b>Path:</b> " + file.path;
		String size = "<b>Size:</b> " + FileUtils.formatSize(file.size);
		String mime = "<b>Mime Type:</b> " + file.getMimeType();
		String modified = "<b>Last Modified:</b> " + FileListAdapter.DATE_FORMAT.format(file.lastModified);
		Typeface tf = FontLoader.getTypeface(getAssets());
		// The body starts empty and is replaced below with styled text built from the HTML labels.
		dialog = new DialogBuilder(context)
			.setIconDrawable(icon)
			.setTitle(file.name)
			.setBody("")
			.setBodyTypeface(tf)
			.setShowCloseButton(true)
			.setPositiveButton("Open", new NandroidOpenListener(this, file))
			.setNegativeButton("Extract", new NandroidExtractListener(this, file))
			.build();
		dialog.getMessageText().setText(Html.fromHtml(name + "<br><br>" + path + "<br><br>" + size + "<br><br>" + mime + "<br><br>" + modified + "<br>"));
		dialog.show();
	}

	static Intent createOpenIntent(Context context, File file) {
		String ext = FileUtils.getExtension(file.getName());
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.fromFile(file);
		PackageManager pm = context.getPackageManager();
		intent.setDataAndType(data, mime);
		if (pm.queryIntentActivities(intent, 0).isEmpty()) {
			intent.setDataAndType(data, "text/*");
			if (pm.queryIntentActivities(intent, 0).isEmpty()) {
				intent.setDataAndType(data, "*/*");
			}
		}
		return intent;
	}

	/**
	 * Preloaded entries let the first navigation skip reading the archive. The picker is returned
	 * for chaining.
	 */
	public NandroidFilePicker setFiles(List<FileInfo> files) {
		this.files = files;
		return this;
	}

	@Override
	public void navigateTo(String dir, boolean keepSelection) {
		// The loading state lasts until the loader's posted update delivers the listing.
		showLoading();
		(new NandroidDirectoryLoader(this, dir, keepSelection)).start();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		FileInfo fi = entries.get(pos);
		if (fi.isDirectory) {
			super.onItemClick(parent, view, pos, id);
		} else {
			// The selection listener is told before the details dialog opens.
			if (fileSelectedListener != null) {
				fileSelectedListener.onFileSelected(this, view, fi);
			}
			Drawable icon = ((ImageView) view.findViewById(ViewIds.icon)).getDrawable();
			showFileDialog(fi, icon);
		}
	}
	
}
