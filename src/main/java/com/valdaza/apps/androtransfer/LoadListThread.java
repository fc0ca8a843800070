/*
 * Fetches and parses one listing off the main thread, then posts the result to the main thread to
 * replace TransferListView.items and refresh. For a non-empty URL it records the level above as
 * baseUrl and puts a parent entry pointing there at the top.
 */
package com.valdaza.apps.androtransfer;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class LoadListThread extends Thread {
  final TransferListView owner;
  private final String url;

  LoadListThread(TransferListView transferListView,
      String url) {
    this.owner = transferListView;
    this.url = url;
  }

  @Override
  public final void run() {
    Looper.prepare();
    final List newItems = new ArrayList();
    Log.i("AndroTransferExplorer", "androtransfer url: " + url);
    if (this.url != null && !this.url.equals("")) {
      // Example: "...?dev=A&device=B" gives baseUrl "...?dev=A", and "...?dev=A" gives "", which
      // is the root developer list. A null or "" URL leaves baseUrl unchanged and adds no parent
      // entry.
      owner.baseUrl = "";
      if (url.contains("&device=")) {
        owner.baseUrl = this.url.substring(0,
            this.url.indexOf("&device="));
      }
      {
        Item parentItem = new Item();
        parentItem.isParent = true;
        parentItem.url = this.owner.baseUrl;
        parentItem.isFile = false;
        newItems.add(parentItem);
      }
    }
    owner.currentUrl = url;
    newItems.addAll(TransferListView.parseItems(owner.currentUrl));
    // The adapter's list changes on the main thread, where the list view reads it.
    TransferListView.uiHandler.post(new Runnable() {
      public void run() {
        owner.items.clear();
        owner.items.addAll(newItems);
        owner.refreshRunnable.run();
      }
    });
  }
}
