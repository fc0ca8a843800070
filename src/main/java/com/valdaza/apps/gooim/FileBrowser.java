/*
 * Shows a browsable list of remote files inside a host container, loading each folder on a
 * background thread and showing the result on the main thread. loadFolder and loadRoms show the
 * spinner and start a loader thread; that thread sets currentDirectory, and rootDirectory on the
 * first load, then posts its list to showEntries. showEntries refreshes the adapter and rebuilds
 * the breadcrumb bar, then posts a scroll task that finally hides the spinner. Opening a folder
 * saves the list position under the current path so a later navigateUp can restore it. A click on
 * a file goes either to itemListener or to an action menu whose download runs through RomInstaller
 * and DownloadStartListener.
 */
package com.valdaza.apps.gooim;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenor.model.GooFile;
import com.valdaza.ads.AdManager;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.files.FileFormat;
import com.valdaza.apps.popup.ListDialog;
import com.valdaza.apps.popup.ListDialogItem;
import com.valdaza.apps.popup.ListDialogMode;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.manifests.types.RomManifest;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;
import com.valdaza.apps.rom.installer.mirror.RomInstaller;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;
import com.valdaza.apps.rom.installer.upgrade.PlanView;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.ViewContextHelper;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FileBrowser extends ViewContextHelper implements AdapterView.OnItemClickListener {

	/**
	 * Compared with currentDirectory's absolute path to decide which quick link to highlight.
	 */
	private static final String DEVELOPERS_URL = "/devs";

	public FileListAdapter adapter;

	/**
	 * rootDirectory is set once, by whichever loader thread runs first, and navigateUp never
	 * climbs above it; currentDirectory is replaced by the loader thread of every load, before its
	 * results are shown.
	 */
	public File rootDirectory, currentDirectory;

	/**
	 * Field initializers run after super(...) returns, so findViewById already searches the
	 * container passed to the constructor.
	 */
	protected ListView listView = (ListView) findViewById(android.R.id.list);
	protected ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.progress);
	protected ImageView emptyIcon;
	private TextView noRomsText;

	protected boolean enabled = true;

	/**
	 * Replaced in place by showEntries and read by list position in onItemClick.
	 */
	public List<GooFile> entries = new ArrayList<GooFile>();

	/**
	 * When set, file clicks go here instead of the built-in action menu.
	 */
	public ItemClickHandler itemListener;

	/**
	 * Chooses which image the breadcrumb's root item shows, and whether clicking it opens quick
	 * links or jumps straight to the root.
	 */
	protected boolean showHomeIcon = true;
	protected boolean showNavigationBar = true;

	private AdManager adManager;
	/**
	 * Stays null until ManifestLoader finishes, and stays null if that fetch fails; startDownload
	 * passes whatever value it has at that moment.
	 */
	protected RomManifest manifest;

	/**
	 * Passed to every folder listing; a non-null value together with an empty "/devs" listing also
	 * switches on the "no ROMs" view.
	 */
	String searchQuery;

	/**
	 * Key is a folder's absolute path; value is {first visible index, top offset in pixels} saved
	 * when a child folder was opened from it.
	 */
	protected HashMap<String, Integer[]> scrollPositions;

	public FileSelectionListener listener;

	protected LinearLayout navigationBar;

	protected HorizontalScrollView navigationScroll;

	/**
	 * Builds a picker dialog around a new browser without a breadcrumb bar and starts a ROM search
	 * for the given text; Back moves up a folder before it closes the dialog.
	 */
	public static CustomDialog createDialog(Context context, String rom) {

		ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(
				LayoutIds.dialog_file_picker, null, false);
		FileBrowser browser = new FileBrowser(context, container);
		browser.setShowNavigationBar(false);
		// The search starts before the dialog is built; its results arrive later on the main
		// thread.
		browser.loadRoms(rom);

		CustomDialog dialog = new DialogBuilder(context,
				ThemeStyleIds.Theme_Dialog_ICS_GOO)
				.setIconFromResource(DrawableResourceIds.ic_action_search)
				.setTitle(rom).setCancelable(false)
				.setOnKeyListener(new BackKeyListener(browser))
				.setCustomView(container).show();

		// Title icon, divider and text are tinted only on Froyo and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			int color = 0xff95b434;
			dialog.getTitleIcon().setColorFilter(color);
			dialog.getTitleDivider().setBackgroundColor(color);
			dialog.getTitleText().setTextColor(color);
		}

		// The selection listener is attached after the dialog exists, because it holds that
		// dialog.
		browser.setListener(new DialogSelectionListener(dialog));

		return dialog;
	}

	public FileBrowser(Activity context, LayoutInflater inflater,
			ViewGroup parent) {
		this(context, (ViewGroup) inflater.inflate(
				LayoutIds.dialog_file_picker, parent, false));
	}

	/**
	 * Wires the list to the adapter and this click handler, looks up the breadcrumb views, sets up
	 * the ad area and starts the manifest fetch in the background.
	 */
	public FileBrowser(Context context, ViewGroup container) {
		super(context, container);
		adapter = new FileListAdapter(this, context);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setFastScrollEnabled(true);

		scrollPositions = new HashMap<String, Integer[]>();

		navigationScroll = (HorizontalScrollView) this.container
				.findViewById(ViewIds.navigation_bar_hsv);
		navigationBar = (LinearLayout) this.container
				.findViewById(ViewIds.navigation_bar);

		emptyIcon = (ImageView) this.container.findViewById(ViewIds.icon_empty);
		emptyIcon
				.setImageResource(com.valdaza.apps.rom.installer.DrawableResourceIds.ic_launcher_goo);
		
		// The ad is loaded only when PlanView.canUpgrade returns true; otherwise the ad area is
		// hidden.
		if (PlanView.canUpgrade(getContext())) {
			adManager = new AdManager(getActivity(), (LinearLayout) findViewById(ViewIds.default_ad), DrawableResourceIds.ad);
			adManager.loadAd();
		} else {
			findViewById(ViewIds.default_ad).setVisibility(View.GONE);
		}

		new ManifestLoader(this).start();

	}

	/**
	 * Shows a popup anchored to the given view with shortcuts to the home
	 * folder and the developers folder.
	 * 
	 * @param view
	 *            the view the popup is anchored to
	 */
	void showQuickLinks(final View view) {
		// Items use ids 1 for home and 2 for developers; HomeNavListener receives the clicks. This
		// needs currentDirectory to be set, so it is meant to be called after a load has run.
		ListDialog listDirectories = new ListDialogMode(context, 1);

		Resources res = getResources();
		final ListDialogItem home = new ListDialogItem(1, getString(
				StringIds.home).toUpperCase(), res
				.getDrawable(DrawableResourceIds.ic_action_folder_closed));
		final ListDialogItem devs = new ListDialogItem(2, getString(
				com.valdaza.apps.rom.installer.StringIds.developers)
				.toUpperCase(), res
				.getDrawable(DrawableResourceIds.ic_action_download));

		int holo = 0xff95b434;
		home.setColor(holo);
		devs.setColor(holo);

		listDirectories.setSelector(DrawableResourceIds.list_selector_holo_dark_goo);

		// Mark current directory with a different color than the rest
		if (currentDirectory.getAbsolutePath().equals(File.separator)) {
			home.setSelectedColor(holo);
		} else if (currentDirectory.getAbsolutePath().equals(DEVELOPERS_URL)) {
			devs.setSelectedColor(holo);
		}

		// Width is given in dp and converted to pixels for this device.
		listDirectories.setMaxWidth(dpToPxInt(30));

		listDirectories.setTypeface(FontLoader.loadTypeface(getAssets()));

		listDirectories.addItem(home);
		listDirectories.addItem(devs);

		listDirectories
				.setItemClickListener(new HomeNavListener(this));

		// Tinting the current item's icon is limited to Froyo and later, like the title tint in
		// createDialog.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			if (currentDirectory.getAbsolutePath().equals(File.separator)) {
				ImageView icon = (ImageView) home.getView().findViewById(
						ViewIds.iv_icon);
				icon.setColorFilter(holo);
			} else if (currentDirectory.getAbsolutePath().equals(DEVELOPERS_URL)) {
				ImageView icon = (ImageView) devs.getView().findViewById(
						ViewIds.iv_icon);
				icon.setColorFilter(holo);
			}
		}

		listDirectories.show(view);
	}

	/**
	 * Fills the horizontal navigation bar with one item per folder of the
	 * given path; clicking an item opens that folder.
	 * 
	 * @param currenPath
	 *            the path that is currently shown
	 */
	private void buildNavigationBar(String currenPath) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		navigationBar.removeAllViews();

		// A null path is treated as the root "/".
		currenPath = (currenPath == null ? File.separator : currenPath);

		String[] paths = currenPath.split(File.separator);

		// Splitting "/" alone yields an empty array, so one empty segment is put back to still
		// draw the root item; "" already splits to one empty segment.
		if (paths.length == 0) {
			paths = new String[] { "" };
		}

		String pathToNavigate = "";

		for (String path : paths) {

			// Inflate the view from the layout resource file
			View layout = inflater.inflate(LayoutIds.file_navigation_item,
					navigationBar, false);
			TextView folder = (TextView) layout.findViewById(ViewIds.folder_name);
			ImageView homeIcon = (ImageView) layout.findViewById(ViewIds.fb_home);

			// Accumulates the prefix up to this segment, so each item's tag is the full path to
			// that folder.
			pathToNavigate += path + File.separator;

			// The empty leading segment is the root item: it shows an icon only and uses
			// UpClickListener instead of a path tag.
			if (path.equals("")) {
				if (showHomeIcon) {
					homeIcon.setImageResource(DrawableResourceIds.abs__ic_menu_moreoverflow_holo_dark);
				} else {
					homeIcon.setImageResource(DrawableResourceIds.ic_folder_normal);
				}
				homeIcon.setOnClickListener(new UpClickListener(this, layout));
				folder.setVisibility(View.GONE);
			} else {
				folder.setText(path);
				homeIcon.setVisibility(View.GONE);
				// The tag is the path NavigationClickListener reads when this item is clicked.
				layout.setTag(pathToNavigate);
				layout.setClickable(true);
				layout.setOnClickListener(new NavigationClickListener(this));
			}

			// Add the folder to the navigation bar
			navigationBar.addView(layout);
		}

		// Scroll to end
		navigationScroll.postDelayed(new ScrollToEndTask(this), 100);
	}

	/**
	 * Wraps the file as a manifest entry that carries the current manifest, which may still be
	 * null, and lets RomInstaller ask DownloadStartListener to start the transfer.
	 */
	void startDownload(final GooFile entry) {
		RomManifestEntry romInfo = new RomManifestEntry(entry.name,
				entry.getUrl(), manifest);

		new RomInstaller(context,
				ThemeStyleIds.Theme_Dialog_ICS_GOO)
				.setListener(new DownloadStartListener(this, entry))
				.install(romInfo);
	}

	private void showItemMenu(final GooFile entry, View view) {
		// Local path where this file would be downloaded; whether it exists decides both the first
		// label and whether a delete item appears.
		final File file = new File(RomUtils.getDownloadPath(entry.getUrl()));

		// Item order is install or download, details, delete only if the file exists, then share,
		// so FileActionListener sees different positions for share depending on that check.
		ListDialog actionStrings = new ListDialogMode(context, 0);
		actionStrings.setSelector(DrawableResourceIds.list_selector_holo_dark_goo);

		ListDialogItem install = new ListDialogItem();
		install.setIconRes(DrawableResourceIds.ic_slide_download_rom);
		install.setTextRes(file.exists() ? StringIds.install
				: StringIds.download);
		install.setColor(0xff95b434);
		actionStrings.addItem(install);

		ListDialogItem details = new ListDialogItem();
		details.setIconRes(DrawableResourceIds.ic_action_info_blue);
		details.setTextRes(StringIds.details);
		details.setColor(0xff95b434);
		actionStrings.addItem(details);

		if (file.exists()) {
			ListDialogItem delete = new ListDialogItem();
			delete.setIconRes(DrawableResourceIds.ic_action_trash_blue);
			delete.setTextRes(StringIds.delete);
			delete.setColor(0xff95b434);
			actionStrings.addItem(delete);
		}

		ListDialogItem share = new ListDialogItem();
		share.setIconRes(DrawableResourceIds.ic_action_share);
		share.setColor(getResources().getColor(ColorIds.holo));
		share.setTextRes(StringIds.share);
		share.setColor(0xff95b434);
		actionStrings.addItem(share);

		actionStrings
				.setItemClickListener(new FileActionListener(this, entry, file));
		actionStrings.show(view);
	}

	/**
	 * Shows the file's details as HTML in a selectable dialog: an optional description, then URL,
	 * upload date, MD5 and a download count formatted with US grouping, for example 12345 as
	 * "12,345".
	 */
	void showDescription(final GooFile entry) {
		StringBuilder message = new StringBuilder();

		String uploadDate = FileFormat.DATE_FORMAT.format(entry.getModified());

		// The description block is skipped when it is null or empty; newlines become "<br>" so
		// they survive HTML rendering.
		if (!TextUtils.isEmpty(entry.description)) {
			message.append("<big>Description:</big><br><small>"
					+ entry.description.replaceAll("\n", "<br>")
					+ "</small><br><br>");
		}

		message.append("<big>URL:</big><br><small>"
				+ entry.getUrl() + "</small><br><br>");
		message.append("<big>Upload Date:</big><br><small>"
				+ uploadDate + "</small><br><br>");
		message.append("<big>MD5:</big><br><small>" + entry.md5 + "</small><br><br>");
		// If building the download count throws, the dialog still shows without that line.
		try {
			int dls = entry.downloadCount;
			message.append("<big>Downloads:</big><br><small>"
					+ NumberFormat.getNumberInstance(Locale.US).format(dls)
					+ "</small><br>");
		} catch (Exception e) {}
		CustomDialog description = new DialogBuilder(context,
				ThemeStyleIds.Theme_Dialog_ICS_GOO)
				.setTitle(entry.name)
				.setBody("")
				.setNegativeButton(StringIds.db_close, CustomDialog.dismissListener)
				.build();
		description.getMessageText().setText(
				Html.fromHtml(message.append("").toString()));
		description.getMessageText().setTypeface(
				FontLoader.loadTypeface(getAssets()));
		// Selectable text needs Honeycomb or later; older devices show plain text.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			description.getMessageText().setTextIsSelectable(true);
		}
		description.getPositiveButton().setTextColor(
				getColor(ColorIds.goo_theme_color));
		description.getTitleText().setTextSize(16);
		description.show();
	}

	public FileBrowser setListener(FileSelectionListener listener) {
		this.listener = listener;
		return this;
	}

	public FileBrowser setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
		return this;
	}

	public FileBrowser setShowHomeIcon(boolean showHomeIcon) {
		this.showHomeIcon = showHomeIcon;
		return this;
	}

	public void destroyAd() {
		if (adManager != null) {
			adManager.destroy();
		}
	}

	/**
	 * Shows the spinner and loads the folder on a background thread; a null path loads the root
	 * "/". With restorePositionIfAny set, the saved scroll position for that path is reapplied
	 * when the list appears.
	 */
	public void loadFolder(final String path, boolean restorePositionIfAny) {
		showLoading();
		new FolderLoadThread(this, path, restorePositionIfAny).start();
	}

	/**
	 * Runs on the main thread with a loader's results; the spinner stays visible until the posted
	 * ScrollRestoreTask runs.
	 */
	public void showEntries(List<GooFile> result, final String path,
			final boolean restore) {
		// Clear old entries
		entries.clear();
		entries.addAll(result);

		// Refresh view
		adapter.notifyDataSetChanged();

		// Without a breadcrumb bar, its scroll container is hidden once and not touched again.
		if (showNavigationBar) {
			buildNavigationBar(path);
		} else if (findViewById(ViewIds.navigation_bar_hsv).getVisibility() != View.GONE) {
			findViewById(ViewIds.navigation_bar_hsv).setVisibility(View.GONE);
		}

		// Any earlier "no ROMs" state is reset before this result's empty check runs.
		if (noRomsText != null) {
			noRomsText.setVisibility(View.GONE);
			emptyIcon.setImageResource(DrawableResourceIds.ic_launcher_goo);
		}

		if (entries.isEmpty()) {
			findViewById(ViewIds.icon_empty).setVisibility(View.VISIBLE);
			// Only an empty search result in "/devs" gets the "no ROMs" text; other empty folders
			// show just the empty icon.
			if (searchQuery != null
					&& currentDirectory.getPath().equals("/devs")) {
				ImageView searchImage = (ImageView) findViewById(ViewIds.icon_empty);
				searchImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				searchImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				searchImage
						.setImageResource(DrawableResourceIds.square_progress_image);

				// The text view is built once, placed below the empty icon in the main layout, and
				// reused for later results.
				if (noRomsText == null) {
					TextView noRoms = new TextView(context);
					RelativeLayout.LayoutParams noRomsParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					noRomsParams.addRule(RelativeLayout.BELOW, ViewIds.icon_empty);
					noRoms.setLayoutParams(noRomsParams);
					noRoms.setTextSize(18);
					noRoms.setTextColor(0xff2c2c2c);
					noRoms.setGravity(Gravity.CENTER);
					noRoms.setText("NO ROMS AVAILABLE");
					((RelativeLayout) findViewById(ViewIds.main)).addView(noRoms);
					noRomsText = noRoms;
				}
				noRomsText.setVisibility(View.VISIBLE);

			}
		} else {
			findViewById(ViewIds.icon_empty).setVisibility(View.GONE);
		}

		// Restore/reset position
		listView.postDelayed(new ScrollRestoreTask(this, restore, path), 50);
	}

	public FileBrowser setShowNavigationBar(boolean showNavigationBar) {
		this.showNavigationBar = showNavigationBar;
		return this;
	}

	/**
	 * Navigates to the given <b>path</b>. If <b>path</b> is null, this method
	 * will navigate to the root directory
	 * 
	 * @param path
	 *            the path to navigate to
	 */
	public void navigateTo(String path) {
		loadFolder(path, false);
	}

	/**
	 * Navigates to the parent directory
	 * 
	 * @return true if the browser changed directories otherwise false
	 */
	public boolean navigateUp() {
		// Returns false, leaving the dialog free to close, when nothing has loaded yet, when
		// already at the root, or when there is no parent.
		if (currentDirectory == null || rootDirectory == null) {
			return false;
		}
		if (currentDirectory.getAbsolutePath().equals(
				rootDirectory.getAbsolutePath())) {
			return false;
		}

		// Get parent directory
		String parent = currentDirectory.getParent();
		if (parent == null) {
			return false;
		} else {
			// A parent of "/" is loaded as "", the same root path the ROM search uses. Example:
			// "/devs/abc" loads "/devs" and restores its saved position; "/devs" loads "".
			if (parent.equals(File.separator)) {
				parent = "";
			}
			loadFolder(parent, true);
		}
		return true;
	}

	/**
	 * The list is made invisible, not GONE, during a load; ScrollRestoreTask shows it again.
	 */
	protected void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		emptyIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads ROM search results for the given text as the root listing, on a background thread.
	 */
	public void loadRoms(final String string) {
		showLoading();
		new RootLoadThread(this, string).start();
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position,
			long id) {
		// Position indexes entries directly, so entries must match what the adapter shows.
		GooFile item = entries.get(position);

		if (item.isFolder) {
			// Save list position
			int index = this.listView.getFirstVisiblePosition();
			// The top offset of the first visible row is saved along with its index, so the exact
			// pixel scroll comes back, not just the row.
			View firstItem = this.listView.getChildAt(0);
			int top = (firstItem == null) ? 0 : firstItem.getTop();

			// Saved under the folder being left, which navigateUp later passes as the restore key.
			scrollPositions.put(currentDirectory.getAbsolutePath(),
					new Integer[] { index, top });

			// Navigate to the selected item
			navigateTo(item.path);
		} else {
			if (itemListener != null) {
				itemListener.onItemClick(this, view, item);
			} else {
				showItemMenu(item, view);
			}
		}
	}
}
