/*
 * Browses directories inside a layout that holds a list, a progress bar and a horizontal bar of
 * path crumbs. browse records the target directory, shows the spinner, hides the list and starts a
 * FileListLoader for that path. The first directory browsed becomes rootDir, which navigateUp will
 * not go above. Tapping a folder saves the current scroll position under the current path and
 * browses into the folder; tapping a file goes to fileClickListener. The static show builds a
 * picker, starts browsing and wraps the layout in a non-cancelable dialog.
 */
package com.valdaza.apps.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.menu.ListDialog;
import com.valdaza.apps.menu.ListDialogItem;
import com.valdaza.apps.menu.RootMenuDialog;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.font.FontLoader;
import com.valdaza.apps.util.storage.CacheLocations;
import com.valdaza.apps.views.ViewContextHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilePicker extends ViewContextHelper implements AdapterView.OnItemClickListener {
	/**
	 * rootDir is set once, by the first browse call. currentDir is replaced at the start of every
	 * browse, before loading begins.
	 */
	public File rootDir, currentDir;
	/**
	 * show sets this to a DialogDismisser for its dialog, but only after the dialog exists.
	 */
	public Refreshable pickListener;
	public OnFileClickListener fileClickListener;
	/**
	 * hh prints hours 1-12, so 12:30 PM is formatted as "12:30:00 PM". SimpleDateFormat is not
	 * thread-safe, so this shared instance must not be used from several threads at once.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
	/**
	 * Null until setExtensions is called. show always passes its varargs array, which is empty
	 * when the caller gives no extensions.
	 */
	String[] extensions;
	boolean allowFolders = true;
	LayoutInflater inflater;
	ListView listView;
	ProgressBar progressBar;
	/**
	 * onItemClick reads entries.get(position), so the rows in the list must match this list index
	 * for index.
	 */
	public List<FileEntry> entries;
	public FileListAdapter adapter;
	private LinearLayout navigationBar;
	/**
	 * Maps an absolute directory path to {first visible position, top pixel offset of the first
	 * visible row}.
	 */
	HashMap<String, Integer[]> scrollPositions;
	HorizontalScrollView navigationScroll;

	public FilePicker(Context context, ViewGroup root) {
		super(context, root);

		inflater = LayoutInflater.from(context);
		listView = (ListView) findViewById(android.R.id.list);
		progressBar = (ProgressBar) findViewById(ViewIds.progress);

		entries = new ArrayList<FileEntry>();
		adapter = new FileListAdapter(this);

		// The adapter is built on this picker, and the picker itself handles item clicks. Both are
		// set up before any browse call.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		scrollPositions = new HashMap<String, Integer[]>();
		navigationScroll = (HorizontalScrollView) root.findViewById(ViewIds.navigation_bar_hsv);
		navigationBar = (LinearLayout) root.findViewById(ViewIds.navigation_bar);
	}

	public FilePicker setPickListener(Refreshable listener) {
		this.pickListener = listener;
		return this;
	}

	public FilePicker setFileClickListener(OnFileClickListener listener) {
		fileClickListener = listener;
		return this;
	}

	public FilePicker setAllowFolders(boolean allowFolders) {
		this.allowFolders = allowFolders;
		return this;
	}

	public FilePicker setExtensions(String...extensions) {
		this.extensions = extensions;
		return this;
	}

	public void browse(String directory) {
		// Called from outside and from folder clicks as forward navigation, so goingBack is false.
		browse(directory, false);
	}

	public void browse(String directory, boolean goingBack) {
		// The spinner stays up and the list stays hidden until the loader's work replaces them.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		// currentDir changes before the load starts, so navigateUp, onItemClick and the root menu
		// already see the new directory while it is loading.
		currentDir = new File(directory);
		if (rootDir == null)
			rootDir = currentDir;
		FileListLoader flt = new FileListLoader(this, directory, goingBack);
		flt.start();
	}

	public boolean navigateUp() {
		// Compares absolute paths so that the picker never goes above rootDir. With root /sdcard,
		// at /sdcard this returns false; at /sdcard/Download it browses /sdcard with goingBack set
		// to true.
		if (currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
			return false;
		}

		String parentDir = currentDir.getParent();
		// getParent returns null at the filesystem root, which also yields false.
		if (parentDir != null) {
			browse(parentDir, true);
			return true;
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileEntry entry = entries.get(position);
		if (entry.directory) {
			// The position is saved before browse changes currentDir, so it is stored under the
			// folder being left. With no rows visible, the offset is 0.
			int firstVisiblePosition = listView.getFirstVisiblePosition();

			View v = listView.getChildAt(0);
			int top = v == null ? 0 : v.getTop();
			scrollPositions.put(currentDir.getAbsolutePath(), new Integer[]{firstVisiblePosition, top});
			browse(entry.path);
		} else if (fileClickListener != null) {
			fileClickListener.onFileClick(this, view, new File(entry.path));
		}
	}

	/**
	 * Rebuilds the crumbs for a path. Splitting "/sdcard/Download" on the separator gives "",
	 * "sdcard" and "Download": the empty first part becomes the menu icon, and the others show
	 * their names tagged "/sdcard/" and "/sdcard/Download/". For "/", split returns an empty
	 * array, which is replaced so that only the menu crumb is shown.
	 */
	private void updateNavigation(String path) {
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		navigationBar.removeAllViews();
		String[] parts = path.split(File.separator);

		if (parts.length == 0) {
			parts = new String[]{""};
		}

		String fullPath = "";

		for (String part : parts) {
			View view = li.inflate(LayoutIds.file_navigation_item, navigationBar, false);

			TextView tvFolderName = (TextView) view.findViewById(ViewIds.folder_name);
			ImageView homeIcon = (ImageView) view.findViewById(ViewIds.fb_home);

			// fullPath grows by one segment per crumb, so each tag holds the path down to and
			// including that crumb, with a trailing separator.
			fullPath += part + File.separator;

			// Only the leading empty part, which comes from the path's starting separator, takes
			// the menu icon. The other crumbs are clickable names.
			if (TextUtils.isEmpty(part)) {
				homeIcon.setImageResource(DrawableResourceIds.abs__ic_menu_moreoverflow_holo_dark);
				homeIcon.setOnClickListener(new QuickActionClickListener(this));
				tvFolderName.setVisibility(View.GONE);
			} else {
				tvFolderName.setText(part);
				homeIcon.setVisibility(View.GONE);
				view.setTag(fullPath);
				view.setClickable(true);
				view.setOnClickListener(new PathClickListener(this));
			}
			navigationBar.addView(view);
		}
		// The scroll is posted 100 ms later, leaving time for the crumbs just added to be laid
		// out.
		navigationScroll.postDelayed(new ScrollToEndRunnable(this), 100L);
	}

	private void showRootMenu(View anchor) {
		// Builds a menu whose items carry the ids 1 to 5: home, downloads, internal storage,
		// external card and exit.
		final ListDialog my = new RootMenuDialog(context, 1);

		Resources resources = getResources();
		ListDialogItem home = new ListDialogItem(1,
				getString(StringIds.home).toUpperCase(),
				resources.getDrawable(DrawableResourceIds.ic_action_folder_closed));
		ListDialogItem downloads = new ListDialogItem(2,
				getString(StringIds.downloads).toUpperCase(),
				resources.getDrawable(DrawableResourceIds.ic_action_download));
		ListDialogItem internal = new ListDialogItem(3,
				getString(StringIds.internal_storage).toUpperCase(),
				resources.getDrawable(DrawableResourceIds.ic_action_folder_closed));
		ListDialogItem external = new ListDialogItem(4,
				getString(StringIds.external_sdcard).toUpperCase(),
				resources.getDrawable(DrawableResourceIds.ic_action_folder_closed));
		ListDialogItem exit = new ListDialogItem(5,
				getString(StringIds.db_exit).toUpperCase(),
				resources.getDrawable(DrawableResourceIds.ic_action_cancel));

		// The checks run in order and the first match wins, so at most one location is
		// highlighted.
		if (currentDir.getAbsolutePath().equals(File.separator)) {
			home.setColor(getColor(ColorIds.holo));
		} else if (currentDir.getAbsolutePath().equals(CacheLocations.getDirectory(CacheLocations.DOWNLOADS).getAbsolutePath())) {
			downloads.setColor(getColor(ColorIds.holo));
		} else if (currentDir.getAbsolutePath().equals(RootUtils.getExternalStorage())) {
			internal.setColor(getColor(ColorIds.holo));
		} else if (CacheLocations.getExternalSdCard() != null && currentDir.getAbsolutePath().equals(CacheLocations.getExternalSdCard().getAbsolutePath())) {
			external.setColor(getColor(ColorIds.holo));
		}

		// The item size is 30 dp converted to pixels.
		my.setItemSize(dpToPxInt(30.0F));
		my.setTypeface(FontLoader.getTypeface(getAssets()));
		exit.setColor(0xffff0000);

		my.addItem(home);
		// Downloads and the external card are added only when their directories exist. Home,
		// internal storage and exit are always added.
		if (CacheLocations.getDirectory(CacheLocations.DOWNLOADS).exists()) my.addItem(downloads);
		my.addItem(internal);
		if (CacheLocations.getExternalSdCard() != null && CacheLocations.getExternalSdCard().exists()) my.addItem(external);
		my.addItem(exit);
		my.setOnItemClickListener(new ActionItemListener(this));

		// The icon colour filters run only on API level 8 (Froyo) and above, and repeat the same
		// order of matches as the text colours.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			((ImageView) exit.getView().findViewById(ViewIds.iv_icon)).setColorFilter(0xffff0000);

			if (currentDir.getAbsolutePath().equals(File.separator)) {
				((ImageView) home.getView().findViewById(ViewIds.iv_icon)).setColorFilter(getColor(ColorIds.holo));
			} else if (currentDir.getAbsolutePath().equals(CacheLocations.getDirectory(CacheLocations.DOWNLOADS).getAbsolutePath())) {
				((ImageView) downloads.getView().findViewById(ViewIds.iv_icon)).setColorFilter(getColor(ColorIds.holo));
			} else if (currentDir.getAbsolutePath().equals(RootUtils.getExternalStorage())) {
				((ImageView) internal.getView().findViewById(ViewIds.iv_icon)).setColorFilter(getColor(ColorIds.holo));
			} else if (CacheLocations.getExternalSdCard() != null && currentDir.getAbsolutePath().equals(CacheLocations.getExternalSdCard().getAbsolutePath())) {
				((ImageView) external.getView().findViewById(ViewIds.iv_icon)).setColorFilter(getColor(ColorIds.holo));
			}
		}

		my.show(anchor);
	}

	public static CustomDialog show(Context context, String path, OnFileClickListener listener, boolean allowFolders, String...extensions) {
		// The layout is inflated without a parent, and the picker is bound to it before any dialog
		// exists.
		View v = LayoutInflater.from(context).inflate(LayoutIds.dialog_file_picker, null, false);
		FilePicker picker = new FilePicker(context, (ViewGroup) v);
		picker.setFileClickListener(listener);
		picker.setAllowFolders(allowFolders);
		picker.setExtensions(extensions);
		// Browsing starts before the dialog is built, so the load may already be running when the
		// dialog appears.
		picker.browse(path);

		// setCancelable(false) writes cancelableTouch. Key events go to a KeyDismissListener that
		// holds the picker.
		CustomDialog dialog = new DialogBuilder(context)
				.setCancelable(false)
				.setOnKeyListener(new KeyDismissListener(picker))
				.setCustomView(v)
				.show();

		// Set only now because the dismisser needs the shown dialog. Until this line runs,
		// pickListener is null.
		picker.setPickListener(new DialogDismisser(dialog));

		return dialog;
	}
}
