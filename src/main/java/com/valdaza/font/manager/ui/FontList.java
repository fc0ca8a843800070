/*
 * Fetches a JSON catalogue of fonts on a background thread, builds a FontInfo for each entry whose
 * sample-text field holds a local preview file path, sorts them by name and hands them to the UI
 * through a Handler. Message 0 binds the adapter and starts a second thread that downloads each
 * missing font file, marks favorites, loads its Typeface and posts messages 1 and 2 to refresh the
 * rows and the preview panel. Favorites live in default shared preferences as one semicolon-joined
 * string of names. Tapping a row opens an action dialog whose choices depend on whether the local
 * file exists. setupViews must run before the list, filter or favorite methods, since it creates
 * the list, the adapter and the view references they use.
 */
package com.valdaza.font.manager.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.valdaza.apps.root.RootShell;
import com.valdaza.file.manager.actions.FileSender;
import com.valdaza.font.manager.actions.FontActionDialog;
import com.valdaza.font.manager.actions.FontActionDialog.Action;
import com.valdaza.font.manager.actions.FontActionDialog.OnActionSelectedListener;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.activities.FontManagerActivity;
import com.valdaza.font.manager.adapters.FontListAdapter;
import com.valdaza.font.manager.model.FontInfo;
import com.jrummyapps.fonts.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontList {

	/**
	 * Local folder where each font is saved under the last path segment of its URL; loadFontList
	 * builds every path from it and downloadFonts creates it if absent.
	 */
	public static final String previewDir = RootShell.getStoragePath() + "/romtoolbox/fonts/previews/";

	private Activity activity;
	private ViewGroup container;
	/**
	 * Master list filled by the loading thread and read by the download thread and the UI; the
	 * adapter holds its own list, which the filter and favorites views rebuild from this one.
	 */
	private List<FontInfo> fonts;
	private FontListAdapter adapter;
	private ListView listView;
	private LinearLayout emptyLayout;
	private ProgressBar progressBar;
	private TextView emptyText;
	private SharedPreferences prefs;

	/**
	 * Set by cancel and checked once per font in downloadFonts; nothing in this class resets it.
	 */
	private boolean stopped;
	/**
	 * While true, removeFavorite also drops the font from the visible list.
	 */
	public boolean showingFavoritesOnly;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// position indexes the adapter's current list, which may be filtered, not the master
			// fonts list.
			FontInfo font = (FontInfo) adapter.getItems().get(position);

			List<Action> actions = new ArrayList<Action>();

			// The sample-text field holds the local file path, so Preview and Send are offered
			// only once the font file has been downloaded.
			if (new File(font.getSampleText()).exists()) {
				actions.add(Action.Preview);
				actions.add(Action.Install);
				actions.add(Action.Send);
				actions.add(Action.Favorite);
			} else {
				actions.add(Action.Install);
				actions.add(Action.Favorite);
			}

			FontActionDialog dialog = new FontActionDialog(activity, font,
					actions.toArray(new Action[0]));

			dialog.show();

			dialog.setOnActionSelectedListener(new OnActionSelectedListener() {

				@Override
				public void onActionSelected(Action action, final FontInfo info) {
					switch (action) {
					case Preview:
						FontPreviewPanel.showInPreview(activity, info);
						break;
					case Install:
						new FontInstaller(activity).install(info);
						break;
					case Send:
						new FileSender(activity, new File(info.getSampleText())).send();
						break;
					case Favorite:
						// The selected flag marks a favorite, so this action toggles it.
						if (info.isSelected()) {
							removeFavorite(info);
						} else {
							addFavorite(info);
						}
						break;
					}

				}

			});
		}

	};

	/**
	 * Created without an explicit Looper, so it runs on the thread that built this FontList; the
	 * worker threads post 0 when the list is parsed, 1 after each font loads and 2 to pass the
	 * list to the preview panel.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The adapter gets a copy so filtering and favorites views can clear and refill it
				// without touching fonts.
				List<FontInfo> items = new ArrayList<FontInfo>();
				items.addAll(fonts);
				adapter.setItems(items);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(itemClickListener);
				showEmptyState(fonts.isEmpty());
				// Downloads start only after the list is bound, so each finished font can refresh
				// its row through message 1.
				downloadFonts();
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				// The preview fragment is looked up by its title string and receives the master
				// list itself, not a copy.
				Object fragment = FontManagerActivity.fragments.get(activity.getString(R.string.fi_title_preview));
				if (fragment != null && fragment instanceof FontPreviewPanel) {
					((FontPreviewPanel) fragment).setFontList(fonts);
				}
				break;
			}
		}
	};

	public FontList(Activity a, ViewGroup fontListContainer) {
		activity = a;
		container = fontListContainer;
		prefs = PreferenceManager.getDefaultSharedPreferences(a);
	}

	public void setupViews() {
		fonts = new ArrayList<FontInfo>();
		adapter = new FontListAdapter(activity);
		listView = (ListView) container.findViewById(R.id.listview);
		emptyLayout = (LinearLayout) container
				.findViewById(R.id.empty_listview_layout);
		progressBar = (ProgressBar) container
				.findViewById(R.id.listview_progress);
		emptyText = (TextView) container.findViewById(R.id.listview_emptytext);

		listView.setFastScrollEnabled(true);

		loadFontList();
	}

	public void removeFavorite(FontInfo font) {
		String fontName = font.getName();

		// Example: stored "Lato;Roboto" without "Lato" is rebuilt as "Roboto;", since every kept
		// entry gets a trailing semicolon; split drops trailing empty entries, so later reads
		// still see just "Roboto".
		String[] favorites = prefs.getString("fi_favorites", "").split(";");

		StringBuilder sb = new StringBuilder();

		for (String favorite : favorites) {
			if (!favorite.equals(fontName))
				sb.append(favorite + ";");
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("fi_favorites", sb.toString());
		editor.commit();
		font.setSelected(false);
		// Only the favorites-only view drops the font; in the full list it stays, just unmarked.
		if (showingFavoritesOnly)
			adapter.getItems().remove(font);
		adapter.notifyDataSetChanged();
	}

	public void showEmptyState(boolean empty) {
		if (empty) {
			emptyText.setText(activity.getString(R.string.tv_no_fonts));
			// Each view is animated only when its visibility actually changes, so repeated calls
			// do not replay animations.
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
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.disappear));
				emptyLayout.setVisibility(View.GONE);
			}
			if (listView.getVisibility() != View.VISIBLE) {
				listView.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.appear));
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stop any long running actions if possible
	 */
	public void cancel() {
		stopped = true;
	}

	public void addFavorite(FontInfo fontInfo) {
		String fontName = fontInfo.getName();

		String favorites = prefs.getString("fi_favorites", "");

		// Returns with no change if the name is already stored, so a font is never listed twice.
		String[] favoriteArray = getFavorites();
		for (String existingFavorite : favoriteArray) {
			if (existingFavorite.equals(fontName))
				return;
		}

		// Example: stored "Roboto" plus new "Lato" becomes "Roboto;Lato".
		if (favorites.length() > 0) {
			favorites += ";";
		}

		favorites += fontName;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("fi_favorites", favorites);
		editor.commit();
		fontInfo.setSelected(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the visible list from all fonts by case-insensitive substring match, regardless of
	 * favorites-only mode; an empty query matches every font.
	 */
	public void filterFonts(String query) {
		adapter.getItems().clear();
		query = query.toLowerCase();
		for (FontInfo font : fonts) {
			if (font.getName().toLowerCase().contains(query))
				adapter.getItems().add(font);
		}
		adapter.notifyDataSetChanged();
	}

	public void refreshAdapter() {
		adapter.togglePreview();
	}

	public void loadFontList() {

		showLoading();

		new Thread() {

			public void run() {
				Looper.prepare();

				// On a read failure this returns whatever text arrived, possibly none, which makes
				// the JSON constructor below throw and leaves fonts empty.
				String list = readUrlContent("https://fonts.example/romtoolbox/goodies/fonts/fonts.js");

				try {
					JSONObject json = new JSONObject(list);

					JSONArray fontList = json.getJSONArray("fonts");
					int length = fontList.length();
					for (int i = 0; i < length; i++) {
						JSONObject fontJson = fontList.getJSONObject(i);
						String name = fontJson.getString("name");
						String url = fontJson.getString("url");
						// Example: a URL ending in "/Lato.ttf" gives fileName "Lato.ttf" and a
						// local path of previewDir plus "Lato.ttf".
						String fileName = url.substring(url.lastIndexOf("/") + 1);
						String path = previewDir + fileName;

						FontInfo font = new FontInfo();
						font.setName(name);
						// The path field keeps the remote URL while the sample-text field keeps
						// the local file path; downloadFonts reads both.
						font.setPath(url);
						font.setSampleText(path);

						fonts.add(font);

					}
				} catch (JSONException e) {
					// Fonts parsed before the failure are kept; the list is still sorted and
					// message 0 still sent, so the UI shows the partial list or the empty state.
					Log.e("ServerData", "Failed parsing https://fonts.example/romtoolbox/goodies/fonts/fonts.js", e);
				}
				Collections.sort(fonts, new FontNameComparator());
				handler.sendEmptyMessage(0);
			};

		}.start();
	}

	public void downloadFonts() {
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				File dir = new File(previewDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Favorites are read once before the loop, so changes made during the download are
				// not applied here.
				String[] favoriteArray = getFavorites();

				for (FontInfo font : fonts) {
					if (stopped)
						break;
					String url = font.getPath();
					String path = font.getSampleText();

					File fontFile = new File(path);
					Typeface tf = Typeface.DEFAULT;

					// An existing file skips the network entirely; a failed download skips the
					// font, leaving its typeface unset and its favorite mark unapplied.
					if (!fontFile.exists() && !downloadFile(url, path)) {
						Log.i("ServerData", "Failed downloading " + url);
						continue;
					}

					for (String existingFavorite : favoriteArray) {
						if (font.getName().equals(existingFavorite))
							font.setSelected(true);
					}

					// If loading fails, tf stays Typeface.DEFAULT so the row still gets a
					// typeface.
					try {
						tf = Typeface.createFromFile(path);
					} catch (RuntimeException e) {
						Log.e("ServerData", "Failed getting typeface " + path, e);
					} catch (Exception e) {
						Log.e("ServerData", "Failed getting typeface " + path, e);
					}

					font.setTypeface(tf);
					// Two messages per font: refresh the rows, then update the preview panel's
					// list.
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(2);
				}
			};

		}.start();
	}

	public void showLoading() {
		// showEmptyState(false) later hides the empty layout and shows the list but leaves the
		// progress bar's visibility as set here.
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (emptyLayout.getVisibility() != View.VISIBLE) {
			emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.appear));
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	public String[] getFavorites() {
		String favoritesString = prefs.getString("fi_favorites", "");
		// split drops trailing empty entries, so a stored "Roboto;" yields just "Roboto".
		return favoritesString.split(";");
	}

	public boolean hasFavorites() {
		// Reads the selected flags set by downloadFonts, not preferences, so it stays false until
		// a favorite's font has loaded.
		for (FontInfo font : fonts) {
			if (font.isSelected())
				return true;
		}
		return false;
	}

	public void showAllFonts() {
		showingFavoritesOnly = false;
		adapter.getItems().clear();
		// Refills from the master list, restoring its sorted order and clearing any filter.
		adapter.getItems().addAll(fonts);
		adapter.notifyDataSetChanged();
	}

	public void showFavoritesOnly() {
		showingFavoritesOnly = true;
		adapter.getItems().clear();
		for (FontInfo font : fonts) {
			if (font.isSelected())
				adapter.getItems().add(font);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Read the content from a url into a single string
	 * 
	 * @param input
	 *            Url to read content from
	 * @return String representing the content
	 */
	public static String readUrlContent(String input) {
		int charRead;
		StringBuilder sb = new StringBuilder();
		try {
			InputStream is = new URL(input).openStream();
			try {
				// If the char encoding is known, use it:
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
				// Reads one char at a time through the buffer and decodes as UTF-8 whatever the
				// server declares.
				while ((charRead = reader.read()) != -1) {
					sb.append((char) charRead);
				}
			} finally {
				is.close();
			}
		} catch (MalformedURLException e) {
			Log.d("ServerData", "Failed reading url " + input, e);
		} catch (IOException e) {
			Log.d("ServerData", "Failed reading url " + input, e);
		}
		// After an error this is whatever was read so far, possibly nothing.
		return sb.toString();
	}

	/**
	 * Returns true when the file was written or kept because its size matches, returns whether a
	 * local copy exists on a non-200 response and returns false on an IO error.
	 */
	public static boolean downloadFile(String input, String destination) {
		int count;
		boolean download = true;
		try {
			URL url = new URL(input);
			File file = new File(destination);
			URLConnection connection = url.openConnection();
			HttpURLConnection httpcon = (HttpURLConnection)connection;

			if (httpcon.getResponseCode() == 200) {
				int length = httpcon.getContentLength();
				// Example: a 52000-byte header and a 52000-byte local file skip the download; an
				// unknown length is reported as -1, never matches a file length, so the file is
				// fetched.
				int existingLength = file.exists() ? (int)file.length() : 0;
				if (existingLength == length) {
					download = false;
					Log.i("ServerData", "Same file, no need to update");
				} else {
					Log.i("ServerData", "New file!");
				}
				if (download) {
					if (file.exists()) {
						file.delete();
					}
					InputStream input_stream = connection.getInputStream();
					try {
						BufferedInputStream input_stream2 = new BufferedInputStream(input_stream);
						// The whole body is buffered in memory and written in one call, so the new
						// file is created only after the full read succeeds, though the old copy
						// is already deleted.
						ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
						byte data[] = new byte[50];
						while ((count = input_stream2.read(data, 0, data.length)) != -1) {
							output_stream.write(data, 0, count);
						}
						FileOutputStream f = new FileOutputStream(file);
						try {
							f.write(output_stream.toByteArray());
						} finally {
							f.close();
						}
					} finally {
						input_stream.close();
						httpcon.disconnect();
					}
					Log.i("ServerData", "Downloading complete!");
				}
			} else {
				// Server did not answer with OK; an existing local copy still counts
				return file.exists();
			}
		} catch (IOException e) {
			Log.e("ServerData", "Error Downloading " + input, e);
			return false;
		}
		return true;
	}

	/**
	 * Orders by lower-cased name so sorting ignores case, e.g. "arial" before "Bebas".
	 */
	class FontNameComparator implements Comparator<FontInfo> {

		@Override
		public int compare(FontInfo font1, FontInfo font2) {
			return compareByName(font1, font2);
		}

		public int compareByName(FontInfo font1, FontInfo font2) {
			return font1.getName().toLowerCase().compareTo(font2.getName().toLowerCase());
		}

	}
}
