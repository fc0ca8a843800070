/*
 * Static helpers for plain HTTP work: reading a URL's body as text, checking whether any network
 * is connected, and fetching a file only when its size differs from the local copy. I/O failures
 * are logged and turned into partial text or false rather than thrown. downloadIfChanged compares
 * Content-Length with the local file's length, so a changed file of the same size is not fetched
 * again.
 */
package com.valdaza.apps.util.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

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
import java.nio.charset.Charset;

import org.apache.http.util.ByteArrayBuffer;

public class HttpUtils {
    private static final String logTag = HttpUtils.class.getName();

    /**
     * Get the text from URL
     *
     * @param url URL to receive data from
     * @return The text from the URL
     */
    public static String fetchUrlText(String url) {
        // Characters are decoded as UTF-8 one at a time; on a URL or read error whatever text was
        // gathered so far is returned, possibly an empty string.
        StringBuilder sb = new StringBuilder();
        try {
            URL theUrl = new URL(url);
            InputStream in = theUrl.openStream();
            try {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, Charset
                    .forName("UTF-8")));
            int c;
            while ((c = r.read()) != -1) {
                sb.append((char) c);
            }
            } finally {
                // Closing in finally releases the stream even when decoding fails midway.
                in.close();
            }

        } catch (MalformedURLException e) {
            Log.d(logTag, "Failed reading url " + url, e);
        } catch (IOException e) {
            Log.d(logTag, "Failed reading url " + url, e);
        }
        return sb.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        boolean result = false;
        // Any single connected network makes the result true; every entry is still visited.
        for (NetworkInfo networkInfo : info) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                result = true;
            }
        }
        return result;
    }

    public static boolean downloadIfChanged(String URL, String fileName) {
        boolean result = false;
        try {
            URL url = new URL(URL);
            File file = new File(fileName);

            /*
             * Open a connection to that URL.
             */
            HttpURLConnection ucon = (HttpURLConnection) url.openConnection();

            // Set before the response code is read; an IOException there or during the transfer
            // turns it back to false.
            result = true;
            Boolean fireIt = false;
            switch (ucon.getResponseCode()) {
                case 200:
                    int length = ucon.getContentLength();
                    int currentLength = file.exists() ? (int) file.length() : 0;
                    // A missing file counts as length 0, so a 5000-byte response replaces a
                    // 4800-byte file but leaves a 5000-byte one alone; an unknown length of -1
                    // always triggers a download.
                    if (currentLength == length) {
                        // same file, no need to update
                        fireIt = false;
                        Log.i(logTag, "Same file, no need to update");
                    } else {
                        fireIt = true;
                        Log.i(logTag, "New file!");
                    }
                    break;
                default:
                    // Nothing downloaded; succeed only if a local copy exists
                    result = file.exists();

            }
            if (fireIt) {
                // delete the old copy
                if (file.exists()) {
                    // The old copy is gone before the transfer starts, so a failure midway leaves
                    // no file and returns false.
                    file.delete();
                }
                InputStream is = ucon.getInputStream();
                try {
                BufferedInputStream inStream = new BufferedInputStream(is);

				/*
                 * Read bytes to the Buffer until there is nothing more to read(-1).
				 */
                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                int current = 0;
                while ((current = inStream.read()) != -1) {
                    baf.append((byte) current);
                }

                /* Write the bytes read to the file. */
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baf.toByteArray());
                } finally {
                    fos.close();
                }
                Log.i(logTag, "Downloading complete!");
                } finally {
                    // Both run in finally, so the stream is closed and the connection dropped even
                    // when reading or writing fails.
                    is.close();
                    ucon.disconnect();
                }
            }

        } catch (IOException e) {
            Log.e(logTag, "Error Downloading " + URL);
            result = false;
        }
        return result;
    }

}
