/*
 * Static checks and a download used by AdManager. canLoadAd gates Google ads on a hosts-file test
 * and then a connectivity test, and downloadBitmap fetches a remote banner image.
 */
package com.valdaza.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AdHelper {

	/**
	 * Returns null on an IOException or when the data cannot be decoded as an image, and
	 * AdManager.loadBannerAd then drops the banner. It blocks on network I/O, so it must run off
	 * the main thread.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bm = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (IOException e) {
			Log.e("AdHelper", "Error getting bitmap", e);
		}
		return bm;
	}

	public static boolean canLoadAd(Context context) {
		boolean adOkay = false;

		// The hosts test runs first, so a device that is both blocked and offline logs only the
		// blocking reason.
		if (isAdsBlockedByHosts()) {
			Log.i("AdHelper", "Ads are blocked via hosts file.");
		} else if (!isNetworkConnected(context)) {
			Log.i("AdHelper",
					"No connection detected. Can't load ad.");
		} else
			adOkay = true;

		return adOkay;
	}

	public static boolean isAdsBlockedByHosts() {
		File hosts = new File("/system/etc/hosts");
		// Counts as blocked only when the hosts file exists, can be read and is over 500000 bytes;
		// an absent or unreadable file counts as not blocked.
		return hosts.exists() && hosts.canRead() && hosts.length() > 500000;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfoList = connMgr.getAllNetworkInfo();

		boolean connected = false;
		// One network in CONNECTED state is enough. The loop does not stop early, but the result
		// is the same.
		for (NetworkInfo info : networkInfoList) {
			if (info.getState() == NetworkInfo.State.CONNECTED)
				connected = true;
		}

		return connected;
	}
}
