/* Stand-in for the Box Android Library v1 BoxFolder (see com.box.androidlib.Box). */
package com.box.androidlib.DAO;

import com.box.androidlib.Box;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxFolder {
    private final File dir;

    public BoxFolder(File dir) {
        this.dir = dir;
    }

    public long getId() {
        return Box.idOf(dir);
    }

    public String getFolderName() {
        return dir.getName();
    }

    public List<BoxFile> getFilesInFolder() {
        List<BoxFile> files = new ArrayList<BoxFile>();
        File[] list = dir.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[i].isFile()) files.add(new BoxFile(list[i]));
        }
        return files;
    }
}
