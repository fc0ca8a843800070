/*
 * Stages display and browsing preferences for a FileList and applies them in one step. The
 * constructor seeds most staged values from the list's current fields, and each setter overrides
 * one staged value. build then writes every staged value into the list. After that it replaces the
 * list's lister and sorter with new ones made from those values and re-applies the navigation bar
 * and view mode. Nothing reaches the list until build runs, so the list keeps its previous state
 * while setters are being called.
 */
package com.valdaza.file.manager.filelist;

import com.valdaza.file.manager.comparators.FileSorter;
import com.valdaza.file.manager.toolbar.FileListToolbar;

public class FileListPrefBuilder {

  /**
   * Held by reference, so build changes the same FileList instance that was passed to the
   * constructor rather than a copy.
   */
  private FileList mFileList;

  private String mHomeDirectory;
  /**
   * The date and time patterns are kept apart here so that each can be set on its own; build joins
   * them with one space into the single pattern the list stores.
   */
  private String mDateFormat;
  private String mTimeFormat;
  private String mLastDir;
  /**
   * Not seeded from the list, so it stays null until setOnBackPressedBehavior is called, and build
   * assigns whatever value it holds.
   */
  private String mOnBackPressedBehavior;
  private FileSorter.SortTypes mSortType;
  private FileList.FileView mFileView;
  private FileListToolbar.ToolbarView mToolbarView;
  /**
   * Neither toolbar item array is seeded from the list, so both stay null unless set. The setters
   * store the array references they are given, so later changes to those arrays are visible
   * through the list after build.
   */
  private FileListToolbar.ToolbarItem[] mMainToolbarItems;
  private FileListToolbar.ToolbarItem[] mActionToolbarItems;
  private boolean mListFoldersFirst;
  private boolean mShowHiddenFiles;
  private boolean mShowImageThumbnails;
  private boolean mEnableFastScroll;

  private boolean mShowNavigationBar;
  /**
   * Not seeded from the list, so it starts false unless setNavigationBarBrowsing is called before
   * build.
   */
  private boolean mNavigationBarBrowsing;
  private boolean mShowStorageBar;

  private boolean mExploreDirectories;
  private boolean mExploreFiles;
  private boolean mExploreTarFiles;
  private boolean mExploreZipFiles;
  private boolean mExploreRarFiles;
  private boolean mExploreDatabaseFiles;
  private boolean mAddParentFolder;

  public FileListPrefBuilder(FileList fileList) {
    mFileList = fileList;
    mHomeDirectory = mFileList.mHomeDirectory;
    // These are fixed defaults and are not read from the list. With both defaults kept, build
    // produces the pattern "MMM dd, yyyy KK:mm:ss a".
    mDateFormat = "MMM dd, yyyy";
    mTimeFormat = "KK:mm:ss a";
    mLastDir = mFileList.mLastDir;
    mSortType = mFileList.mSortType;
    mFileView = mFileList.mFileView;
    mToolbarView = mFileList.mToolbarView;
    mListFoldersFirst = mFileList.mListFoldersFirst;
    mShowHiddenFiles = mFileList.mShowHiddenFiles;
    mShowImageThumbnails = mFileList.mShowImageThumbnails;
    mEnableFastScroll = mFileList.mEnableFastScroll;
    mShowNavigationBar = mFileList.mShowNavigationBar;
    mShowStorageBar = mFileList.mShowStorageBar;
    mExploreDirectories = mFileList.mExploreDirectories;
    mExploreFiles = mFileList.mExploreFiles;
    mExploreTarFiles = mFileList.mExploreTarFiles;
    mExploreZipFiles = mFileList.mExploreZipFiles;
    mExploreRarFiles = mFileList.mExploreRarFiles;
    mExploreDatabaseFiles = mFileList.mExploreDatabaseFiles;
    mAddParentFolder = mFileList.mAddParentFolder;
  }

  public void setHomeDirectory(String dir) {
    mHomeDirectory = dir;
  }

  public void setDateFormat(String dateFormat) {
    mDateFormat = dateFormat;
  }

  public void setTimeFormat(String timeFormat) {
    mTimeFormat = timeFormat;
  }

  public void setLastDir(String dir) {
    mLastDir = dir;
  }

  public void setOnBackPressedBehavior(String onBackPressedBehavior) {
    mOnBackPressedBehavior = onBackPressedBehavior;
  }

  public void setSortType(FileSorter.SortTypes sortType) {
    mSortType = sortType;
  }

  public void setFileView(FileList.FileView view) {
    mFileView = view;
  }

  public void setToolbarView(FileListToolbar.ToolbarView view) {
    mToolbarView = view;
  }

  public void setMainToolbarItems(FileListToolbar.ToolbarItem[] items) {
    mMainToolbarItems = items;
  }

  public void setActionToolbarItems(FileListToolbar.ToolbarItem[] items) {
    mActionToolbarItems = items;
  }

  public void setListFoldersFirst(boolean listFoldersFirst) {
    mListFoldersFirst = listFoldersFirst;
  }

  public void setShowHiddenFiles(boolean showHiddenFiles) {
    mShowHiddenFiles = showHiddenFiles;
  }

  public void setShowImageThumbnails(boolean showImageThumbnails) {
    mShowImageThumbnails = showImageThumbnails;
  }

  public void setEnableFastScroll(boolean enableFastScroll) {
    mEnableFastScroll = enableFastScroll;
  }

  public void setShowNavigationBar(boolean show) {
    mShowNavigationBar = show;
  }

  public void setNavigationBarBrowsing(boolean navigationBarBrowsing) {
    mNavigationBarBrowsing = navigationBarBrowsing;
  }

  public void setShowStorageBar(boolean show) {
    mShowStorageBar = show;
  }

  public void setExploreDirectories(boolean exploreDirectories) {
    mExploreDirectories = exploreDirectories;
  }

  public void setExploreFiles(boolean exploreFiles) {
    mExploreFiles = exploreFiles;
  }

  public void setExploreZipFiles(boolean exploreZipFiles) {
    mExploreZipFiles = exploreZipFiles;
  }

  public void setExploreRarFiles(boolean exploreRarFiles) {
    mExploreRarFiles = exploreRarFiles;
  }

  public void setExploreTarFiles(boolean exploreTarFiles) {
    mExploreTarFiles = exploreTarFiles;
  }

  public void setExploreDatabaseFiles(boolean exploreDatabaseFiles) {
    mExploreDatabaseFiles = exploreDatabaseFiles;
  }

  public void setAddParentFolder(boolean addParentFolder) {
    mAddParentFolder = addParentFolder;
  }

  public void build() {
    mFileList.mHomeDirectory = mHomeDirectory;
    // For example, setting the date format to "dd/MM/yyyy" and keeping the default time format
    // gives "dd/MM/yyyy KK:mm:ss a".
    mFileList.mDateFormat = mDateFormat + " " + mTimeFormat;
    mFileList.mLastDir = mLastDir;
    mFileList.mOnBackPressedBehavior = mOnBackPressedBehavior;
    mFileList.mSortType = mSortType;
    mFileList.mFileView = mFileView;
    mFileList.mToolbarView = mToolbarView;
    mFileList.mListFoldersFirst = mListFoldersFirst;
    mFileList.mShowHiddenFiles = mShowHiddenFiles;
    mFileList.mShowImageThumbnails = mShowImageThumbnails;
    mFileList.mEnableFastScroll = mEnableFastScroll;
    mFileList.mShowNavigationBar = mShowNavigationBar;
    mFileList.mNavigationBarBrowsing = mNavigationBarBrowsing;
    mFileList.mShowStorageBar = mShowStorageBar;
    mFileList.mExploreDirectories = mExploreDirectories;
    mFileList.mExploreFiles = mExploreFiles;
    mFileList.mExploreDatabaseFiles = mExploreDatabaseFiles;
    mFileList.mExploreRarFiles = mExploreRarFiles;
    mFileList.mExploreTarFiles = mExploreTarFiles;
    mFileList.mExploreZipFiles = mExploreZipFiles;
    mFileList.mAddParentFolder = mAddParentFolder;
    mFileList.mMainToolbarItems = mMainToolbarItems;
    mFileList.mActionToolbarItems = mActionToolbarItems;

    // These steps must come after all the field assignments, because they read the list's fields.
    // The lister gets the combined date pattern, and the sorter gets the sort type and the
    // folders-first flag. Running them earlier would build both from the old values.
    mFileList.mFileLister = new FileLister(mFileList.mContext, mFileList.mDateFormat);
    mFileList.mSorter = new FileSorter(mFileList.mSortType, mFileList.mListFoldersFirst);
    // The parent-folder flag is applied to the newly created lister. The instance created on the
    // line above replaces the old one, which is why the flag is set again here.
    mFileList.mFileLister.setAddParent(mFileList.mAddParentFolder);
    // These calls go through the list's own setters with the values just stored, so any view or
    // navigation-bar refresh those methods perform happens as the last step of build.
    mFileList.setNavigationBar(mFileList.mShowNavigationBar);
    mFileList.setFileView(mFileList.mFileView);
  }

}
