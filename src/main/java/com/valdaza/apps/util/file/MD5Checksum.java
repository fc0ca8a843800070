package com.valdaza.apps.util.file;

import com.valdaza.download.util.Md5Util;

/** The MD5 sum of a file, as lowercase hex; null when the file can't be read. */
public final class MD5Checksum {

    private MD5Checksum() {
    }

    public static String getMD5Checksum(String path) {
        try {
            return Md5Util.computeMd5(path);
        } catch (Exception e) {
            return null;
        }
    }
}
