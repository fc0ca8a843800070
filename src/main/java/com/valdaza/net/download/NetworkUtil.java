/*
 * Small network helpers that read a URL as UTF-8 text, check whether any network is connected, and
 * refresh a local copy of a remote file when its size changes. The two download methods log I/O
 * failures instead of throwing them.
 */
package com.valdaza.net.download;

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

    /**
     * Returns an empty string when the URL is malformed or unreachable. A failure partway through
     * the read returns the characters read so far.
     */
    public static String fetchText(String url) {
        StringBuilder content = new StringBuilder();
        try {
            InputStream stream = new URL(url).openStream();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
                int c;
                while ((c = reader.read()) != -1) {
                    content.append((char) c);
                }
            } finally {
                stream.close();
            }
        } catch (MalformedURLException e) {
            Log.d("NetworkUtil", "Failed reading url " + url, e);
        } catch (IOException e) {
            Log.d("NetworkUtil", "Failed reading url " + url, e);
        }
        return content.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any network in the CONNECTED state makes the result true. The loop keeps scanning, but
        // the flag is never reset.
        NetworkInfo[] allNetworkInfo = conMgr.getAllNetworkInfo();
        boolean connected = false;
        for (NetworkInfo info : allNetworkInfo) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * Whether to download is decided by size alone: the server's Content-Length is compared with
     * the local file length, and a missing file counts as 0. A 2048-byte response over a 2048-byte
     * file is skipped even if the contents differ, while over a 1000-byte file it is fetched
     * again. An unknown length of -1 never matches, so such a response always downloads.
     */
    public static boolean downloadIfChanged(String url, String filePath) {
        boolean success = true;

        try {
            URL downloadURL = new URL(url);
            File newFile = new File(filePath);
            URLConnection ucon = downloadURL.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) ucon;

            if (httpConnection.getResponseCode() == 200) {
                final int fileSize = httpConnection.getContentLength();
                final int existingFileSize = newFile.exists() ? (int) newFile.length() : 0;
                if (fileSize != existingFileSize) {
                    Log.i("NetworkUtil", "New file!");
                    if (newFile.exists()) {
                        newFile.delete();
                    }

                    // The whole body is buffered in memory and written only after the read
                    // finishes. The old file has already been deleted by the time the download
                    // runs.
                    InputStream is = ucon.getInputStream();
                    BufferedInputStream inStream = new BufferedInputStream(is);

                    ByteArrayOutputStream byteArrayBuffer = new ByteArrayOutputStream();
                    int current;
                    byte[] buffer = new byte[50];
                    while ((current = inStream.read(buffer, 0, buffer.length)) != -1) {
                        byteArrayBuffer.write(buffer, 0, current);
                    }
                    inStream.close();
                    httpConnection.disconnect();

                    FileOutputStream fos = new FileOutputStream(newFile);
                    fos.write(byteArrayBuffer.toByteArray());
                    fos.close();
                    Log.i("NetworkUtil", "Downloading complete!");
                } else {
                    Log.i("NetworkUtil", "Same file, no need to update");
                }
            } else {
                // On a non-200 status, success means only that an earlier copy is still on disk.
                success = newFile.exists();
            }
        } catch (IOException e) {
            Log.e("NetworkUtil", "Error Downloading " + url);
            // Any I/O failure returns false, including one that happens after the old file was
            // deleted.
            success = false;
        }
        return success;
    }
}
