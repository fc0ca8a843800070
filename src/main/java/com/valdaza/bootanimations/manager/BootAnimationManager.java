/*
 * Loads a remote JSON catalog of boot animations on a worker thread, marks favorites, sorts the
 * list by name and hands it to a Handler that fills a ListView adapter. The same Handler receives
 * download progress messages (what 153) and updates the matching animation's status by id.
 * Favorites are stored as semicolon-joined names under the preference "ba_key_favs". The full list
 * lives in bootAnimations, while filtering and the favorites view only rebuild the adapter's own
 * item list from it. setup() must run before the other instance methods, because it creates the
 * list, the adapter and the view references they use.
 */
package com.valdaza.bootanimations.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.root.RootShell;
import com.valdaza.bootanimations.adapter.BootListAdapter;
import com.valdaza.bootanimations.install.BootAnimActions;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.model.BootAnimation.DownloadStatus;
import com.valdaza.file.manager.browser.FileBrowser;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileBrowserOptions;
import com.valdaza.file.manager.settings.StorageSettings;
import com.valdaza.file.manager.toolbar.FileToolbar;
import com.valdaza.net.download.DownloadTask;
import com.valdaza.net.download.NetworkUtil;
import com.jrummyapps.resources.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BootAnimationManager {

	private static final String SD_PATH;
	static {
		// Static initializers run in textual order, so SD_PATH is set here before BOOT_ANIM_DIR is
		// built from it below.
		SD_PATH = RootShell.getExternalPath();
	}
	public static final String BOOT_ANIM_DIR = SD_PATH
			+ "/romtoolbox/boot_animations/";
	private SharedPreferences prefs;

	private Activity activity;
	private List<BootAnimation> bootAnimations;
	public BootListAdapter adapter;
	private LinearLayout emptyLayout;
	private ProgressBar progressBar;
	private TextView emptyText;
	private ListView listView;
	private ViewGroup container;

	/**
	 * Set by every constructor call, so getInstance returns the most recently constructed manager,
	 * or null before any exists.
	 */
	private static BootAnimationManager instance;

	/**
	 * Only stores references; view lookups and loading wait for setup().
	 */
	public BootAnimationManager(Activity a, ViewGroup container) {
		instance = this;
		activity = a;
		this.container = container;
		prefs = PreferenceManager.getDefaultSharedPreferences(a);
	}

	public static BootAnimationManager getInstance() {
		return instance;
	}

	/**
	 * Blocking network call, run from loadAnimations on its worker thread. name, ani_url and
	 * icon_url are required: a missing one throws JSONException, which stops the loop, so the
	 * entries parsed before it are still returned. Optional text fields default to "" and numbers
	 * to 0.
	 */
	public static List<BootAnimation> fetchBootAnimations() {
		List<BootAnimation> items = new ArrayList<BootAnimation>();
		String url = "https://downloads.example/goodies/bootanimations/bootanimations.js";
		String data = NetworkUtil.fetchText(url);
		try {
			JSONObject root = new JSONObject(data);
			JSONArray animations = root.getJSONArray("animations");

			for (int i = 0; i < animations.length(); i++) {
				JSONObject animation = animations.getJSONObject(i);
				String name = animation.getString("name");
				String desc = animation.optString("desc");
				String downloadUrl = animation.getString("ani_url");
				String iconUrl = animation.getString("icon_url");
				String gif_url = animation.optString("gif_url");
				String preview_url = animation.optString("preview_url");
				String creator = animation.optString("creator");
				String website = animation.optString("website");
				int numParts = animation.optInt("num_parts");
				int width = animation.optInt("width");
				int height = animation.optInt("height");
				int framerate = animation.optInt("framerate");
				int numImages = animation.optInt("num_images");
				String fileSize = animation.optString("size");
				String filename = animation.optString("filename");
				if (filename.equals("")) {
					// derive the zip name from the icon file name
					filename = iconUrl.substring(iconUrl.lastIndexOf("/") + 1);
					if (filename.lastIndexOf(".") >= 0) {
						filename = filename
								.replace(filename.substring(filename
										.lastIndexOf(".")), ".zip");
					} else {
						filename += ".zip";
					}
				}
				File f = new File(BOOT_ANIM_DIR, filename);
				// The filename comes from the catalog and may contain path segments such as "..",
				// so any entry whose resolved file lands outside BOOT_ANIM_DIR is dropped.
				if (!isInsideFolder(new File(BOOT_ANIM_DIR), f)) {
					Log.e("BootAnimData", "Skipping animation with invalid filename: " + filename);
					continue;
				}
				BootAnimation.DownloadStatus status = BootAnimation.DownloadStatus.Normal;
				// A zip already present on storage is shown as downloaded without any network
				// check.
				if (f.exists()) {
					status = BootAnimation.DownloadStatus.Downloaded;
				}
				BootAnimation item = new BootAnimation();
				item.setPath(f.getAbsolutePath());
				item.setName(name);
				item.setDescription(desc);
				item.setDownloadUrl(downloadUrl);
				item.setIconUrl(iconUrl);
				item.setNumParts(numParts);
				item.setNumImages(numImages);
				item.setWidth(width);
				item.setHeight(height);
				item.setSize(fileSize);
				item.setFrameRate(framerate);
				item.setGifUrl(gif_url);
				item.setPreviewUrl(preview_url);
				item.setCreator(creator);
				item.setWebsite(website);
				item.setFile(f);
				item.setStatus(status);
				// The id is the index in the JSON array, not in the sorted list, so skipped
				// entries leave gaps. findBootAnimation and the download messages look animations
				// up by this id.
				item.setId(i);
				items.add(item);
			}
		} catch (JSONException e) {
			Log.e("BootAnimData",
					"Failed parsing https://downloads.example/goodies/bootanimations/bootanimations.js",
					e);
		}
		return items;
	}

	/**
	 * Canonical paths resolve ".." and symlinks before comparing. On IOException the file is
	 * treated as outside the folder.
	 */
	private static boolean isInsideFolder(File base, File f) {
		try {
			String basePath = base.getCanonicalPath();
			// The trailing separator stops a sibling with a longer name from matching. For
			// example, base "/sd/boot_animations" becomes "/sd/boot_animations/", so
			// "/sd/boot_animations2/x.zip" is rejected.
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			return f.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Shows the spinner, then fetches, marks favorites and sorts off the main thread. The result
	 * is delivered as message 0, and the Handler installs it.
	 */
	private void loadAnimations() {
		showLoading();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				List<BootAnimation> loaded = fetchBootAnimations();
				String[] favs = getFavorites();
				// Favorites are matched by exact name, so renaming an animation in the catalog
				// drops its favorite mark.
				for (BootAnimation ba : loaded) {
					for (String f : favs) {
						if (f.equals(ba.getName())) {
							ba.setFavorite(true);
							break;
						}
					}
				}
				Collections.sort(loaded,
						new BootAnimationManager.NameComparator());
				handler.obtainMessage(0, loaded).sendToTarget();
			}
		}.start();
	}

	/**
	 * Linear search over the full list, not the filtered adapter items. Returns null when no
	 * animation has the id.
	 */
	public BootAnimation findBootAnimation(int id) {
		for (BootAnimation each : bootAnimations) {
			if (each.getId() == id) {
				return each;
			}
		}
		return null;
	}

	/**
	 * Opens a file browser dialog in the animation's directory with its zip highlighted. The
	 * dialog is dismissed when the browser reports that it closed.
	 */
	public void browseFiles(final BootAnimation ani) {
		final Dialog dialog = new Dialog(activity, StorageSettings.getTheme());
		dialog.setContentView(R.layout.fb_filelist);
		View content = dialog.findViewById(android.R.id.content);
		// The root view of the dialog's content is the window's top-level view, and the browser
		// builds itself into it.
		ViewGroup fbLayout = (ViewGroup) content.getRootView();
		FileBrowser fb = new FileBrowser(activity, fbLayout);

		FileBrowserOptions options = new FileBrowserOptions(fb);
		options.setListType(FileBrowser.ListType.SIMPLE_LISTVIEW);
		options.setShowToolbar(true);
		options.setShowHiddenFiles(false);
		options.setShowThumbnails(false);
		options.setShowFileInfo(true);
		options.setBackButtonAction("exit_on_second_attempt");
		options.setBackButtonEnabled(true);
		options.setToolbarActions(new FileToolbar.FileToolbarAction[] {
				FileToolbar.FileToolbarAction.GO_HOME,
				FileToolbar.FileToolbarAction.UP_DIR,
				FileToolbar.FileToolbarAction.GO_BACK,
				FileToolbar.FileToolbarAction.GO_FRWD,
				FileToolbar.FileToolbarAction.SORT_TYPE,
				FileToolbar.FileToolbarAction.FILTER,
				FileToolbar.FileToolbarAction.BOOKMARKS,
				FileToolbar.FileToolbarAction.REFRESH,
				FileToolbar.FileToolbarAction.FILE_VIEW,
				FileToolbar.FileToolbarAction.EXIT });

		options.apply();
		fb.setOnCloseListener(new FileBrowserCloseListener() {

			@Override
			public void onClose() {
				dialog.dismiss();
			}
		});
		fb.setToolbar(FileToolbar.FileToolbarPosition.BTM_TOOLBAR, fb.toolbarActions);

		// open the animation's folder with its file selected
		fb.currentDirectory = ani.getFile().getParent();
		fb.selectedFilePath = ani.getPath();
		fb.highlightSelection = true;
		fb.listFiles("");
		dialog.show();
	}

	/**
	 * Always searches the full list, not the favorites subset, and matches names
	 * case-insensitively by substring. An empty filter matches every name.
	 */
	public void filterAnimations(String filter) {
		if (adapter != null && adapter.getItems() != null) {
			adapter.getItems().clear();
			String f = filter.toLowerCase();
			for (BootAnimation each : bootAnimations) {
				if (each.getName().toLowerCase().contains(f)) {
					adapter.getItems().add(each);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The visibility checks keep an animation from replaying when a view is already in the target
	 * state.
	 */
	public void showEmptyState(boolean empty) {
		if (empty) {
			emptyText.setText(activity.getString(R.string.tv_no_boots));
			if (listView.getVisibility() != View.GONE) {
				listView.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.disappear));
				listView.setVisibility(View.GONE);
			}
			if (progressBar.getVisibility() != View.GONE) {
				progressBar.setVisibility(View.GONE);
			}
			if (emptyLayout.getVisibility() != View.VISIBLE) {
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(
						activity, R.anim.appear));
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (emptyLayout.getVisibility() != View.GONE) {
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(
						activity, R.anim.disappear));
				emptyLayout.setVisibility(View.GONE);
			}
			if (listView.getVisibility() != View.VISIBLE) {
				listView.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.appear));
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean deleteAnimation(BootAnimation ani) {
		boolean del = ani.getFile().delete();
		// The status is also reset when delete fails only because the file is already gone. The
		// return value still reports the delete call itself.
		if (del || !ani.getFile().exists()) ani.setStatus(BootAnimation.DownloadStatus.Normal);
		adapter.notifyDataSetChanged();
		return del;
	}

	/**
	 * The adapter is attached to the list only when message 0 arrives, so the list stays unbound
	 * until loading finishes.
	 */
	public void setup() {
		bootAnimations = new ArrayList<BootAnimation>();
		adapter = new BootListAdapter(activity);
		listView = (ListView) container.findViewById(R.id.listview);
		emptyLayout = (LinearLayout) container
				.findViewById(R.id.empty_listview_layout);
		progressBar = (ProgressBar) container
				.findViewById(R.id.listview_progress);
		emptyText = (TextView) container.findViewById(R.id.listview_emptytext);

		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(itemClickListener);

		loadAnimations();
	}

	/**
	 * Status is set to Downloading before the thread starts, so the row redraws as in progress at
	 * once. The task reports back through handler with the animation's id.
	 */
	public void download(BootAnimation ba) {
		DownloadTask thread = new DownloadTask(ba.getDownloadUrl(), ba.getFile()
				.getAbsolutePath());
		thread.setHandler(handler);
		thread.setMessageId(ba.getId());
		ba.setDownloadTask(thread);
		ba.setStatus(DownloadStatus.Downloading);
		new Thread(thread).start();
		adapter.notifyDataSetChanged();
	}

	public void showLoading() {
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (emptyLayout.getVisibility() != View.VISIBLE) {
			emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.appear));
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the stored string without this name, ending each kept entry with ';'. For example,
	 * "a;b;c" without "b" becomes "a;c;". The trailing ';' does no harm, because split drops
	 * trailing empty strings.
	 */
	public void removeFavorite(BootAnimation item) {
		String fav = item.getName();
		String[] favorites = prefs.getString("ba_key_favs", "").split(";");
		StringBuilder sb = new StringBuilder();
		for (String favorite : favorites) {
			if (!favorite.equals(fav)) {
				sb.append(favorite + ";");
			}
		}

		Editor edit = prefs.edit();
		edit.putString("ba_key_favs", sb.toString());
		edit.commit();

		item.setFavorite(false);
		// In favorites-only mode the item also leaves the visible list right away.
		if (showFavoritesOnly)
			adapter.getItems().remove(item);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adds the separator only when something is already stored: "" becomes "ocean", then
	 * "ocean;storm". Names that are already present are not appended again.
	 */
	public void addFavorite(BootAnimation item) {
		String fav = item.getName();
		String s = prefs.getString("ba_key_favs", "");
		String[] arr = getFavorites();
		boolean exist = false;

		for (String favorite : arr) {
			if (favorite.equals(fav)) {
				exist = true;
				break;
			}
		}

		if (!exist) {
			if (s.length() > 0) {
				s += ";";
			}
			s += fav;

			Editor edit = prefs.edit();
			edit.putString("ba_key_favs", s);
			edit.commit();

			item.setFavorite(true);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * An empty preference yields a one-element array holding "".
	 */
	public String[] getFavorites() {
		return prefs.getString("ba_key_favs", "").split(";");
	}

	/**
	 * Checks the in-memory flags on the loaded list, not the stored preference.
	 */
	public boolean hasFavorites() {
		for (BootAnimation b : bootAnimations) {
			if (b.isFavorite()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Read by removeFavorite to decide whether an unfavorited item should leave the visible list.
	 */
	public boolean showFavoritesOnly;

	public void showAll() {
		showFavoritesOnly = false;
		adapter.getItems().clear();
		adapter.getItems().addAll(bootAnimations);
		adapter.notifyDataSetChanged();
	}

	public void showFavoritesOnly() {
		showFavoritesOnly = true;
		adapter.getItems().clear();
		for (BootAnimation b : bootAnimations) {
			if (b.isFavorite()) {
				adapter.getItems().add(b);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Created during construction with no Looper argument, so it runs on the looper of the thread
	 * that built the manager. Message what 153 comes from downloads and what 0 comes from
	 * loadAnimations.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 153:
				// download update: arg1 holds the animation id, arg2 the status
				int code = msg.arg2;
				switch (code) {
				// Code 2 marks the zip as downloaded. Codes 3 and 0 reset the status and delete
				// the partial file, and code 0 also shows the task's error message. Code 1 only
				// redraws the rows.
				case 2:
					BootAnimation ani_status = findBootAnimation(msg.arg1);
					if (ani_status != null) {
						ani_status.setStatus(DownloadStatus.Downloaded);
						adapter.notifyDataSetChanged();
					}
					break;
				case 3:
					BootAnimation ani_fail = findBootAnimation(msg.arg1);
					if (ani_fail != null) {
						ani_fail.setStatus(DownloadStatus.Normal);
						ani_fail.getFile().delete();
						adapter.notifyDataSetChanged();
					}
					break;
				case 0:
					BootAnimation ani_error = findBootAnimation(msg.arg1);
					if (ani_error != null) {
						ani_error.setStatus(DownloadStatus.Normal);
						ani_error.getFile().delete();
						adapter.notifyDataSetChanged();
						Toast.makeText(activity,
								ani_error.getDownloadTask().getErrorMessage(),
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 1:
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				break;
			case 0:
				// A null obj keeps the previous list, so the adapter is rebuilt from what is
				// already loaded.
				if (msg.obj != null) {
					bootAnimations = (List<BootAnimation>) msg.obj;
				}
				// The adapter gets its own copy, so filtering and the favorites view can clear it
				// without touching bootAnimations.
				List<BootAnimation> items = new ArrayList<BootAnimation>();
				items.addAll(bootAnimations);
				adapter.setItems(items);
				listView.setAdapter(adapter);
				showEmptyState(items.isEmpty());
				break;
			default:
				break;
			}
		}
	};

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			// Position indexes the adapter's current items, so taps stay correct while a filter or
			// the favorites view is active.
			final BootAnimation ba = (BootAnimation) adapter.getItems().get(pos);
			BootAnimActions ba_actions = new BootAnimActions(activity);
			ba_actions.showActionMenu(ba);
		}
	};

	/**
	 * Raw Comparator that compares names case-insensitively, so "alpha" sorts before "Beta". Any
	 * element that is not a BootAnimation throws ClassCastException.
	 */
	@SuppressWarnings("rawtypes")
	public static class NameComparator implements Comparator {

		public int compareByName(BootAnimation item1, BootAnimation item2) {
			String name1 = item1.getName();
			String name2 = item2.getName();
			return name1.compareToIgnoreCase(name2);
		}

		@Override
		public int compare(Object d1, Object d2) {
			return compareByName((BootAnimation) d1, (BootAnimation) d2);
		}
	}
}
