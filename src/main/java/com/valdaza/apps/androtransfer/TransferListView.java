/*
 * Drives the browser. loadUrl shows a loading dialog and starts a LoadListThread, whose results
 * reach the shared items list through uiHandler and RefreshRunnable. Each level is addressed by a
 * URL: null or "" is the fixed developer list, and any other URL is fetched and parsed as JSON.
 * LoadListThread sets currentUrl and baseUrl, which goUp, onItemClick and the breadcrumb code then
 * read.
 */
package com.valdaza.apps.androtransfer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.views.ResultsView;
import com.valdaza.download.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransferListView extends ResultsView implements
AdapterView.OnItemClickListener {
  /**
   * These are the root-level entries. parseItems turns each one into a folder whose URL appends
   * the name as the dev query value.
   */
  private static final String[] developers = new String[] { "AOKP",
    "developer01", "developer02", "developer03", "developer04", "developer05",
    "developer06", "developer07", "developer08", "developer09", "Gapps",
    "developer11", "developer12", "developer13", "developer14",
    "developer15", "developer16", "developer17", "developer18", "developer19",
    "developer20", "developer21", "developer22", "developer23", "developer24" };
  /**
   * Bound to the looper of the thread that initializes this class. In the shown flow that is the
   * main thread during onCreate, so LoadListThread's posts run there.
   */
  static final Handler uiHandler = new Handler();
  private ConfigurableDialog progressDialog;
  /**
   * Address of the level above currentUrl. It is loaded by goUp and by the parent row.
   */
  String baseUrl;
  String currentUrl;
  Runnable refreshRunnable = new RefreshRunnable(this);
  Resources resources;
  List items;
  ItemAdapter adapter;
  HorizontalScrollView breadcrumbScroll;
  LinearLayout breadcrumbLayout;
  /**
   * Maps a level's URL to its first visible row index; ScrollRestoreRunnable reads it after each
   * load.
   */
  HashMap scrollPositions;

  public TransferListView(Activity parentActivity) {
    this(parentActivity, (ViewGroup) parentActivity
        .findViewById(android.R.id.content).getRootView());
  }

  private TransferListView(Context context, ViewGroup parentView) {
    super(context, parentView);
    resources = context.getResources();
    items = new ArrayList();
    adapter = new ItemAdapter(this);
    breadcrumbScroll = (HorizontalScrollView) rootView
        .findViewById(ViewIds.nc);
    breadcrumbLayout = (LinearLayout) rootView.findViewById(ViewIds.hQ);
    scrollPositions = new HashMap();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    listView.setFastScrollEnabled(true);
  }

  /**
   * A true call opens a new dialog, and a false call dismisses the last one opened. The action bar
   * progress indicator follows in both cases when the context is a Sherlock activity.
   */
  void setLoading(boolean isLoading) {
    if (isLoading) {
      progressDialog = new DialogBuilder(context).setCheckable(false)
          .setAutoCancel(false).setTitle(StringIds.kg)
          .setFooter(StringIds.ds).show();
    } else if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (context instanceof SherlockActivity) {
      ((SherlockActivity) context).setSupportProgressBarVisibility(isLoading);
    } else if (context instanceof SherlockFragmentActivity) {
      ((SherlockFragmentActivity) context)
          .setSupportProgressBarVisibility(isLoading);
    }
  }

  public static List parseItems(String url) {
    // Null or "" builds the developer list locally, with no network fetch.
    if (url == null || url.equals("")) {
      List devItems = new ArrayList();
      String[] arr = developers;
      int i = 0;
      for (int len = developers.length; i < len; ++i) {
        String dev = arr[i];
        Item devItem = new Item();
        devItem.isFile = false;
        devItem.name = dev;
        devItem.url = "http://androtransfer.com//json.php?dev=" + dev;
        devItems.add(devItem);
      }
      return devItems;
    }
    List device = new ArrayList();
    try {
      String sURL = url;
      String s = NetworkUtil.fetchText(sURL);
      JSONArray entries = new JSONArray(s);
      for (int i = 0; i < entries.length(); ++i) {
        JSONObject entry = entries.getJSONObject(i);
        Item item = new Item();
        // Entries that have a device key become folders. Every other entry is read as a file, and
        // a missing file key throws JSONException.
        if (entry.has("device")) {
          item.isFile = false;
          item.name = entry.getString("device");
          item.url = entry.getString("url");
        } else {
          item.isFile = true;
          item.name = entry.getString("filename");
          item.url = entry.getString("url");
          item.md5 = entry.getString("md5");
          item.released = entry.getString("released");
          item.fileSize = entry.getString("filesize");
          item.downloadCount = entry.getString("dl_count");
        }
        device.add(item);
      }
    } catch (JSONException je) {
      Log.e("AndroTransferExplorer", "Failed parsing " + url);
    }
    return device;
  }

  public final void loadUrl(String url) {
    setLoading(true);
    (new LoadListThread(this, url)).start();
  }

  public final boolean goUp() {
    // Example: from "...?dev=A&device=B" this loads "...?dev=A", and from there it loads "", the
    // developer list. At the root it returns false, so the activity finishes.
    if (currentUrl != null && !currentUrl.equals("")) {
      loadUrl(baseUrl);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position,
      long id) {
    Item item = adapter.getEntry(position);
    // The first visible row is saved under the level being left, so returning to it restores the
    // position. Files instead open a download prompt backed by DownloadClickListener.
    if (!item.isFile) {
      scrollPositions.put(currentUrl,
          Integer.valueOf(listView.getFirstVisiblePosition()));
      loadUrl(item.url);
    } else {
      (new DialogBuilder(context)).setIconResource(Drawables.bO)
      .setTitle(StringIds.p)
      .setSubtitle("Do you want to download " + item.name)
      .setNeutralButton(StringIds.sE, new DismissClickListener(this))
      .setPositiveButton(StringIds.gH, new DownloadClickListener(this, item))
      .show();
    }
  }
}
