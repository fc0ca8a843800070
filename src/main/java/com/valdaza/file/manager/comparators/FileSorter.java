/*
 * Orders a list of FileInfo in place by one of eight name, size, date or type orders chosen at
 * construction. Every order other than by name first sorts ascending by name and then by the
 * chosen key. Collections.sort is stable, so entries with equal keys keep their name order. For
 * the date orders with the folders-first flag set, relistFoldersFirst then moves directories ahead
 * of files without disturbing the order within each group.
 */
package com.valdaza.file.manager.comparators;

import com.valdaza.file.manager.filelist.FileInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FileSorter {
	
	public static enum SortTypes {
		NAME_ASC,
		NAME_DESC,
		SIZE_ASC,
		SIZE_DESC,
		DATE_ASC,
		DATE_DESC,
		TYPE_ASC,
		TYPE_DESC,
	}
	
	public static final String ASC = "asc", DESC = "desc";
	
	/**
	 * Read on each call to sort; a null value makes the switch throw NullPointerException.
	 */
	private SortTypes mSortType;
	/**
	 * False when the one-argument constructor is used; passed to the name comparator and checked
	 * for the date orders.
	 */
	private boolean mListFoldersFirst;
	
	public FileSorter(SortTypes sortType) {
		mSortType = sortType;
	}
	
	public FileSorter(SortTypes sortType, boolean listFoldersFirst) {
		mSortType = sortType;
		mListFoldersFirst = listFoldersFirst;
	}
	
    public void sort(List<FileInfo> array) {
        switch (mSortType) {
            case NAME_ASC:
                Collections.sort(array, new FileNameComparator(ASC, mListFoldersFirst));
                break;
            case NAME_DESC:
                Collections.sort(array, new FileNameComparator(DESC, mListFoldersFirst));
                break;
            case SIZE_ASC:
                Collections.sort(array, new FileNameComparator(ASC, mListFoldersFirst));
                // Second pass over the name-sorted list: two files of the same size, say b.txt and
                // a.txt at 10 bytes each, end as a.txt then b.txt.
                Collections.sort(array, new FileSizeComparator(ASC));
                break;
            case SIZE_DESC:
                Collections.sort(array, new FileNameComparator(ASC, mListFoldersFirst));
                Collections.sort(array, new FileSizeComparator(DESC));
                break;
            case DATE_ASC:
                Collections.sort(array, new FileNameComparator(ASC, mListFoldersFirst));
                Collections.sort(array, new FileDateComparator(ASC));
                if (mListFoldersFirst)
                	relistFoldersFirst(array);
                break;
            case DATE_DESC:
                Collections.sort(array, new FileNameComparator(ASC, mListFoldersFirst));
                Collections.sort(array, new FileDateComparator(DESC));
                if (mListFoldersFirst)
                	relistFoldersFirst(array);
                break;
            case TYPE_ASC:
                Collections.sort(array, new FileNameComparator(ASC, mListFoldersFirst));
                Collections.sort(array, new FileTypeComparator(ASC));
                break;
            case TYPE_DESC:
                Collections.sort(array, new FileNameComparator(ASC, mListFoldersFirst));
                Collections.sort(array, new FileTypeComparator(DESC));
                break;
        }
    }
    
    /**
     * Copies the list first because the list is cleared and rebuilt. Two passes over the copy add
     * the directories, then the entries whose isFile is true, each group keeping its prior
     * relative order. Since isFile is the negation of isDirectory, every entry is added exactly
     * once.
     */
    public static void relistFoldersFirst(List<FileInfo> array) {
    	LinkedList<FileInfo> tmpArray = new LinkedList<FileInfo>();
    	tmpArray.addAll(array);
    	
    	array.clear();
    	
    	for (FileInfo f : tmpArray)
    		if (f.isDirectory())
    			array.add(f);
    	
    	for (FileInfo f : tmpArray)
    		if (f.isFile())
    			array.add(f);
    }
}
