/* Stand-in for the Box Android Library v1 BoxFile (see com.box.androidlib.Box). */
package com.box.androidlib.DAO;

import com.box.androidlib.Box;

import java.io.File;

public class BoxFile {
    protected final File file;

    public BoxFile(File file) {
        this.file = file;
    }

    public long getId() {
        return Box.idOf(file);
    }

    public String getFileName() {
        return file.getName();
    }

    public long getSize() {
        return file.length();
    }

    /** Last change, in seconds since the epoch. */
    public long getDAOUpdated() {
        return file.lastModified() / 1000;
    }
}
