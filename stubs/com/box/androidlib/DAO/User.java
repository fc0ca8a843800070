/* Stand-in for the Box Android Library v1 User (see com.box.androidlib.Box). */
package com.box.androidlib.DAO;

import java.io.File;

public class User {
    private final File root;

    public User(File root) {
        this.root = root;
    }

    public String getLogin() {
        return "standin@box.example";
    }

    public String getEmail() {
        return getLogin();
    }

    public long getSpaceAmount() {
        return 10L * 1024 * 1024 * 1024;
    }

    public long getSpaceUsed() {
        return used(root);
    }

    private static long used(File f) {
        long sum = f.isFile() ? f.length() : 0;
        File[] list = f.listFiles();
        for (int i = 0; list != null && i < list.length; i++) sum += used(list[i]);
        return sum;
    }
}
