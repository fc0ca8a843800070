package com.valdaza.bootanimations.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.Anim;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.bootanimations.adapter.BootListAdapter;
import com.valdaza.bootanimations.model.AnimationState;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.download.util.DownloadTask;
import com.valdaza.download.util.WebUtils;
import com.valdaza.file.manager.actions2.ToolbarAction;
import com.valdaza.file.manager.actions2.ToolbarState;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileBrowserSetup;
import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.file.manager.thumbnail.ThemeIds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BootAnimationsActivity {

	// Last created instance
	private static BootAnimationsActivity instance;
	public static BootAnimationsActivity getInstance() {
		return instance;
	}

	// Activity hosting the list
	Activity activity;
	
	// Preferences holding the favorites
	private SharedPreferences prefs;

	// Container holding the list views
	private ViewGroup container;

	// Handler for UI stuff
	public Handler handler = new UiHandler(this);
	
	// All to-be-downloadable boot animations
	List<BootAnimation> animations;
	// Animations adapter
	public BootListAdapter adapter;
	// Main list view
	ListView listView;
	// Layout shown when listview is empty
	private LinearLayout emptyLayout;
	// Progress bar, visible while loading animations
	private ProgressBar progressBar;
	// Text which tells the user the listview is empty
	private TextView emptyText;
	// True while only favorites are shown
	public boolean favoritesOnly;

	// Default boot animations directory
	private static final String storageRoot = RootUtils.getExternalStorage();
	public static final String bootAnimationsDir = 
			storageRoot + "/romtoolbox/boot_animations/";

	// Item click listener
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

	/**
	 * Constructor for creating an instance of BootAnimationsActivity
	 * <br><br>
	 * The activity and container are used to show the boot animations, the
	 * preferences store favorites
	 * 
	 * @param activity
	 * @param container
	 */
	public BootAnimationsActivity(Activity activity, ViewGroup container) {
		// Create instance for getting this class from other classes
		instance = this;
		this.activity = activity;
		this.container = container;
		// Preferences used for favorites
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/**
	 * Fetch boot animations from the remote JSON list
	 *
	 * @return a list of boot animations
	 */
	public static List<BootAnimation> fetchAnimations() {
		List<BootAnimation> animations = new ArrayList<BootAnimation>();

		String content = WebUtils.readUrl("https://downloads.example/goodies/bootanimations/bootanimations.js");

		try {
			// Load all in a json object
			JSONObject json = new JSONObject(content);

			// Load all animations as items in a json array
			JSONArray items = json.getJSONArray("animations");

			for (int i = 0; i < items.length(); i++) {
				JSONObject anim = items.getJSONObject(i);

				String name = anim.getString("name");
				String desc = anim.optString("desc");
				String aniUrl = anim.getString("ani_url");
				String iconUrl = anim.getString("icon_url");
				String gifUrl = anim.optString("gif_url");
				String previewUrl = anim.optString("preview_url");
				String creator = anim.optString("creator");
				String website = anim.optString("website");
				int parts = anim.optInt("num_parts");
				int width = anim.optInt("width");
				int height = anim.optInt("height");
				int framerate = anim.optInt("framerate");
				int image_count = anim.optInt("num_images");
				String size = anim.optString("size");
				String filename = anim.optString("filename");

				if (filename.equals("")) {
					filename = iconUrl.substring(iconUrl.lastIndexOf("/") + 1);
					if (filename.lastIndexOf(".") >= 0) {
						String ext = filename.substring(filename.lastIndexOf("."));
						filename = filename.replace(ext, ".zip");
					} else {
						filename += ".zip";
					}
				}

				File file = new File(bootAnimationsDir, filename);
				if (!isInsideDir(new File(bootAnimationsDir), file)) {
					Log.w("BootAnimData", "Skipping animation with invalid filename: " + filename);
					continue;
				}

				AnimationState state = AnimationState.Normal;
				if (file.exists()) {
					state = AnimationState.Downloaded;
				}

				BootAnimation ba = new BootAnimation();
				ba.setPath(file.getAbsolutePath());
				ba.setName(name);
				ba.setDescription(desc);
				ba.setAniUrl(aniUrl);
				ba.setIconUrl(iconUrl);
				ba.setNumParts(parts);
				ba.setNumImages(image_count);
				ba.setWidth(width);
				ba.setHeight(height);
				ba.setSize(size);
				ba.setFramerate(framerate);
				ba.setGifUrl(gifUrl);
				ba.setPreviewUrl(previewUrl);
				ba.setCreator(creator);
				ba.setWebsite(website);
				ba.setFile(file);
				ba.setState(state);
				ba.setIndex(i);

				animations.add(ba);
			}
		} catch (JSONException e) {
			Log.e("BootAnimData", "Failed parsing https://downloads.example/goodies/bootanimations/bootanimations.js", e);
		}

		return animations;
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) base += File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Shows a loading view and starts a new thread to parse server for boot
	 * animations
	 */
	private void refresh() {
		showLoading();
		new LoaderThread(this).start();
	}

	public BootAnimation getAnimationById(int id) {
		for (BootAnimation ba : animations) {
			if (ba.getId() == id) return ba;
		}
		return null;
	}

	/**
	 * Show a file manager dialog to open the zip for the selected boot
	 * animation.
	 * 
	 * @param ba
	 */
	public void showFileManager(BootAnimation ba) {
		Dialog dialog = new Dialog(activity, ThemeIds.dialogTheme());
		dialog.setContentView(LayoutIds.fb_filelist);
		ViewGroup container =
				(ViewGroup) dialog.findViewById(android.R.id.content).getRootView();
		FileBrowser browser = new FileBrowser(activity, container);

		FileBrowserSetup setup = new FileBrowserSetup(browser);
		setup.setViewMode(ViewMode.SIMPLE_LISTVIEW);
		setup.setRootBrowserEnabled(true);
		setup.setSelectionMode(false);
		setup.setShowThumbnails(false);
		setup.setNavigationVisible(true);
		setup.setExitPreferenceKey("exit_on_second_attempt");
		setup.setExitOnSecondAttempt(true);
		setup.setToolbarActions(new ToolbarAction[] {
				ToolbarAction.GO_HOME, ToolbarAction.UP_DIR,
				ToolbarAction.GO_BACK, ToolbarAction.GO_FRWD,
				ToolbarAction.SORT_TYPE, ToolbarAction.FILTER,
				ToolbarAction.BOOKMARKS, ToolbarAction.REFRESH,
				ToolbarAction.FILE_VIEW, ToolbarAction.EXIT
				});
		setup.apply();

		browser.setExitListener(new DismissListener(this, dialog));
		browser.setToolbarState(ToolbarState.BTM_TOOLBAR, browser.actionsBottom);
		browser.currentPath = ba.getFile().getParent();
		browser.zipPath = ba.getPath();
		browser.inZip = true;
		browser.reloadPath("");
		dialog.show();
	}

	/**
	 * Filter boot animations listed in list view so that only those which
	 * contain text in their name are displayed
	 * 
	 * @param text
	 *            filter string
	 */
	public void filter(final String text) {
		// If no animations loaded, no point in filtering
		if (adapter == null || adapter.getBootAnimations() == null) return;

		adapter.getBootAnimations().clear();
		final String txt = text.toLowerCase();
		for (BootAnimation ba : animations) {
			final String animName = ba.getName().toLowerCase();
			if (animName.contains(txt)) {
				adapter.getBootAnimations().add(ba);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets visibility of empty layout and listview depending upon whether list
	 * is empty or not
	 * 
	 * @param isEmpty
	 *            true if listview is empty
	 */
	public void showEmptyState(boolean isEmpty) {
		if (isEmpty) {
			emptyText.setText(activity.getString(ResourceIds.tv_no_boots));
			if (listView.getVisibility() != View.GONE) {
				listView.startAnimation(AnimationUtils.loadAnimation(
						activity, Anim.disappear));
				listView.setVisibility(View.GONE);
			}
			if (progressBar.getVisibility() != View.GONE) {
				progressBar.setVisibility(View.GONE);
			}
			if (emptyLayout.getVisibility() != View.VISIBLE) {
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(
						activity, Anim.appear));
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (emptyLayout.getVisibility() != View.GONE) {
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(
						activity, Anim.disappear));
				emptyLayout.setVisibility(View.GONE);
			}
			if (listView.getVisibility() != View.VISIBLE) {
				listView.startAnimation(AnimationUtils.loadAnimation(
						activity, Anim.appear));
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Initialize some views and objects, listeners, etc
	 */
	public void initViews() {
		animations = new ArrayList<BootAnimation>();
		adapter = new BootListAdapter(activity);

		listView = (ListView) container.findViewById(ViewIds.listview);
		emptyLayout = (LinearLayout) container.findViewById(
				ViewIds.empty_listview_layout);
		progressBar = (ProgressBar) container.findViewById(ViewIds.listview_progress);
		emptyText = (TextView) container.findViewById(ViewIds.listview_emptytext);

		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(itemClickListener);
		refresh();
	}

	/**
	 * Delete the provided boot animation if it exists
	 * 
	 * @param ba
	 *            - animation to be deleted
	 * @return true if animation's file is successfully deleted, false if file
	 *         could not be deleted
	 */
	public boolean deleteAnimation(BootAnimation ba) {
		boolean b = ba.getFile().delete();
		if (b || !ba.getFile().exists()) ba.setState(AnimationState.Normal);
		adapter.notifyDataSetChanged();
		return b;
	}

	/**
	 * Shows a progress bar and the empty layout
	 */
	public void showLoading() {
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (emptyLayout.getVisibility() != View.VISIBLE) {
			emptyLayout.startAnimation(AnimationUtils.loadAnimation(
					activity, Anim.appear));
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	public void download(final BootAnimation ba) {
		DownloadTask task = new DownloadTask(ba.getAniUrl(), ba.getFile().getAbsolutePath());
		task.setHandler(handler);
		task.setId(ba.getId());
		ba.setDownloadTask(task);
		ba.setState(AnimationState.Downloading);
		Thread thread = new Thread(task);
		thread.start();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Remove the provided boot animation from the list of favorites stored in
	 * preferences
	 * 
	 * @param ba
	 *            animation to remove from favorites
	 */
	public void removeFavorite(BootAnimation ba) {
		String baName = ba.getName();
		String[] pref = prefs.getString("ba_key_favs", "").split(";");
		StringBuilder b = new StringBuilder();
		// Give a new pref without removed fave
		for (String animFave : pref) {
			if (!animFave.equals(baName)) {
				b.append(animFave + ";");
			}
		}
		// Update preference
		SharedPreferences.Editor e = prefs.edit();
		e.putString("ba_key_favs", b.toString());
		e.commit();
		// Update animation's status
		ba.setFavorite(false);
		if (favoritesOnly) adapter.getBootAnimations().remove(ba);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Get a list of all favorite boot animations
	 * 
	 * @return list of all favorite boot animations
	 */
	public String[] getFavorites() {
		return prefs.getString("ba_key_favs", "").split(";");
	}

	/**
	 * Favorite the provided boot animation by adding its name to the list of
	 * favorites stored in preferences under "ba_key_favs"
	 * 
	 * @param boot
	 *            - boot animation to favorite
	 */
	public void addFavorite(BootAnimation boot) {
		String s = boot.getName();
		// Get favorite preference (name;name;name)
		String favs = prefs.getString("ba_key_favs", "");
		// Holds all favorites
		String[] array = getFavorites();
		// If boot animation is already in favorites, nothing to do here
		for (String anim : array) if (anim.equals(s)) return;
		// Boot animation not in favorites, add it
		if (favs.length() > 0) favs += ";";
		favs += s;
		// Update current list of favorites
		SharedPreferences.Editor e = prefs.edit();
		e.putString("ba_key_favs", favs);
		e.commit();

		// Update animation's status
		boot.setFavorite(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Checks whether any loaded boot animation is marked as a favorite
	 * 
	 * @return true if there is a favorite
	 */
	public boolean hasFavorites() {
		for (BootAnimation ba : animations) {
			if (ba.isFavorite()) return true;
		}
		return false;
	}

	/**
	 * Shows all boot animations
	 */
	public void showAll() {
		this.favoritesOnly = false;
		adapter.getBootAnimations().clear();
		// clear() clears the items in the adapter so restore original list
		adapter.getBootAnimations().addAll(animations);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows only favorite boot animations
	 */
	public void showFavorites() {
		this.favoritesOnly = true;
		adapter.getBootAnimations().clear();
		for (BootAnimation ba : animations) {
			if (ba.isFavorite()) {
				adapter.getBootAnimations().add(ba);
			}
		}
		adapter.notifyDataSetChanged();
	}

}
