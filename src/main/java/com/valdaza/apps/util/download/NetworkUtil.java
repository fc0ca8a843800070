package com.valdaza.apps.util.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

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

public class NetworkUtil {

	private static final String TAG = NetworkUtil.class.getName();
	
	/**
	 * Checks to see if the user is connected to any network.
	 * 
	 * @return Returns true if connected, false otherwise.
	 */
	public static boolean isConnectedToNetwork(Context context) {
		boolean connected = false;
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is scanned; one CONNECTED entry is enough.
		for(NetworkInfo info : conn.getAllNetworkInfo())
			if(info.getState() == NetworkInfo.State.CONNECTED)
				connected = true;
		return connected;
	}
	
	/**
	 * Checks to see if connected to wifi
	 * 
	 * @return Returns true if we're connected to wifi network. Otherwise false.
	 */
	public static boolean isConnectedToWifi(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo.isConnected();
	}
	
	/**
	 * Only the byte length is compared with Content-Length. When the header is absent the length
	 * is -1, so the result is false.
	 */
	public static boolean isFileSameAsUrl(String url, String filePath) {
		File file = new File(filePath);
		if (!file.exists())
			return false;
		try {
			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			if (c.getResponseCode() == HttpURLConnection.HTTP_OK)
				if (file.length() == c.getContentLength())
					return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Downloads from web url and returns as string.
	 * 
	 * @param url
	 * 		URL to download from
	 * 
	 * @return Text content of url
	 */
	public static String readFromUrl(String url) {
		// Only the scheme is rewritten, because replaceFirst changes the first "http", which is
		// the scheme prefix.
		if (url.startsWith("http://www.appsite.example")
				|| url.startsWith("http://appsite.example"))
			url = url.replaceFirst("http", "https");
		StringBuilder string = new StringBuilder();
		try (InputStream in = new URL(url).openStream()) {
			BufferedReader lnReader = new BufferedReader(
					new InputStreamReader(in, Charset.forName("UTF-8")));
			int i = -1;
			// On an IOException partway through, the text read so far is returned; on an early
			// failure the result is empty.
			while ((i = lnReader.read()) != -1) {
				char c = (char) i;
				string.append(c);
			}
		} catch (MalformedURLException e1) {
			Log.d(TAG, "Failed reading url " + url, e1);
		} catch (IOException e2) {
			Log.d(TAG, "Failed reading url " + url, e2);
		}
		return string.toString();
	}
	
	public static boolean existsOnServer(String url) {
		try {
			// This is a static setting, so it applies to every HttpURLConnection opened later in
			// the process. A 3xx response therefore counts as missing.
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("HEAD");
			return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Downloads from url address and saves to specified location or checks
	 * whether file is up to date.
	 * 
	 * @param address
	 *            The URL of the file
	 * @param saveTo
	 *            The file path to save to
	 * @return Returns true if we downloaded the file to the specified location or if the file is already located/up to date at the
	 *         specified save file.
	 */
	public static boolean downloadFromUrl(String address, String saveTo) {
		try {
			URL url = new URL(address);
			File file = new File(saveTo);
			URLConnection ucon = url.openConnection();
			HttpURLConnection con = (HttpURLConnection) ucon;
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Content length is -1 when unknown; an existing file never matches that, so the
				// file is always fetched again.
				int fileLength = con.getContentLength();
				int tempLength = 0;
				if (file.exists())
					tempLength = (int) file.length();
				if (tempLength != fileLength) {
					Log.i(TAG, "New file!");
					// The old file is deleted before fetching, so a failed transfer leaves no file
					// and returns false.
					if (file.exists())
						file.delete();
					InputStream is = ucon.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					// The whole body is held in memory before anything is written to disk.
					ByteArrayOutputStream baf = new ByteArrayOutputStream();
					int read = 0;
					int bufferSize = 50;
					byte[] buffer = new byte[bufferSize];
					try {
						while ((read = bis.read(buffer, 0, bufferSize)) != -1)
							baf.write(buffer, 0, read);
					} finally {
						bis.close();
					}
					byte[] body = baf.toByteArray();
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(body);
					} finally {
						fos.close();
					}
					Log.i(TAG, "Downloading complete!");
					return true;
				} else {
					Log.i(TAG, "Same file, no need to update");
					return true;
				}
			} else {
				// A non-200 response still succeeds when an earlier copy exists.
				if (file.exists())
					return true;
				else
					return false;
			}
		} catch (IOException e) {
			Log.e(TAG, "Error Downloading " + address);
			return false;
		}
	}
}
