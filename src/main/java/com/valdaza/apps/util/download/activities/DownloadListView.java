/*
 * Lists in-progress and finished downloads in a ListView that it adds to the root view it is
 * given, and acts on the row the user taps. load() reads finished records from DownloadDatabase on
 * a worker thread, then, through sHandler, copies them and the current info of every live
 * Downloader into two lists. reloadList() flattens those lists into the static LIST_ITEMS, putting
 * a String header before each non-empty group. ListAdapter renders straight from LIST_ITEMS, so
 * every change to that list is followed by notifyDataSetChanged. Download broadcasts either redraw
 * the rows or trigger a fresh load; onPause unregisters the receiver that the constructor and
 * onResume register.
 */
package com.valdaza.apps.util.download.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valdaza.apps.dialogs.EasyDialog.Builder;
import com.valdaza.apps.util.download.DownloadDatabase;
import com.valdaza.apps.util.download.DownloadDatabase.DownloadDatabaseInfo;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.apps.util.file.FileIcon;
import com.valdaza.apps.util.file.FileType;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.ui.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DownloadListView extends AndroidView {

	/**
	 * Static, so it is shared by every instance; it holds String headers, DownloadDatabaseInfo
	 * rows and DownloadInfo rows, and the adapter and click handler tell them apart only by class.
	 */
	private static final List<Object> LIST_ITEMS = new ArrayList<Object>();
	/**
	 * Header label shown above the active downloads.
	 */
	private static final String CURRENT_DOWNLOADS = "DOWNLOADING";
	/**
	 * Header label shown above the finished downloads.
	 */
	private static final String FINISHED_DOWNLOADS = "COMPLETED";

	private ListView mListView;
	private DownloadDatabase mDatabase;
	private ListAdapter mAdapter;

	/**
	 * Both snapshot lists are refilled only by the runnable that load() posts, and are merged into
	 * LIST_ITEMS by reloadList().
	 */
	private List<DownloadDatabaseInfo> mFinishedDownloads = new ArrayList<DownloadDatabaseInfo>();
	private List<DownloadInfo> mCurrentDownloads = new ArrayList<DownloadInfo>();

	public DownloadListView(final Context context, ViewGroup rootView) {
		super(context, rootView);

		mListView = new ListView(context);
		mDatabase = new DownloadDatabase(context);
		mAdapter = new ListAdapter();

		// The list view is attached before the receiver and adapter are wired, so broadcasts that
		// arrive early already have a view to update.
		getRootView().addView(mListView);
		registerReceiver();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count header rows too; a header is a String, matches neither
				// instanceof test below, and so a tap on it does nothing.
				Object item = mAdapter.getItem(position);

				if (item instanceof DownloadDatabaseInfo) {
					// If item is type DownloadDatabaseInfo then the download
					// is complete.
					final DownloadDatabaseInfo info = (DownloadDatabaseInfo) item;
					// Whether this file still exists decides which dialog is shown: open, remove
					// or delete when it exists, and remove or re-download when it is gone.
					final File file = new File(info.dlPath);

					if (file.exists()) {
						// Each option's index is the which value handled by the switch below, so
						// the order here and the case numbers must stay in step.
						String[] options = { "Open", "Remove", "Delete" };

						new Builder(mContext).setTitle(info.name).setItems(
								options, new OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										switch (which) {
										case 0: // Opens the file
											String ext = FileUtil
													.getExtension(info.dlPath);
											String mimeType = MimeTypeMap
													.getSingleton()
													.getMimeTypeFromExtension(
															ext);

											// Falls back to a wildcard type so the intent can
											// still reach a viewer when the extension has no known
											// MIME type.
											if (TextUtils.isEmpty(mimeType)) {
												mimeType = "*/*";
											}

											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											// A content URI of the app's FileProvider: a file URI
											// leaving the app throws on Android 7 and later.
											intent.setDataAndType(
													FileProvider.getUriForFile(mContext,
															mContext.getApplicationContext().getPackageName() + ".provider",
															file),
													mimeType);
											// Without this grant, the receiving app could not read
											// the content URI and the file would fail to open.
											intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

											try {
												startActivity(intent);
											} catch (ActivityNotFoundException e) {
												Toast
														.makeText(
																mContext,
																R.string.tst_activity_not_found,
																Toast.LENGTH_LONG)
														.show();
											}
											break;

										case 1: // Removes the download info.
											// The row is removed from the shared list first so it
											// vanishes at once; the database record is then
											// deleted, with the database opened just for this call
											// and closed after it.
											LIST_ITEMS.remove(info);
											mAdapter.notifyDataSetChanged();

											// Removes the download from the
											// database.
											mDatabase.open(false);
											mDatabase.delete(info.rowId);
											mDatabase.close();
											break;

										case 2: // Deletes the file.
											// Only the file is deleted; the record stays in
											// LIST_ITEMS and the database, so the next tap on it
											// finds the file missing and offers Remove or
											// Re-Download.
											file.delete();
											break;

										default:
											break;
										}
									}
								}).show();
					} else {
						// Offered for a finished record whose file no longer exists on disk.
						String[] options = { "Remove", "Re-Download" };

						new Builder(mContext).setTitle(info.name).setItems(
								options, new OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										switch (which) {
										case 0: // Removes the download info
												// from the database.
											LIST_ITEMS.remove(info);
											mAdapter.notifyDataSetChanged();

											mDatabase.open(false);
											mDatabase.delete(info.rowId);
											mDatabase.close();
											break;

										case 1: // Starts Downloader intent
												// service
											new Downloader(info.url,
													info.dlPath).sendToService(
													mContext).download();
											break;

										default:
											break;
										}
									}
								}).show();
					}
				} else if (item instanceof DownloadInfo) {
					// Cancel download if item is type DownloadInfo
					final DownloadInfo info = (DownloadInfo) item;

					new Builder(mContext).setTitle(info.getName()).setMessage(
							getString(R.string.ask_cancel_download,
									info.getName())).setNegativeButton(
							R.string.db_no, new OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).setPositiveButton(R.string.db_yes,
							new OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									// Downloaders are matched by URL, so every downloader fetching
									// the same URL as the tapped row is stopped.
									for (Downloader downloader : Downloader
											.getDownloaders()) {
										if (downloader.getCurrentDownloadInfo().url
												.equals(info.url)) {
											downloader.stopDownload();
										}
									}
								}
							}).show();
				}
			}
		});
	}

	/**
	 * Because LIST_ITEMS is static, clearing it here also empties the list seen by any other
	 * instance.
	 */
	public void onDestroy() {
		LIST_ITEMS.clear();
	}

	public void onPause() {
		// Pairs with registerReceiver(); onResume registers again before it reloads.
		mContext.unregisterReceiver(mReceiver);
	}

	public void onResume() {
		registerReceiver();
		load();
	}

	/**
	 * Has two phases: the database read and sort run off the calling thread, and the list changes
	 * happen only inside the runnable posted to sHandler.
	 */
	public void load() {
		/*
		 * Loads database information and non-completed download info on a new
		 * Thread, then updates the ListView on the main Thread using a Handler.
		 */
		new Thread() {
			public void run() {
				Looper.prepare();

				// Stays null when the query or the sort throws; the exception is swallowed.
				List<DownloadDatabaseInfo> sorted = null;
				try {
					List<DownloadDatabaseInfo> downloads = DownloadDatabase
							.getDownloads(mDatabase, "FINISHED");
					// getDownloads returns a new list, so it is sorted in place.
					sorted = downloads;

					Collections.sort(sorted,
							new DownloadDatabase.DateComparator(false));
				} catch (Exception e) {
				}
				// A final copy is needed so the anonymous runnable can capture it.
				final List<DownloadDatabaseInfo> finished = sorted;

				sHandler.post(new Runnable() {

					@Override
					public void run() {
						// A null result keeps the previous finished list rather than clearing it,
						// so a failed query does not empty that section.
						if (finished != null) {
							mFinishedDownloads.clear();
							mFinishedDownloads.addAll(finished);
						}

						List<Downloader> downloaders = Downloader
								.getDownloaders();
						// Active rows are rebuilt from scratch on each load, one entry per live
						// downloader, so finished or stopped downloads drop out.
						mCurrentDownloads.clear();

						for (Downloader downloader : downloaders) {
							mCurrentDownloads.add(downloader
									.getCurrentDownloadInfo());
						}

						reloadList();
					}
				});
			};
		}.start();
	}

	/**
	 * Rebuilds LIST_ITEMS in a fixed order; for example, 2 active and 3 finished downloads give
	 * DOWNLOADING, a1, a2, COMPLETED, f1, f2, f3, which is 7 rows; an empty group adds no header.
	 */
	private void reloadList() {
		LIST_ITEMS.clear();

		if (!mCurrentDownloads.isEmpty()) {
			LIST_ITEMS.add(CURRENT_DOWNLOADS);
			LIST_ITEMS.addAll(mCurrentDownloads);
		}

		if (!mFinishedDownloads.isEmpty()) {
			LIST_ITEMS.add(FINISHED_DOWNLOADS);
			LIST_ITEMS.addAll(mFinishedDownloads);
		}

		// With nothing to show, a dialog explains this, and closing it finishes the host when the
		// context is an Activity.
		if (LIST_ITEMS.isEmpty()) {
			new Builder(getContext()).setTitle("Download List").setIcon(
					R.drawable.ic_action_download).setMessage(
					"There are no current or saved downloads.")
					.setPositiveButton(R.string.db_close, new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							if (mContext instanceof Activity) {
								((Activity) mContext).finish();
							}
						}
					}).show();
		}

		mAdapter.notifyDataSetChanged();
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Progress updates only redraw the rows already listed; the started, cancelled, error
			// and finished actions run a full reload because rows may appear or move.
			if (intent.getAction().equals("com.valdaza.apps.DOWNLOAD_UPDATED")) {
				mAdapter.notifyDataSetChanged();
			} else {
				load();
			}
		}
	};

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valdaza.apps.DOWNLOAD_STARTED");
		filter.addAction("com.valdaza.apps.DOWNLOAD_CANCELLED");
		filter.addAction("com.valdaza.apps.DOWNLOAD_ERROR");
		filter.addAction("com.valdaza.apps.DOWNLOAD_FINISHED");
		filter.addAction("com.valdaza.apps.DOWNLOAD_UPDATED");
		// Not exported: only this app's own download broadcasts reach it (required from Android 14).
		mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Recycles two row layouts, one for download rows and one for section headers, and binds them
	 * from LIST_ITEMS.
	 */
	private class ListAdapter extends BaseAdapter {

		protected LayoutInflater mInflater = LayoutInflater
				.from(DownloadListView.this.mContext);
		protected Typeface mTitleFont, mRegFont;

		/**
		 * The view type is stored as the inflated view's id and read back to decide whether a
		 * recycled view can be reused.
		 */
		private static final int HEADER_VIEW = 1;
		private static final int ITEM_VIEW = 2;

		public ListAdapter() {
			AssetManager am = DownloadListView.this.mContext.getAssets();
			mTitleFont = Font.getRobotoRegular(am);
			mRegFont = Font.getRobotoLight(am);
		}

		@Override
		public int getCount() {
			return LIST_ITEMS.size();
		}

		@Override
		public Object getItem(int position) {
			return LIST_ITEMS.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item's hashCode serves as its row id.
			return getItem(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);
			boolean isDownloaded = item instanceof DownloadDatabaseInfo;
			int viewType = isDownloaded || item instanceof DownloadInfo ? ITEM_VIEW
					: HEADER_VIEW;
			View view;
			Object tag;

			// A recycled view is reused only when its id matches the needed type; for example, a
			// header view offered for a download row is discarded and a new item layout is
			// inflated.
			if (convertView == null || convertView.getId() != viewType) {
				if (viewType == ITEM_VIEW) {
					view = mInflater.inflate(
							R.layout.rummy__list_item_download, null);

					ViewHolder viewHolder = new ViewHolder();
					viewHolder.imageView = (ImageView) view
							.findViewById(R.id.icon);
					viewHolder.websiteImage = (ImageView) view
							.findViewById(R.id.website_icon);
					viewHolder.textFilename = (TextView) view
							.findViewById(R.id.filename);
					viewHolder.textDate = (TextView) view
							.findViewById(R.id.date);
					viewHolder.textSite = (TextView) view
							.findViewById(R.id.site);
					viewHolder.textInfo = (TextView) view.findViewById(R.id.info);
					tag = viewHolder;
				} else if (viewType == HEADER_VIEW) {
					view = mInflater
							.inflate(
									R.layout.rummy__pinned_section_header_holo,
									null);

					SectionHolder sectionHolder = new SectionHolder();
					sectionHolder.headerText = (TextView) view
							.findViewById(R.id.section_header_text);
					tag = sectionHolder;
				} else {
					return null;
				}

				// The id marks the layout type, and the tag holds the cached child views so
				// findViewById is not repeated on reuse.
				view.setId(viewType);
				view.setTag(tag);
			} else {
				view = convertView;
				tag = view.getTag();
			}

			if (tag instanceof ViewHolder) {
				ViewHolder viewHolder = (ViewHolder) tag;
				String imageUrl, websiteUrl;

				if (isDownloaded) {
					DownloadDatabaseInfo downloadItem = (DownloadDatabaseInfo) item;

					imageUrl = FileIcon.RemoteIcon.getUrl(new File(
							downloadItem.dlPath));
					FileType type = FileType.getType(downloadItem.dlPath);

					// Finished image files show a preview of themselves through a file URI in
					// place of the generic type icon.
					if (type == FileType.Image) {
						imageUrl = "file://" + downloadItem.dlPath;
					}

					// An APK's own icon is read from the archive; the source paths must point at
					// the archive so loadIcon can find its resources, and any exception falls back
					// to the generic icon.
					if (type == FileType.AndroidApp) {
						try {
							PackageManager pm = DownloadListView.this.mContext
									.getPackageManager();
							PackageInfo info = pm.getPackageArchiveInfo(
									downloadItem.dlPath, 0);
							info.applicationInfo.sourceDir = downloadItem.dlPath;
							info.applicationInfo.publicSourceDir = downloadItem.dlPath;
							Drawable icon = info.applicationInfo
									.loadIcon(pm);
							viewHolder.imageView.setImageDrawable(icon);
						} catch (Exception e) {
							Picasso.with(DownloadListView.this.mContext)
									.load(imageUrl)
									.resizeDimen(R.dimen.rummy__download_image,
											R.dimen.rummy__download_image)
									.centerCrop().into(viewHolder.imageView);
						}
					} else {
						Picasso.with(DownloadListView.this.mContext)
								.load(imageUrl)
								.resizeDimen(R.dimen.rummy__download_image,
										R.dimen.rummy__download_image)
								.centerCrop().into(viewHolder.imageView);
					}

					// Displays website favicon icon

					websiteUrl = DownloadInfo.getWebsite(downloadItem.url);
					// The favicon is requested from the site root over plain HTTP, built from the
					// host of the download URL.
					String iconUrl = "http://" + websiteUrl + "/favicon.ico";

					// The icon is hidden only when the load call itself throws; until then the
					// transparent placeholder fills the slot.
					try {
						Picasso.with(DownloadListView.this.mContext)
								.load(iconUrl).placeholder(R.drawable.trans)
								.into(viewHolder.websiteImage);
						viewHolder.websiteImage.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						viewHolder.websiteImage.setVisibility(View.GONE);
					}

					// Shortens the website name for display
					websiteUrl = websiteUrl.replaceFirst("www.", "");
					
					// Long hosts are cut so the label stays at 25 characters; for example, a
					// 30-character host keeps its first 22 characters plus "...".
					if (websiteUrl != null && websiteUrl.length() > 25) {
						websiteUrl = websiteUrl.substring(0, 22) + "...";
					}
					
					viewHolder.textFilename.setText(downloadItem.name);
					// The finished record's end time is shown using one of FileUtil's preset date
					// formats.
					viewHolder.textDate.setText(new SimpleDateFormat(
							FileUtil.DATE_FORMATS[6]).format(new Date(
							downloadItem.endTime)));
					viewHolder.textSite.setText(websiteUrl);
					// Shows the file size in bold, followed by the saved path in small text.
					viewHolder.textInfo.setText(Html.fromHtml("<strong>"
							+ FileUtil.formatFileSize(downloadItem.fileLength)
							+ "</strong>  <small>" + downloadItem.dlPath
							+ "</small>"));
				} else if (item instanceof DownloadInfo) {
					DownloadInfo downloadItem = (DownloadInfo) item;
					imageUrl = FileIcon.RemoteIcon.getUrl(new File(
							downloadItem.downloadPath));

					// An image that is still downloading is previewed from its remote URL rather
					// than from the unfinished local file.
					if (FileType.getType(downloadItem.getUrlFilename()) == FileType.Image) {
						imageUrl = downloadItem.url;
					}

					Picasso.with(DownloadListView.this.mContext)
							.load(imageUrl)
							.resizeDimen(R.dimen.rummy__download_image,
									R.dimen.rummy__download_image).centerCrop()
							.into(viewHolder.imageView);

					// Displays website favicon icon
					websiteUrl = downloadItem.getWebsite();
					String iconUrl = "http://" + websiteUrl + "/favicon.ico";

					try {
						Picasso.with(DownloadListView.this.mContext)
								.load(iconUrl).placeholder(R.drawable.trans)
								.into(viewHolder.websiteImage);
						viewHolder.websiteImage.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						viewHolder.websiteImage.setVisibility(View.GONE);
					}

					// Shortens the website name for display
					websiteUrl = websiteUrl.replaceFirst("www.", "");
					
					if (websiteUrl != null && websiteUrl.length() > 25) {
						websiteUrl = websiteUrl.substring(0, 22) + "...";
					}

					viewHolder.textFilename.setText(downloadItem.getName());
					// For active downloads, the date field shows the amount downloaded and the
					// time remaining in place of a date.
					viewHolder.textDate.setText(Html.fromHtml("<small><em>"
							+ downloadItem.printDownloadAmount()
							+ "</em></small>, <strong>"
							+ downloadItem.printRemainingTime() + "</strong>"));
					viewHolder.textSite.setText(websiteUrl);
					viewHolder.textInfo.setText(downloadItem.downloadPath);
				}

				// Both row kinds end with the same fonts, so the fonts set on a recycled view are
				// always overwritten.
				viewHolder.textSite.setTypeface(mTitleFont);
				viewHolder.textDate.setTypeface(mRegFont);
			} else if (tag instanceof SectionHolder && item instanceof String) {
				SectionHolder viewHolder = (SectionHolder) tag;
				viewHolder.headerText.setText((String) item);
				viewHolder.headerText.setTypeface(mTitleFont);
				// Header rows are disabled and not clickable, so the list treats them as labels
				// rather than as choices.
				view.setEnabled(false);
				view.setClickable(false);
			}

			return view;
		}

		/**
		 * Cached child views of one download row, stored in the row's tag.
		 */
		class ViewHolder {
			ImageView imageView;
			ImageView websiteImage;
			TextView textFilename;
			TextView textInfo;
			TextView textDate;
			TextView textSite;
		}

		/**
		 * Cached text view of a section header row, stored in the header's tag.
		 */
		class SectionHolder {
			TextView headerText;
		}
	}
}
