/*
 * Static helpers for a connectivity check, a whole-file HTTP download, a length-only freshness
 * check and reading a URL as UTF-8 text. The download first compares the server's content length
 * with the local file's length and fetches only when they differ. The body is held in memory,
 * written to a ".tmp" sibling and then renamed over the destination. No state is shared between
 * the methods beyond the log tag.
 */
package com.valdaza.download.util;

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

    private static final String TAG = "NetworkUtil";

    /**
     * Reports true if any network in the list is CONNECTED, and false when the list is empty or
     * nothing is connected.
     */
    public static boolean isConnectedToNetwork(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getState() == NetworkInfo.State.CONNECTED)
                result = true;
        }
        return result;
    }

    /**
     * Returns true when dest was just rewritten, when its length already equals the server's
     * content length, or when the server answered non-200 but dest exists. An IOException gives
     * false. Example: the server reports 2048 bytes and dest holds 2048 bytes, so no body is read
     * and the result is true.
     */
    public static boolean downloadFromUrl(String download, String dest) {
        try {            
            URL url = new URL(download);
            File file = new File(dest);

            URLConnection ucon = url.openConnection();
            boolean success = false;
            int response = ((HttpURLConnection) ucon).getResponseCode();
            int lengthOfFile = 0;
            if (response == HttpURLConnection.HTTP_OK) {
                lengthOfFile = ((HttpURLConnection) ucon).getContentLength();
                
                int fileLen = 0;
                if (file.exists()) {
                    fileLen = (int) file.length();
                }

                // getContentLength is -1 when the length is unknown, which never equals a file
                // length of 0 or more, so such responses are always fetched.
                if (fileLen != lengthOfFile) {
                    Log.i(TAG, "New file!");
                    
                    InputStream is = ucon.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);

                    // The whole body is read into memory before any disk write, so a failed read
                    // leaves dest unchanged.
                    ByteArrayOutputStream baf = new ByteArrayOutputStream();
                    byte[] buffer = new byte[50];
                    int current = 0;
                    try {
                        while ((current = bis.read(buffer, 0, buffer.length)) != -1) {
                            baf.write(buffer, 0, current);
                        }
                    } finally {
                        bis.close();
                        ((HttpURLConnection) ucon).disconnect();
                    }
                    // Writing to the temporary file first keeps the old dest in place until the
                    // new bytes are fully on disk.
                    File tmp = new File(dest + ".tmp");
                    FileOutputStream fos = new FileOutputStream(tmp);
                    try {
                        fos.write(baf.toByteArray());
                    } finally {
                        fos.close();
                    }
                    if (file.exists()) file.delete();
                    if (!tmp.renameTo(file)) throw new IOException("Rename failed for " + dest);
                    Log.i(TAG, "Downloading complete!");
                    success = true;
                } else {
                    Log.i(TAG, "Same file, no need to update");
                    success = true;
                }
            } else {
                if (file.exists())
                    success = true;
            }
            return success;
        } catch (IOException e) {
            Log.e(TAG, "Error Downloading " + download);
        }
        return false;
    }
    
    /**
     * Only lengths are compared, not contents, so a changed file of the same size still matches.
     */
    public static boolean isFileSameAsUrl(String download, String dest) {
        File f = new File(dest);
        if (!f.exists()) return false;
        
        try {
            URL url = new URL(download);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            return (connection.getResponseCode() == 200 && f.length() == connection.getContentLength());
        } catch (Exception e) {}
        return false;
    }

    /**
     * Decodes one char at a time as UTF-8. On failure, the text read so far is returned, which may
     * be empty.
     */
    public static String readFromUrl(String url) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream in = new URL(url).openStream();
            try {
                BufferedReader buf = new BufferedReader(new InputStreamReader(in, Charset
                        .forName("UTF-8")));
                int read;
                while ((read = buf.read()) != -1) {
                    sb.append((char) read);
                }
            } finally {
                in.close();
            }

        } catch (MalformedURLException e) {
            Log.d(TAG, "Failed reading url " + url, e);
        } catch (IOException e) {
            Log.d(TAG, "Failed reading url " + url, e);
        }
        return sb.toString();
    }
}
