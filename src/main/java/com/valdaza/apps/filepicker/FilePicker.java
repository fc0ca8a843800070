package com.valdaza.apps.filepicker;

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
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore.Images.Thumbnails;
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

import com.squareup.picasso.Picasso;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.ActionList;
import com.valdaza.apps.quickaction.QuickActionMenu;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.util.files.FileCopier;
import com.valdaza.apps.util.files.FileIcons;
import com.valdaza.apps.util.files.StorageUtils;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.library.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * File picker view that lists the files of a directory. This can be displayed
 * as a dialog or as a full screen view using
 * {@link FilePicker#createDialog(Context, String, OnFileSelectedListener, boolean, String...)} and
 * {@link FilePicker#FilePicker(Context, ViewGroup)} respectively.
 * 
 * <br>
 * <br>
 * Implement the {@link FilePicker.OnFileSelectedListener} callback in order to
 * receive the file that the user has selected.
 */
public class FilePicker extends BaseView implements
		AdapterView.OnItemClickListener {
	/** Holds information on a file */
	final class FileEntry {
		/**
		 * A snapshot taken when the entry is built. It is not refreshed when the file changes.
		 * children comes from listFiles(), which returns null for an unreadable directory or a
		 * non-directory.
		 */
		public boolean isDirectory;
		public File[] children;
		public String path;
		public String name;
		public long length;
		public long lastModified;

		public FileEntry(File file) {
			isDirectory = file.isDirectory();
			children = file.listFiles();
			path = file.getAbsolutePath();
			name = file.getName();
			length = file.length();
			lastModified = file.lastModified();
		}
	}

	/** Sorts the files into alphabetical order, optionally folders first */
	final class FileComparator implements Comparator<Object> {
		/**
		 * Sorts case-insensitively. With foldersFirst, any directory comes before any file
		 * regardless of name, so folder "Zeta" precedes file "alpha.txt". Both arguments must be
		 * FileEntry objects, or the cast in compare throws ClassCastException.
		 */
		private boolean foldersFirst;

		FileComparator(boolean foldersFirst) {
			this.foldersFirst = foldersFirst;
		}

		public int compareEntries(FileEntry e1, FileEntry e2) {
			String e1Name = e1.name;
			String e2Name = e2.name;
			if (e1Name.equals("..") || e2Name.equals("..")) {
				return 0;
			}
			if (foldersFirst) {
				if (e2.isDirectory && !e1.isDirectory)
					return 1;
				else if (e1.isDirectory && !e2.isDirectory)
					return -1;
			}
			e1Name = e1Name.toLowerCase();
			e2Name = e2Name.toLowerCase();
			if (e1Name.equals("..") || e2Name.equals("..")) {
				return 0;
			}
			return e1Name.compareTo(e2Name);

		}

		@Override
		public int compare(Object o1, Object o2) {
			FileEntry e1 = (FileEntry) o1;
			FileEntry e2 = (FileEntry) o2;
			return compareEntries(e1, e2);
		}

	}

	/** Date pattern for displaying last modified */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MMM dd, yyyy hh:mm:ss a");
	private String[] filters;
	/**
	 * Hidden files are shown unless setShowHidden(false) is called.
	 */
	private boolean showHidden = true;
	public File startDir;
	private LayoutInflater inflater;
	private ProgressBar progressBar;
	private ListView listView;

	/** The directory currently shown */
	public File currentDir;
	/** Counts directory loads so only the latest one is applied */
	private int loadGeneration;
	/** The entries to be displayed from current directory */
	public List<FileEntry> entries;
	/** Adapter to show the entries of the current directory */
	public FileAdapter adapter;

	/**
	 * Maps an absolute directory path to {first visible position, top offset} for restoring the
	 * scroll on the way back up.
	 */
	private HashMap<String, Integer[]> scrollPositions;
	private HorizontalScrollView navigationScroll;
	private LinearLayout navigationBar;
	public OnFileSelectedListener fileListener;
	public OnDismissListener dismissListener;

	/**
	 * Implement this interface and pass it into your FilePicker to get callback
	 * for when a file is selected
	 */
	public interface OnFileSelectedListener {
		void onFileSelected(FilePicker picker, View view, File file);
	}

	/**
	 * Implement this interface and pass it into your FilePicker to get callback
	 * for when getting a request to dismiss the dialog
	 */
	public interface OnDismissListener {
		void onDismissRequested();
	}

	/**
	 * Creates an instance of the FilePicker view.
	 * 
	 * @param context
	 * 
	 * @param root
	 *            The view holding the layout of the picker.
	 */
	public FilePicker(Context context, ViewGroup root) {
		super(context, root);

		inflater = LayoutInflater.from(context);
		listView = (ListView) findViewById(android.R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		entries = new ArrayList<FileEntry>();
		adapter = new FileAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		scrollPositions = new HashMap<String, Integer[]>();
		navigationScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.navigation_bar_hsv);
		navigationBar = (LinearLayout) rootView.findViewById(R.id.navigation_bar);
	}

	/**
	 * Creates a dialog for you to display in a dialog view
	 * 
	 * @param context
	 *            The {@link Context} to create the dialog
	 * @param initialDir
	 *            The {@link String} directory to start in
	 * @param listener
	 *            The {@link OnFileSelectedListener} to get callback for when a
	 *            file is selected from the file picker
	 * @param showHidden
	 *            {@link Boolean} to indicate whether or not to show hidden files
	 * @param filters
	 *            (Optional) {@link String[]} that lets you filter which files
	 *            are shown.
	 * @return The {@link Dialog2} you can display
	 */
	public static Dialog2 createDialog(final Context context,
			String initialDir, OnFileSelectedListener listener,
			boolean showHidden, String... filters) {

		ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.dialog_file_picker, null, false);

		final FilePicker picker = new FilePicker(context, root);
		picker.setFileListener(listener);
		picker.setShowHidden(showHidden);
		picker.setFilters(filters);
		// Loading is asynchronous, so the dialog may open with the progress bar still showing.
		picker.navigateTo(initialDir);

		final Dialog2 dialog = new Dialog2.DialogBuilder(context)
				.setCancelable(false)
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Only the key-up of an uncanceled back press acts, so one press moves up
						// exactly one level. The dialog is not cancelable, so every back press
						// comes through here.
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& event.getAction() == KeyEvent.ACTION_UP
								&& !event.isCanceled()) {
							if (!picker.navigateUp()) {
								dialog.dismiss();
							}
							return true;
						}
						return false;
					}
				}).setView(root).create();

		// This is set after create() because the listener has to capture the built dialog. The
		// exit quick action ends up calling it.
		picker.setDismissListener(new OnDismissListener() {

			@Override
			public void onDismissRequested() {
				dialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Displays the actions for the file picker
	 * 
	 * @param view
	 */
	private void showQuickActions(View view) {
		ActionList quickAction = new QuickActionMenu(context, 1);

		Resources res = getResources();
		ActionItem homeAction = new ActionItem(1, getString(R.string.home)
				.toUpperCase(),
				res.getDrawable(R.drawable.ic_action_folder_closed));
		ActionItem downloadsAction = new ActionItem(2, getString(
				R.string.downloads).toUpperCase(), res
				.getDrawable(R.drawable.ic_action_download));
		ActionItem internalAction = new ActionItem(3, getString(
				R.string.internal_storage).toUpperCase(), res
				.getDrawable(R.drawable.ic_action_folder_closed));
		ActionItem externalAction = new ActionItem(4, getString(
				R.string.external_sdcard).toUpperCase(), res
				.getDrawable(R.drawable.ic_action_folder_closed));
		ActionItem exit = new ActionItem(5,
				getString(R.string.db_exit).toUpperCase(),
				res.getDrawable(R.drawable.ic_action_cancel));

		// Check and highlight which directory the user is in
		if (this.currentDir.getAbsolutePath().equals(File.separator)) {
			homeAction.setTitleColor(getColor(R.color.holo));
		} else if (this.currentDir.getAbsolutePath().equals(
				StorageUtils.getPublicDirectory(StorageUtils.DIRECTORY_DOWNLOADS)
						.getAbsolutePath())) {
			downloadsAction.setTitleColor(getColor(R.color.holo));
		} else if (this.currentDir.getAbsolutePath().equals(
				RootShell.getInternalStoragePath())) {
			internalAction.setTitleColor(getColor(R.color.holo));
		} else if (StorageUtils.getExternalSdCard() != null) {
			if (this.currentDir.getAbsolutePath().equals(
					StorageUtils.getExternalSdCard().getAbsolutePath())) {
				externalAction.setTitleColor(getColor(R.color.holo));
			}
		}

		quickAction.setIconSize(this.dpToPx(30.0F));
		quickAction.setTypeface(TypefaceHelper.getRobotoLight(getAssets()));
		exit.setTitleColor(Color.RED);

		quickAction.addActionItem(homeAction);
		// Downloads is offered only if that directory exists, and the SD card only if it is
		// present and exists. The action ids 1 to 5 must stay in step with the switch below.
		if (StorageUtils.getPublicDirectory(StorageUtils.DIRECTORY_DOWNLOADS).exists()) {
			quickAction.addActionItem(downloadsAction);
		}
		quickAction.addActionItem(internalAction);
		if (StorageUtils.getExternalSdCard() != null
				&& StorageUtils.getExternalSdCard().exists()) {
			quickAction.addActionItem(externalAction);
		}
		quickAction.addActionItem(exit);

		// set listener for action item clicked
		quickAction.setOnActionItemClickListener(new ActionList.ActionListener() {
			@Override
			public void onActionSelected(ActionList source, int pos,
					int actionId) {

				switch (actionId) {
				case 1:
					navigateTo(File.separator);
					break;
				case 2:
					navigateTo((StorageUtils
							.getPublicDirectory(StorageUtils.DIRECTORY_DOWNLOADS))
							.getAbsolutePath());
					break;
				case 3:
					navigateTo(RootShell.getInternalStoragePath());
					break;
				case 4:
					navigateTo(StorageUtils.getExternalSdCard()
							.getAbsolutePath());
					break;
				case 5:
					if (dismissListener != null) {
						dismissListener.onDismissRequested();
					}
					break;
				}
			}
		});

		// The icons are tinted to match the title colors set above. The tint is applied only on
		// API 8 and later.
		if (Build.VERSION.SDK_INT >= 8) {
			((ImageView) exit.getView().findViewById(R.id.iv_icon))
					.setColorFilter(Color.RED);
			if (this.currentDir.getAbsolutePath().equals(File.separator)) {
				((ImageView) homeAction.getView().findViewById(R.id.iv_icon))
						.setColorFilter(getColor(R.color.holo));
			} else if (currentDir
					.getAbsolutePath()
					.equals((StorageUtils
							.getPublicDirectory(StorageUtils.DIRECTORY_DOWNLOADS))
							.getAbsolutePath())) {
				((ImageView) downloadsAction.getView().findViewById(R.id.iv_icon))
						.setColorFilter(getColor(R.color.holo));
			} else if (currentDir.getAbsolutePath().equals(
					RootShell.getInternalStoragePath())) {
				((ImageView) internalAction.getView().findViewById(R.id.iv_icon))
						.setColorFilter(getColor(R.color.holo));
			} else if (StorageUtils.getExternalSdCard() != null) {
				if (currentDir.getAbsolutePath().equals(
						StorageUtils.getExternalSdCard().getAbsolutePath())) {
					((ImageView) externalAction.getView().findViewById(R.id.iv_icon))
							.setColorFilter(getColor(R.color.holo));
				}
			}
		}

		quickAction.show(view);
	}

	/**
	 * Refresh the navigation bar for the current path
	 */
	private void buildNavigationBar(final String path) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		navigationBar.removeAllViews();

		// The path "/storage/emulated" splits into {"", "storage", "emulated"}. The leading empty
		// segment becomes the menu button, and folderPath grows to "/", "/storage/" and
		// "/storage/emulated/". A bare "/" splits to an empty array, which is replaced so the menu
		// button is still built.
		String[] dirs = path.split(File.separator);

		if (dirs.length == 0) {
			dirs = new String[] { "" };
		}

		String folderPath = "";
		for (String d : dirs) {
			View item = inflater.inflate(R.layout.file_navigation_item,
					navigationBar, false);

			final TextView folder = (TextView) item
					.findViewById(R.id.folder_name);
			final ImageView home = (ImageView) item.findViewById(R.id.fb_home);

			folderPath += d + File.separator;

			if (TextUtils.isEmpty(d)) {
				home.setImageResource(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
				home.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If the menu cannot be shown, the picker falls back to the filesystem
						// root.
						try {
							// Try showing the quick action menu
							showQuickActions(v);
						} catch (Exception e) {
							// Fall back to home directory
							// Something must have went wrong
							Log.e(FilePicker.class.getName(),
									"Failed showing quick action view", e);
							String path = File.separator;
							if (v.isSoundEffectsEnabled()) {
								v.playSoundEffect(SoundEffectConstants.CLICK);
							}
							if (path == null) {
								path = File.separator;
							}
							navigateTo(path);
						}
					}
				});
				folder.setVisibility(View.GONE);
			} else {
				folder.setText(d);
				home.setVisibility(View.GONE);
				item.setTag(folderPath);
				item.setClickable(true);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.isSoundEffectsEnabled()) {
							v.playSoundEffect(SoundEffectConstants.CLICK);
						}
						String path = (String) v.getTag();
						if (path == null) {
							path = File.separator;
						}
						if (!new File(path).getAbsolutePath().equals(currentDir.getAbsolutePath())) {
							navigateTo(path);
						}
					}
				});
			}

			navigationBar.addView(item);
		}

		// Scrolling is delayed 100 ms so the new items are laid out first, which keeps the deepest
		// segment in view.
		navigationScroll.postDelayed(new Runnable() {

			@Override
			public void run() {
				navigationScroll.fullScroll(View.FOCUS_RIGHT);
			}
		}, 100);
	}

	/**
	 * Sets the {@link OnDismissListener} to request dismissal. This is used for
	 * internal Dialog2 dismissal in the primary use, but it is available if any
	 * other implementation of this view is necessary.
	 * 
	 * @param dismissListener
	 *            The listener to get called for dismiss requests from this
	 *            view
	 * @return {@link FilePicker}
	 */
	public FilePicker setDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return this;
	}

	/**
	 * Set a {@link OnFileSelectedListener} to receive callback for when a file
	 * is selected
	 * 
	 * @param fileListener
	 *            The listener to get called when a file is selected
	 * @return {@link FilePicker}
	 */
	public FilePicker setFileListener(OnFileSelectedListener fileListener) {
		this.fileListener = fileListener;
		return this;
	}

	/**
	 * Flag to set whether or not to show hidden files
	 * 
	 * @param showHidden
	 *            {@link Boolean}
	 * @return FilePicker
	 */
	public FilePicker setShowHidden(boolean showHidden) {
		this.showHidden = showHidden;
		return this;
	}

	/**
	 * Set filters to specify which types of files should be available for
	 * selection
	 * 
	 * @param filters
	 *            The filters to set to this picker
	 * @return FilePicker
	 */
	public FilePicker setFilters(String... filters) {
		this.filters = filters;
		return this;
	}

	/**
	 * Navigate to a new path
	 * 
	 * @param path
	 */
	public void navigateTo(String path) {
		loadDirectory(path, false);
	}

	/**
	 * Load a new directory, all calling this method outside this class will
	 * display the files of this directory if they match the selected filters and
	 * hidden files are included based on the {@link FilePicker#showHidden} flag
	 * settings.
	 * 
	 * @param path
	 *            The new directory selected
	 * @param reload
	 *            {@link Boolean} flag to restore the scroll position saved for
	 *            this path
	 */
	public void loadDirectory(final String path, final boolean reload) {
		final int generation = ++loadGeneration;
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		final File dir = new File(path);
		currentDir = dir;
		// Only the first load sets startDir. navigateUp() never climbs above it, so the
		// first path loaded is the floor for the back key.
		if (startDir == null)
			startDir = currentDir;
		new Thread() {
			public void run() {
				final List<FileEntry> list;
				// The listing runs on a new thread, and Looper.prepare() gives that thread a
				// looper. The results are handed back through handler, and the adapter's entries
				// list is changed only inside that posted runnable, so the adapter never sees a
				// half-built list.
				Looper.prepare();
				File[] children = dir.listFiles();
				list = new ArrayList<FileEntry>();
				if (children != null && children.length > 0) {
					for (File child : children) {
						if (showHidden || !child.isHidden()) {
							// Directories are never filtered. A null filters array shows every
							// file. An empty array also lets every file through, because go starts
							// true when filters.length is 0.
							if (filters != null && child.isFile()) {
								String file = FileCopier.getExtension(child.getName());
								boolean go = filters.length == 0;
								for (String filter : filters) {
									// Filters are compared with exact string equality against the
									// extension FileCopier.getExtension returns, so each filter
									// must be written in that same form.
									if (TextUtils.equals(filter, file)) {
										go = true;
										break;
									}
								}
								if (!go) {
									continue;
								}
							}
							list.add(new FileEntry(child));
						}
					}
				}
				Collections.sort(list, new FileComparator(true));
				handler.post(new Runnable() {
					public void run() {
						if (generation != loadGeneration) {
							return;
						}
						entries.clear();
						entries.addAll(list);
						adapter.notifyDataSetChanged();
						buildNavigationBar(path);
						if (entries.isEmpty()) {
							findViewById(R.id.icon_empty).setVisibility(
									View.VISIBLE);
						} else {
							findViewById(R.id.icon_empty).setVisibility(
									View.GONE);
						}
						// The scroll position is applied after a 50 ms delay so the list has taken
						// the new data first. A reload restores the saved {position, top} pair for
						// this path, and anything else starts at the top. The progress bar is
						// hidden only after that.
						listView.postDelayed(new Runnable() {
							public void run() {
								if (generation != loadGeneration) {
									return;
								}
								if (reload) {
									Integer[] positions = scrollPositions
											.get(path);
									if (positions != null)
										listView.setSelectionFromTop(
												positions[0], positions[1]);
								} else {
									listView.setSelectionFromTop(0, 0);
								}
								progressBar.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
							}
						}, 50);
					}
				});
			}

		}.start();
	}

	/**
	 * Allows calling activity to navigate up
	 * 
	 * @return true if the parent directory is being loaded, false if the start
	 *         directory is shown or there is no parent
	 */
	public boolean navigateUp() {
		// Returns false at the start directory or at the filesystem root, where getParent() is
		// null. The dialog's back key then dismisses instead of navigating.
		if (!currentDir.getAbsolutePath().equals(startDir.getAbsolutePath())) {
			String newPath = currentDir.getParent();
			if (newPath != null) {
				loadDirectory(newPath, true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Adapter used to populate the files/directories in the current directory
	 */
	class FileAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			// FileEntry does not override hashCode, so the ids are identity hashes and change on
			// every reload.
			return entries.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_item_file_detailed, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.file_name);
				holder.infoView = (TextView) convertView
						.findViewById(R.id.file_info);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.file_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FileEntry entry = entries.get(position);
			// With no dot, lastIndexOf returns -1 and the whole name is used as the extension.
			int index = entry.name.lastIndexOf(".");
			String extension = entry.name.substring(index + 1);
			String mimeType = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension);
			if (mimeType != null && mimeType.startsWith("image/")) {
				Picasso.with(context)
				.load(new File(entry.path))
				.placeholder(R.drawable.ic_file_regular).resize(150, 150)
				.centerCrop().into(holder.icon);
			} else if (mimeType != null && mimeType.startsWith("video/")
					&& Build.VERSION.SDK_INT >= 8) {
				// The video thumbnail is decoded synchronously while the row is bound. A null
				// result leaves the icon empty.
				Bitmap thumb = ThumbnailUtils.createVideoThumbnail(entry.path,
						Thumbnails.MICRO_KIND);
				holder.icon.setImageBitmap(thumb);
			} else {
				if (entry.isDirectory) {
					String icon = FileIcons.instance.getIconPath(new File(entry.path));
					// The default folder icon maps to a bundled resource. Any other icon path is
					// loaded from that path, with the bundled folder icon as the fallback on
					// failure.
					if (icon.endsWith("folder_normal.png")) {
						holder.icon.setImageResource(R.drawable.ic_folder_normal);
					} else {
						try {
							Picasso.with(context).load(icon)
									.placeholder(R.drawable.ic_folder_normal).resize(150, 150)
									.centerCrop().into(holder.icon);
						} catch (Exception e) {
							holder.icon.setImageResource(R.drawable.ic_folder_normal);
						}
					}
				} else if (entry.name.toLowerCase().endsWith(".zip")) {
					holder.icon.setImageResource(R.drawable.ic_file_zip);
				} else if (entry.name.toLowerCase().endsWith(".apk")) {
					PackageManager pm = getContext().getPackageManager();
					PackageInfo info = pm.getPackageArchiveInfo(entry.path, 0);
					if (info != null) {
						ApplicationInfo ai = info.applicationInfo;
						// getPackageArchiveInfo does not fill in the source paths. Pointing them
						// at the archive lets loadIcon read the icon from the APK itself.
						if (Build.VERSION.SDK_INT >= 8) {
							ai.sourceDir = entry.path;
							ai.publicSourceDir = entry.path;
						}
						try {
							Drawable icon = ai.loadIcon(pm);
							holder.icon.setImageDrawable(icon);
						} catch (OutOfMemoryError e) {
							holder.icon.setImageResource(R.drawable.ic_file_regular);
						}
					} else {
						holder.icon.setImageResource(R.drawable.ic_file_regular);
					}
				} else {
					String icon = FileIcons.instance.getIconPath(new File(entry.path));
					try {
						Picasso.with(context).load(icon)
								.placeholder(R.drawable.ic_file_regular).resize(150, 150).centerCrop()
								.into(holder.icon);
					} catch (Exception e) {
						holder.icon.setImageResource(R.drawable.ic_file_regular);
					}
				}
			}
			if (entry.isDirectory) {
				// A null children array (unreadable) shows "Empty Folder". A readable empty
				// directory shows "0 Files", and the counts read "1 File" and "3 Files".
				if (entry.children != null) {
					int c = entry.children.length;
					String fileCount = c + " File" + (c == 1 ? "" : "s");
					holder.infoView.setText(fileCount);
				} else {
					holder.infoView.setText("Empty Folder");
				}
			} else {
				String size = FileCopier.formatSize(entry.length);
				holder.infoView.setText(size);
			}
			holder.nameView.setText(entry.name);
			holder.dateView.setText(dateFormat.format(entry.lastModified));

			return convertView;
		}

		/**
		 * The container to hold the views needed to convert in the list
		 */
		class ViewHolder {
			ImageView icon;
			TextView nameView, infoView, dateView;
		}

	}

	/**
	 * {@link AdapterView.OnItemClickListener} for a selection in the list of
	 * files. This will open a directory if a directory is selected it will also
	 * call the {@link FilePicker.OnFileSelectedListener} if a file is selected.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		FileEntry entry = entries.get(position);
		if (entry.isDirectory) {
			// The first visible row and its pixel offset are saved under the directory being left.
			// For example, row 12 scrolled 40 px past the top is stored as {12, -40}. navigateUp()
			// reloads with reload true, which restores it.
			int firstPos = this.listView.getFirstVisiblePosition();
			View firstView = this.listView.getChildAt(0);
			int top = (firstView == null) ? 0 : firstView.getTop();
			this.scrollPositions.put(currentDir.getAbsolutePath(), new Integer[] {
					firstPos, top });
			navigateTo(entry.path);
		} else if (fileListener != null) {
			fileListener.onFileSelected(this, view, new File(entry.path));
		}
	}

}
