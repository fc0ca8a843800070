/*
 * Fetches a JSON font catalog from a server on a worker thread, builds Font entries sorted by
 * name, and then starts a second thread that downloads each font file into PREVIEWS_DIR and
 * creates its Typeface. The worker threads never touch views directly; they post messages to
 * mHandler, which fills the adapter, refreshes rows as each font arrives and reloads the preview
 * spinner. mListItems holds the full catalog, while the adapter's own list holds the visible
 * subset that search and the favorites filter rebuild from it. Favorites are kept as one
 * ";"-joined string in the default shared preferences. load() must run before the other instance
 * methods, because it creates the list, the adapter and the views they use.
 */
package com.valdaza.font.manager.data;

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

import com.valdaza.apps.root.Root;
import com.valdaza.file.manager.actions.ShareFile;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.actions.FontOptions;
import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.valdaza.font.manager.adapters.FontListAdapter;
import com.valdaza.font.manager.types.Font;
import com.jrummyapps.fontinstaller.R;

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

public class ServerData {
	
	private static final String			TAG			= "ServerData";
	
	/**
	 * This handler is bound to the looper of the thread that constructs ServerData. Both worker
	 * threads send message codes here, so all adapter and view changes happen on that thread.
	 */
	private Handler						mHandler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case MSG_LOAD_LIST:
				// The adapter gets its own copy of the list. searchFonts and the filters clear and
				// refill the adapter's list, and without this copy they would empty mListItems
				// itself.
				List<Font> listitems = new ArrayList<Font>();
				listitems.addAll(mListItems);
				mAdapter.setListItems(listitems);
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(mOnItemClickListener);
				setEmptyList(mListItems.isEmpty());
				// Downloads start only after the catalog is complete and sorted, so the download
				// thread iterates a list that the parsing thread no longer changes.
				loadFonts();
				break;
			
			case MSG_UPDATE_LIST:
				mAdapter.notifyDataSetChanged();
				break;
				
			case MSG_SET_PREVIEW_SPINNER:
				// The preview screen is looked up in the activity's shared map, keyed by the
				// preview title string. It is used only if it is a PreviewData.
				Object obj = FontInstallerActivity.sData.get(mActivity.getString(R.string.fi_title_preview));
				if (obj != null && obj instanceof PreviewData)
					((PreviewData) obj).loadSpinner(mListItems);
				break;
			}
		}
	};
	/**
	 * The full catalog. The loadList thread fills it, the loadFonts thread reads it, and filtering
	 * on the handler thread reads it.
	 */
	private List<Font>					mListItems;
	private FontListAdapter				mAdapter;
	private ListView					mListView;
	
	private LinearLayout				mEmptyListLayout;
	private ProgressBar					mListViewProgress;
	private TextView					mListViewText;
	/**
	 * Set by onDestroy and checked by the download loop before each font, so a download already in
	 * progress still finishes.
	 */
	private boolean						stopped;
	
	/**
	 * Key to store favorites in shared prefs
	 */
	private static final String	KEY_FAVS	= "fi_favorites";

	/**
	 * Server url of fonts.js
	 */
	private static final String FONTLIST_URL = "https://fontserver.example/files/romtoolbox/goodies/fonts/fonts.js";
	
	/**
	 * SDcard path to save font previews
	 */
	public static final String PREVIEWS_DIR = Root.getSdcardPath() + "/romtoolbox/fonts/previews/";

	/**
	 * Handler messages
	 */
	// When list view loads
	private static final int	MSG_LOAD_LIST				= 0;
	
	// When there is an updated font item
	private static final int	MSG_UPDATE_LIST				= 1;

	// When the spinner for fonts to preview needs to be loaded
	private static final int	MSG_SET_PREVIEW_SPINNER		= 2;


	/**
	 * True while only favorites are shown. removeFromFavorites uses it to drop the unfavorited row
	 * from the visible list.
	 */
	public boolean				isFiltered;
	
	private Activity mActivity;
	private ViewGroup mRootView;
	private SharedPreferences mPrefs;

	public ServerData(Activity activity, ViewGroup rootView) {
		mActivity = activity;
		mRootView = rootView;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}
	
	/**
	 * Returns true when a usable copy exists afterwards. On HTTP 200 the file is rewritten only if
	 * its size differs from Content-Length; a non-200 response falls back to an existing file. Any
	 * IOException returns false.
	 */
	public static boolean downloadFromUrl(String url, String location) {
		HttpURLConnection httpConnection = null;
		try {
			URL downloadUrl = new URL(url);
			File file = new File(location);

			URLConnection urlConnection = downloadUrl.openConnection();
			httpConnection = (HttpURLConnection) urlConnection;

			int response = httpConnection.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				int lenghtOfFile = httpConnection.getContentLength();
				int localFileSize = 0;

				if (file.exists()) {
					localFileSize = (int) file.length();
				}
				// The server's Content-Length is compared with the local file size. Example: a
				// 10240-byte local file and a server length of 10240 skip the download. A missing
				// file counts as 0, and an unknown server length is -1, so either case forces a
				// download.
				Boolean shouldDownload = localFileSize != lenghtOfFile ? true
						: false;
				if (shouldDownload) {
					Log.i(TAG, "New file!");
					String fileName = file.getAbsolutePath();
					if (file.exists()) {
						file.delete();
					}
					file = new File(fileName);
					InputStream is = urlConnection.getInputStream();
					InputStream inputStream = new BufferedInputStream(is);
					// The whole body is collected in memory first and written to the file in one
					// call.
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[50];

					int current;
					try {
						while ((current = inputStream.read(buffer, 0, buffer.length)) != -1) {
							outputStream.write(buffer, 0, current);
						}
					} finally {
						inputStream.close();
					}
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(outputStream.toByteArray());
					} finally {
						fos.close();
					}
					Log.i(TAG, "Downloading complete!");
					return true;
				} else {
					Log.i(TAG, "Same file, no need to update");
					return true;
				}
			} else if (file.exists()) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			Log.e(TAG, "Error Downloading " + url, e);
			return false;
		} finally {
			if (httpConnection != null)
				httpConnection.disconnect();
		}
	}
	
	/**
	 * Reads the response one char at a time as UTF-8. On a bad URL or an I/O error it logs and
	 * returns whatever was read, possibly "". The caller's JSON parse then fails.
	 */
	public static String readFromUrl(String url) {
		StringBuilder builder = new StringBuilder();
		try {
			URL jsonUrl = new URL(url);
			InputStream input = jsonUrl.openStream();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charset.forName("UTF-8")));
				int charInt;
				while ((charInt = reader.read()) != -1) {
					builder.append((char) charInt);
				}
			} finally {
				input.close();
			}
		} catch (MalformedURLException e) {
			Log.d(TAG, "Failed reading url " + url, e);
		} catch (IOException e) {
			Log.d(TAG, "Failed reading url " + url, e);
		}
		return builder.toString();
	}

	public void onDestroy() {
		stopped = true;
	}
	
	/**
	 * Binds the views from mRootView and creates fresh list and adapter instances. Calling it
	 * again discards the previous catalog.
	 */
	public void load() {
		mListItems = new ArrayList<Font>();
		mAdapter = new FontListAdapter(mActivity);

		mListView = (ListView) mRootView.findViewById(R.id.listview);
		mEmptyListLayout = (LinearLayout) mRootView.findViewById(R.id.empty_listview_layout);
		mListViewProgress = (ProgressBar) mRootView.findViewById(R.id.listview_progress);
		mListViewText = (TextView) mRootView.findViewById(R.id.listview_emptytext);

		mListView.setFastScrollEnabled(true);

		/**
		 * Load all JSON data from server, then load fonts
		 */
		loadList();
	}
	
	public void togglePreview() {
		mAdapter.togglePreview();
	}
	
	/**
	 * Read our own API JSON and create font list. Then notify handler.
	 */
	public void loadList() {
		// The spinner is shown on the calling thread before the worker starts, because the worker
		// may not touch views.
		showProgress();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				String jsonstr = readFromUrl(FONTLIST_URL);
				try {
					// The expected shape is {"fonts":[{"name":..., "url":...}, ...]}. If parsing
					// fails partway, entries added before the error are kept, sorted and shown. An
					// empty response adds nothing, so the empty-list view appears.
					JSONObject fonts = new JSONObject(jsonstr);
					JSONArray fontArray = fonts.getJSONArray("fonts");
					final int len = fontArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject fontObj = fontArray
								.getJSONObject(i);
						String fontname = fontObj.getString("name");
						String url = fontObj.getString("url");
						if (url.startsWith("http://www.fontserver.example") || url.startsWith("http://fontserver.example")) {
							url = url.replaceFirst("http", "https");
						}
						// The local path is PREVIEWS_DIR plus the last URL segment, e.g.
						// ".../fonts/Roboto.ttf" maps to PREVIEWS_DIR + "Roboto.ttf". Two URLs
						// ending in the same file name share one path.
						String path = PREVIEWS_DIR
								+ url.substring(url.lastIndexOf("/") + 1);

						Font font = new Font();
						font.setName(fontname);
						font.setUrl(url);
						font.setPath(path);
						mListItems.add(font);
					}
				} catch (JSONException e) {
					Log.e(TAG, "Failed parsing https://fontserver.example/files/romtoolbox/goodies/fonts/fonts.js", e);
				}
				// The list is sorted on the worker thread, before the handler copies it into the
				// adapter.
				Collections.sort(mListItems, new FontComparator());
				mHandler.sendEmptyMessage(MSG_LOAD_LIST);
			}
		}.start();
	}
	
	/**
	 * Download fonts and update the view. Also check for any saved favorites
	 * and add them to the list.
	 */
	public void loadFonts() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				File fontdir = new File(PREVIEWS_DIR);
				if (!fontdir.exists())
					fontdir.mkdirs();
				// Favorites are read once, before the loop, so changes made during the download
				// are not seen here.
				String[] favs = getFavorites();
				for (Font font : mListItems) {
					
					if (stopped)
						break;
					
					String url = font.getUrl();
					String path = font.getPath();
					
					File fontFile = new File(path);
					Typeface tf = Typeface.DEFAULT;
					
					// A file already on disk is used as is and never re-checked against the
					// server. A font that cannot be fetched is skipped: it gets no typeface, no
					// favorite flag and no update message.
					if (fontFile.exists() || downloadFromUrl(url, path)) {
						
						for (String fav : favs) {
							if (font.getName().equals(fav))
								font.setFavorite(true);
						}
						
						// Typeface.createFromFile throws on unreadable or invalid font data. In
						// that case Typeface.DEFAULT is kept, so the row still renders.
						try {
							tf = Typeface.createFromFile(path);
						} catch (RuntimeException e) {
							Log.e(TAG, "Failed getting typeface " + path, e);
						} catch (Exception e) {
							Log.e(TAG, "Failed getting typeface " + path, e);
						}
					} else {
						Log.i(TAG, "Failed downloading " + url);
						continue;
					}
					
					font.setTypeface(tf);

					// Each font that is ready redraws the list and reloads the preview spinner, so
					// both fill in one font at a time.
					mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
					mHandler.sendEmptyMessage(MSG_SET_PREVIEW_SPINNER);
				}
			}
		}.start();
	}
	
	/**
	 * Show progress bar and little Android guy
	 */
	public void showProgress() {
		// Visibility is set only when it actually changes, so the appear animation does not replay
		// when the layout is already shown.
		if (mListViewProgress.getVisibility() != View.VISIBLE)
			mListViewProgress.setVisibility(View.VISIBLE);
		if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
			mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(
					mActivity, R.anim.appear));
			mEmptyListLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps between the list and the "no fonts" layout. Each view is animated only when its
	 * visibility changes, and the progress bar is hidden once the load is known to be empty.
	 */
	public void setEmptyList(boolean isEmpty) {
		if (isEmpty) {
			mListViewText.setText(mActivity.getString(R.string.tv_no_fonts));
			// Show the little android and no fonts message
			if (mListView.getVisibility() != View.GONE) {
				mListView.startAnimation(AnimationUtils.loadAnimation(
						mActivity, R.anim.disappear));
				mListView.setVisibility(View.GONE);
			}
			if (mListViewProgress.getVisibility() != View.GONE)
				mListViewProgress.setVisibility(View.GONE);
			if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
				mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(
						mActivity, R.anim.appear));
				mEmptyListLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (mEmptyListLayout.getVisibility() != View.GONE) {
				mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(
						mActivity, R.anim.disappear));
				mEmptyListLayout.setVisibility(View.GONE);
			}
			// Restore list view
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.startAnimation(AnimationUtils.loadAnimation(
						mActivity, R.anim.appear));
				mListView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the adapter's list, which may be a filtered subset, not
			// mListItems.
			Font font = mAdapter.getListItems().get(position);

			List<FontOptions.FontAction> actions = new ArrayList<FontOptions.FontAction>();
			// Preview and Send need the downloaded file, so a font missing from disk offers only
			// Install and Favorite.
			if (new File(font.getPath()).exists()) {
				actions.add(FontOptions.FontAction.Preview);
				actions.add(FontOptions.FontAction.Install);
				actions.add(FontOptions.FontAction.Send);
				actions.add(FontOptions.FontAction.Favorite);
			} else {
				actions.add(FontOptions.FontAction.Install);
				actions.add(FontOptions.FontAction.Favorite);
			}
			
			FontOptions fontOptions = new FontOptions(mActivity, font, actions.toArray(new FontOptions.FontAction[0]));
			fontOptions.show();
			
			fontOptions.setOnActionClickedListener(new FontOptions.OnActionClickedListener() {
				@Override
				public void OnActionClicked(FontOptions.FontAction action, final Font font) {
					switch (action) {
					
					case Install:
						new FontInstaller(mActivity).installFont(font);
						break;
						
					case Send:
						new ShareFile(mActivity, new File(font.getPath())).share();
						break;
						
					case Favorite:
						// The in-memory flag decides whether the click removes or adds the
						// favorite.
						if (font.isFavorite())
							removeFromFavorites(font);
						else
							saveToFavorites(font);
						break;
						
					case Preview:
						PreviewData.previewFont(mActivity, font);
						break;
					}
				}
			});
		}
	};
	
	/**
	 * Rebuilds the visible list from the full catalog using a case-insensitive substring match; an
	 * empty filter shows every font. It starts from mListItems, so a favorites filter in effect is
	 * replaced.
	 */
	public void searchFonts(String filter) {
		mAdapter.getListItems().clear();
		filter = filter.toLowerCase();
		for (Font font : mListItems) {
			String name = font.getName().toLowerCase();
			if (name.contains(filter))
				mAdapter.getListItems().add(font);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * You can save favorites as a string. The string starts off with ";"
	 * delimited entries: ex.
	 * "Roboto-Light;Roboto-Medium;Roboto-Condensed;Roboto-Regular"
	 * 
	 * @return Array of string favorites
	 */
	public String[] getFavorites() {
		// Example: "Roboto-Light;Roboto-Medium" gives two names. An unset preference gives [""],
		// an empty entry that matches no non-empty font name.
		return mPrefs.getString(KEY_FAVS, "").split(";");
	}

	/**
	 * Remove a font from favorites.
	 * 
	 * @param font
	 *            The font to remove
	 */
	public void removeFromFavorites(Font font) {
		String fontName = font.getName();
		String removeFavSimple = "";
		String favs = mPrefs.getString(KEY_FAVS, "");
		// The list is rebuilt with a trailing ";", e.g. removing B from "A;B;C" stores "A;C;".
		// split() drops trailing empty strings, so reading it back gives A and C.
		String[] favsArr = favs.split(";");
		for (String favorite : favsArr) {
			if (!favorite.equals(fontName)) {
				removeFavSimple += favorite + ";";
			}
		}
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(KEY_FAVS, removeFavSimple);
		editor.commit();
		
		// Update listview
		font.setFavorite(false);
		
		// Under the favorites filter the row disappears immediately. Otherwise it only loses its
		// favorite mark.
		if (isFiltered)
			mAdapter.getListItems().remove(font);
		
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Save font to favorites.
	 * 
	 * @param font
	 */
	public void saveToFavorites(Font font) {
		
		String fontName = font.getName();
		// Current favorites
		String favoritesSimple = mPrefs.getString(KEY_FAVS, "");
		// check for existing faves
		String[] favorites = getFavorites();
		// A name that is already stored returns early without touching preferences or the font's
		// flag.
		for (String fave : favorites) {
			if (fave.equals(fontName))
				return;
		}
		// Start new string that will be saved. Use ";" as delimiter.
		String favoritesNew = favoritesSimple.length() > 0 ? favoritesSimple + ";" : favoritesSimple;
		favoritesNew += fontName;
		// Insert to shared prefs the new favorites
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(KEY_FAVS, favoritesNew);
		editor.commit();
		
		font.setFavorite(true);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Check to see if there are any favorites in the list.
	 * 
	 * @return boolean of if there are any favorites
	 */
	public boolean hasFavorites() {
		// Checks the full catalog, not the visible list, and relies on flags set during download
		// or by favorite clicks.
		for (Font font : mListItems)
			if (font.isFavorite())
				return true;
		return false;
	}
	
	/**
	 * Remove the favorites filter.
	 */
	public void clearFilter() {
		isFiltered = false;
		mAdapter.getListItems().clear();
		// The visible list is refilled from the full catalog, which is already sorted, so the
		// order is restored.
		mAdapter.getListItems().addAll(mListItems);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Filter out the favorites only for the listview.
	 */
	public void filterFavorites() {
		isFiltered = true;
		mAdapter.getListItems().clear();
		for (Font font : mListItems) {
			if (font.isFavorite())
				mAdapter.getListItems().add(font);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Class to sort fonts alphabetically
	 */
	class FontComparator implements Comparator<Font> {
		@Override
		public int compare(Font a, Font b) {
			// Lower-casing both names makes the order case-insensitive, so "arial" sorts next to
			// "Arial".
			return a.getName().toLowerCase().compareTo(b.getName().toLowerCase());
		}
	}
}
