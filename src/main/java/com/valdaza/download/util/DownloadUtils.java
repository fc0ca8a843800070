package com.valdaza.download.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small download helpers: the network state, a page as text, and text saved to a file.
 */
public class DownloadUtils {

    public static boolean isOnline(Context context) {
        return NetworkUtil.isConnectedToNetwork(context);
    }

    /** The page's text, or an empty string when it cannot be read. */
    public static String downloadString(String url) {
        return NetworkUtil.readFromUrl(url);
    }

    /** Writes text to path (UTF-8), replacing the file; false when it cannot be written. */
    public static boolean saveToFile(String text, String path) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e("DownloadUtils", "Failed writing " + file, e);
            return false;
        }
    }
}
