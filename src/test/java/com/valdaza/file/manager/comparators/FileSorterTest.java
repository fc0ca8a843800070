package com.valdaza.file.manager.comparators;

import com.valdaza.file.manager.filelist.FileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileSorterTest {

    private static FileInfo file(String name, boolean dir, long size, long modified) {
        FileInfo f = new FileInfo();
        f.setFilename(name);
        f.setDirectory(dir);
        f.setFileSize(size);
        f.setLastModified(modified);
        f.setExtension(name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        return f;
    }

    private static String sorted(FileSorter.SortTypes type, boolean foldersFirst) {
        List<FileInfo> list = new ArrayList<>();
        list.add(file("b.txt", false, 30, 3));
        list.add(file("Zdir", true, 4096, 1));
        list.add(file("a.zip", false, 10, 5));
        list.add(file("adir", true, 4096, 4));
        new FileSorter(type, foldersFirst).sort(list);
        StringBuilder names = new StringBuilder();
        for (FileInfo f : list) names.append(f.getFilename()).append(' ');
        return names.toString().trim();
    }

    /** Names ignore case; folders lead when asked, and stay ahead (in name order) for size, type and date. */
    @Test
    public void sortsByEachKeyKeepingFoldersFirst() {
        assertEquals("a.zip adir b.txt Zdir", sorted(FileSorter.SortTypes.NAME_ASC, false));
        assertEquals("Zdir adir b.txt a.zip", sorted(FileSorter.SortTypes.NAME_DESC, true));
        assertEquals("adir Zdir b.txt a.zip", sorted(FileSorter.SortTypes.SIZE_DESC, true));
        assertEquals("adir Zdir b.txt a.zip", sorted(FileSorter.SortTypes.TYPE_ASC, true));
        assertEquals("adir Zdir a.zip b.txt", sorted(FileSorter.SortTypes.DATE_DESC, true));
        assertEquals("Zdir b.txt adir a.zip", sorted(FileSorter.SortTypes.DATE_ASC, false));
    }
}
