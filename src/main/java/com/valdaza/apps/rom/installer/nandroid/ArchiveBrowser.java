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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valdaza.apps.filebrowser.FileDateFormat;
import com.valdaza.apps.filepicker2.FilePicker;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.util.files.FileCopier;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.jrummyapps.library.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Shows the entries of a tar archive as a browsable directory tree. The archive is listed once,
 * and every later directory view filters that cached list.
 */
public class ArchiveBrowser extends FilePicker {

	protected File directory;
	protected ArchiveExtractor extractor;
	protected List<FileInfo> files2;

	public ArchiveBrowser(Context context, ViewGroup container, File comp_directory) {
		super(context, container);
		this.directory = comp_directory;
		extractor = new ArchiveExtractor(context);
		adapter.setShowHidden(false);
	}

	/**
	 * Supplies a listing built elsewhere. When one is set, loadDirectory never runs tar on the
	 * archive.
	 */
	public ArchiveBrowser setFiles(List<FileInfo> files) {
		files2 = files;
		return this;
	}

	/**
	 * Displays a loading animation before invoking a background thread to load
	 * a directory. Sets the current working directory to the newly loaded
	 * directory.
	 * 
	 * @param path
	 *            the directory to load
	 * @param showHidden
	 *            whether or not to show hidden files
	 */
	@Override
	public void loadDirectory(final String path, final boolean showHidden) {
		showLoading();
		currentDir = new File(path);
		if (rootDir == null)
			rootDir = currentDir;
		new Thread() {
			@Override
			public void run() {
				// Prepares a Looper so that code on this worker thread which needs one can create
				// it. The thread is new, so prepare runs only once on it.
				Looper.prepare();
				// The archive is listed lazily on the first load and reused for every later
				// directory.
				if (files2 == null)
					files2 = TarListParser.listArchive(directory);

				final List<FileInfo> list = TarListParser.filterByParent(files2, path);

				// Only absolute, normalized paths get displayed. For example, "/system" passes,
				// but "/system/" does not, because getAbsolutePath drops the trailing slash.
				if (currentDir.getAbsolutePath().equals(path)) {
					for (FileInfo file : list) {
						if (file.isDirectory) {
							// Counts only direct children. It rescans the whole listing once for
							// each directory shown.
							file.childCount = TarListParser.filterByParent(files2, file.path).size();
						}
					}

					Collections.sort(list, new FileInfo.FileComparator());
					// displayFiles touches views, so it is posted to the handler's thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							displayFiles(list, path, showHidden);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Displays a dialog showing information about the selected file.
	 * 
	 * @param info
	 *            information on the selected file
	 * @param icon
	 *            the icon shown in the dialog
	 */
	private void showFileInfo(final FileInfo info, Drawable icon) {
		String name = "<b>Filename:</b> " + info.name;
		String path = "<b>Path:</b> " + info.path;
		String size = "<b>Size:</b> " + FileCopier.formatSize(info.size);
		String mime = "<b>Mime Type:</b> " + info.getMimeType();
		String last_modified = "<b>Last Modified:</b> " + FileDateFormat.DATE_FORMAT.format(info.lastModified);
		String all_text = name + "<br><br>" + path + "<br><br>" + size + "<br><br>" + mime + "<br><br>" + last_modified + "<br>";

		Typeface typeface = TypefaceHelper.getRobotoLight(getAssetManager());
		Dialog2 dialog = new Dialog2.DialogBuilder(context).setIcon(icon)
				.setTitle(info.name).setMessage("").setTypeface(typeface).setCanceledOnTouchOutside(true)
				.setNegativeButton("Open", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int which) {
						// Uses a separate extractor with its own listener, so the browser's shared
						// extractor keeps its toast behaviour.
						ArchiveExtractor extractor = new ArchiveExtractor(context)
								.setListener(new ArchiveExtractor.ExtractListener() {
									@Override
									public void onExtracted(boolean succeeded, File archiveFile,
											File extractedLocation, String path) {
										// This runs on the thread that called extractInBackground,
										// because the result is posted through its Handler.
										if (succeeded && extractedLocation.exists()) {
											try {
												// If no app can view the file, the exception is
												// swallowed and nothing opens.
												startActivity(createViewIntent(context,
														extractedLocation));
											} catch (ActivityNotFoundException e) {
											}
										}
									}

									@Override
									public void onCancel(File archiveFile, String path) {
									}
								});
						String filename = info.path;
						// "Open" writes to the external storage root under the entry's name. The
						// shell redirect overwrites any file already there with that name.
						File destination = new File(RootShell.getExternalStorageDir(), info.name);
						extractor.extractInBackground(directory, destination, filename);
						dialog.dismiss();
					}
				}).setPositiveButton("Extract", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// The shared extractor gets no listener here, so the outcome is reported
						// by toast.
						extractor.showExtractDialog(directory, info.path);
					}
				}).create();

		dialog.getMessageView().setText(Html.fromHtml(all_text));
		dialog.show();
	}

	/**
	 * Creates an intent to view a file based on it's mime type. If unable to
	 * find a viewer for a specific mime type, it will search for a viewer for
	 * {@code "text/*"}, and if that fails, it will search for {@code "*​/*"}.
	 * 
	 * @param context
	 *            instance of {@link Context}
	 * @param file
	 *            instance of {@link File} the intent will be used to view
	 * @return instance of {@link Intent} used to view {@code file}
	 */
	private static Intent createViewIntent(Context context, File file) {
		String extension = FileCopier.getFileExtension(file.getName());
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String type = mime.getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.fromFile(file);
		PackageManager pm = context.getPackageManager();

		intent.setDataAndType(data, type);

		// Each fallback is tried only when no activity resolves the current type.
		if (pm.queryIntentActivities(intent, 0).isEmpty()) {
			intent.setDataAndType(data, "text/*");
			if (pm.queryIntentActivities(intent, 0).isEmpty()) {
				intent.setDataAndType(data, "*/*");
			}
		}

		return intent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileInfo file = files.get(position);
		// Directories navigate through the superclass. Files notify the click listener first and
		// then show the info dialog.
		if (file.isDirectory) {
			super.onItemClick(parent, view, position, id);
		} else {
			if (itemClickListener != null)
				itemClickListener.onFileClick(this, view, file);

			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			Drawable drawable = icon.getDrawable();
			showFileInfo(file, drawable);
		}
	}

}
