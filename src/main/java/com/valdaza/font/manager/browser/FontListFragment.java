/*
 * Manages a list of fonts shown in a list view, keeping the full list in fonts and the shown
 * subset in the adapter's own list. Favorites are stored as one semicolon-separated string of
 * names under fi_favorites in the default shared preferences, mirrored in memory by each font's
 * installed flag. Filtering, the favorites-only view and favorite edits rebuild or change the
 * adapter's list from the full list, then notify the adapter. initViews must run before the other
 * instance methods, since it creates the lists, adapter and views they use. Static helpers read a
 * URL as text and download a file.
 */
package com.valdaza.font.manager.browser;

import android.app.Activity;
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
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.font.manager.adapters.FontListAdapter;
import com.valdaza.font.manager.model.FontInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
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
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class FontListFragment {

  /**
   * The directory that previews are stored in.
   */
  public static final String PREVIEW_BASE_URL = RootUtils.getExternalStorage() +
      "/romtoolbox/fonts/previews/";
  /**
   * Set to true by markLoaded; nothing in this class reads it.
   */
  boolean loaded;
  /**
   * Whether favorites are shown.
   */
  public boolean favoritesOnly;
  /**
   * All fonts of this list, whether shown or not.
   */
  List<FontInfo> fonts;
  /**
   * The adapter used by this list.
   */
  FontListAdapter adapter;
  /**
   * The list view used by this fragment.
   */
  ListView listView;
  Activity activity;
  /**
   * An empty view used when the list is empty.
   */
  private LinearLayout emptyLayout;
  private ProgressBar progressBar;
  private TextView emptyText;
  private SharedPreferences preferences;
  private ViewGroup container;
  Handler handler = new UiHandler(this);
  AdapterView.OnItemClickListener itemClickListener = new ServerItemClickListener(this);

  /**
   * Creates a new instance.
   *
   * @param activity  the activity.
   * @param container the parent view container.
   */
  public FontListFragment(Activity activity, ViewGroup container) {
    this.activity = activity;
    this.container = container;
    // Favorites and other settings are read from the app's default shared preferences.
    preferences = PreferenceManager.getDefaultSharedPreferences(activity);
  }

  /**
   * Tries to download the given URL to a local file.
   *
   * @param sUrl        the URL to download.
   * @param destination where the file will be downloaded to.
   * @return {@code true} if the file already existed or was downloaded.
   */
  public static boolean downloadFile(String sUrl, String destination) {
    // Any IOException from opening, reading or writing is caught below and ends in false.
    try {
      URL url = new URL(sUrl);
      File file = new File(destination);

      URLConnection ucon = url.openConnection();
      // Only http and https URLs are usable here, because the connection is cast to
      // HttpURLConnection.
      HttpURLConnection httpConn = (HttpURLConnection) ucon;

      try {
        // Any response other than 200 skips the download and reports success only if a copy is
        // already on disk.
        if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
          int fileLength = httpConn.getContentLength();
          boolean update = true;
          int length = 0;

          // Freshness is judged by size alone: a missing file counts as 0 bytes, so a 2048-byte
          // response with no local file gives 0 != 2048 and triggers a download, while a matching
          // size skips it.
          length = file.exists() ? (int) file.length() : 0;


          if (length == fileLength) {
            update = false;
            Log.i("ServerData", "Same file, no need to update");
          } else {
            update = true;
            Log.i("ServerData", "New file!");
          }

          if (update) {
            if (file.exists()) {
              // The old copy is deleted before the new bytes are read, so a failed read leaves no
              // file and the method returns false.
              file.delete();
            }
            InputStream in = ucon.getInputStream();
            try {
              BufferedInputStream bin = new BufferedInputStream(in);
              // The whole body is buffered in memory, growing from 50 bytes, and only then written
              // to the file in one call.
              ByteArrayBuffer baf = new ByteArrayBuffer(50);

              int current = 0;
              while ((current = bin.read()) != -1) {
                baf.append((byte) current);
              }

              FileOutputStream fos = new FileOutputStream(file);
              try {
                fos.write(baf.toByteArray());
              } finally {
                fos.close();
              }
              Log.i("ServerData", "Downloading complete!");
            } finally {
              in.close();
            }
          }

          // Returns true both after a fresh download and when the sizes matched.
          return true;
        } else {
          return file.exists();
        }
      } finally {
        // Disconnect runs on every path, including both returns and the exception path.
        httpConn.disconnect();
      }
    } catch (IOException e) {
      Log.e("ServerData", "Error Downloading " + sUrl, e);
    }
    return false;
  }

  /**
   * Reads the given URL and returns the content.
   *
   * @param url the URL to read from.
   * @return the content read from the URL, empty if nothing could be read.
   */
  public static String readUrl(String url) {
    // Reads the body as UTF-8 one character at a time; on a bad URL or read error it logs and
    // returns whatever was read before the failure, which may be empty.
    StringBuilder builder = new StringBuilder();
    InputStream inputStream = null;
    try {
      inputStream = new URL(url).openStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset
          .forName("UTF-8")));
      int c;
      while ((c = reader.read()) != -1) {
        builder.append((char) c);
      }
    } catch (MalformedURLException e) {
      Log.d("ServerData", "Failed reading url " + url, e);
    } catch (IOException e) {
      Log.d("ServerData", "Failed reading url " + url, e);
    } finally {
      // The stream is null if opening failed, so only an opened stream is closed.
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          Log.d("ServerData", "Failed closing url " + url, e);
        }
      }
    }
    return builder.toString();
  }

  /**
   * Must run before any other instance method, because it creates the font list, adapter and view
   * references they use; it ends by starting a load.
   */
  public void initViews() {
    fonts = new ArrayList<FontInfo>();
    adapter = new FontListAdapter(activity);
    listView = (ListView) container.findViewById(ViewIds.listview);
    emptyLayout = (LinearLayout) container.findViewById(ViewIds.empty_listview_layout);
    progressBar = (ProgressBar) container.findViewById(ViewIds.listview_progress);
    emptyText = (TextView) container.findViewById(ViewIds.listview_emptytext);
    listView.setFastScrollEnabled(true);
    loadFonts();
  }

  public void removeFavorite(FontInfo font) {
    String name = font.getName();
    // Rebuilds the stored string without every entry equal to the name, giving each kept entry a
    // trailing semicolon, so A;B;C minus B is stored as A;C;.
    String[] favs = preferences.getString("fi_favorites", "").split(";");
    StringBuilder builder = new StringBuilder();
    for (String fav : favs) {
      if (!fav.equals(name)) {
        builder.append(fav + ";");
      }
    }
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("fi_favorites", builder.toString());
    editor.commit();

    // The installed flag is what hasFavorites, showFavorites and the row's favorite icon read, so
    // clearing it drops the font from the favorite set in memory.
    font.setInstalled(false);

    // In favorites-only view the font is also taken out of the shown list; the full fonts list
    // keeps it.
    if (favoritesOnly) {
      adapter.getFonts().remove(font);
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * Matches the filter as a case-insensitive substring of each name in the full list, so ro keeps
   * Roboto but not Arial, and an empty filter keeps every font; favoritesOnly is not consulted.
   */
  public void filterFonts(String filter) {
    adapter.getFonts().clear();

    String cs = filter.toLowerCase();
    for (FontInfo font : fonts) {
      if (font.getName().toLowerCase().contains(cs)) {
        adapter.getFonts().add(font);
      }
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * Animates only views whose visibility actually changes, so repeated calls with the same value
   * start no animations; the empty case also hides the progress bar, while the non-empty case
   * leaves it as it is.
   */
  public void setEmptyState(boolean isEmpty) {
    if (isEmpty) {
      emptyText.setText(activity.getString(ResourceIds.tv_no_fonts));

      if (listView.getVisibility() != View.GONE) {
        listView.startAnimation(AnimationUtils.loadAnimation(activity, Anim.disappear));
        listView.setVisibility(View.GONE);
      }

      if (progressBar.getVisibility() != View.GONE) {
        progressBar.setVisibility(View.GONE);
      }

      if (emptyLayout.getVisibility() != View.VISIBLE) {
        emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity, Anim.appear));
        emptyLayout.setVisibility(View.VISIBLE);
      }
    } else {
      if (emptyLayout.getVisibility() != View.GONE) {
        emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity, Anim.disappear));
        emptyLayout.setVisibility(View.GONE);
      }

      if (listView.getVisibility() != View.VISIBLE) {
        listView.startAnimation(AnimationUtils.loadAnimation(activity, Anim.appear));
        listView.setVisibility(View.VISIBLE);
      }
    }
  }

  public void markLoaded() {
    loaded = true;
  }

  /**
   * Returns early, leaving the installed flag untouched, if the name is already stored; otherwise
   * a separator is added only to a non-empty string, so an empty value becomes A and A becomes
   * A;B.
   */
  public void addFavorite(FontInfo font) {
    String fontName = font.getName();
    String favorites = preferences.getString("fi_favorites", "");

    for (String fav : getFavorites()) {
      if (fav.equals(fontName)) {
        return;
      }
    }

    if (favorites.length() > 0) {
      favorites += ";";
    }

    favorites += fontName;

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("fi_favorites", favorites);
    editor.commit();

    // The shown list is not changed here, only redrawn.
    font.setInstalled(true);
    adapter.notifyDataSetChanged();
  }

  public void togglePreviews() {
    adapter.togglePreviews();
  }

  /**
   * Shows the loading state first, then starts the fetcher, which is given this list to work on.
   */
  public void loadFonts() {
    showLoading();
    new FontListFetcher(this).start();
  }

  public void loadPreviews() {
    new FontDownloader(this).start();
  }

  /**
   * Reveals the progress bar and the empty layout, animating the layout in only if it was hidden;
   * the list view is left as it is.
   */
  public void showLoading() {
    if (progressBar.getVisibility() != View.VISIBLE) {
      progressBar.setVisibility(View.VISIBLE);
    }

    if (emptyLayout.getVisibility() != View.VISIBLE) {
      emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity, Anim.appear));
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Splitting an empty preference string yields one empty entry rather than an empty array.
   */
  public String[] getFavorites() {
    return preferences.getString("fi_favorites", "").split(";");
  }

  /**
   * Checks the full list, not the shown one, for any font with the installed flag set.
   */
  public boolean hasFavorites() {
    for (FontInfo font : fonts) {
      if (font.isInstalled()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Records the mode in favoritesOnly, which removeFavorite consults, then refills the shown list
   * with every font.
   */
  public void showAll() {
    favoritesOnly = false;
    adapter.getFonts().clear();
    adapter.getFonts().addAll(fonts);
    adapter.notifyDataSetChanged();
  }

  /**
   * Keeps only fonts with the installed flag, taken from the full list in its order.
   */
  public void showFavorites() {
    favoritesOnly = true;
    adapter.getFonts().clear();

    for (FontInfo font : fonts) {
      if (font.isInstalled()) {
        adapter.getFonts().add(font);
      }
    }

    adapter.notifyDataSetChanged();
  }
}
