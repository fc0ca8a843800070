/*
 * Runs a file browser screen with two swipeable panels, each a file list fragment whose start
 * folder comes from saved preferences. A BROWSE_TO intent can replace the first panel's folder.
 * Static fields hold the live activity, the file lists looked up by panel index, and the file or
 * selection waiting on a pending action, so other classes can reach them. A copy, move, extract or
 * shortcut action is set up through setActionButtons. The positive button then runs it into the
 * folder of whichever panel is showing, and the negative button cancels it. Lifecycle and back
 * events are passed on to the registered lists.
 */
package com.valdaza.file.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdaza.apps.root.Root;
import com.valdaza.file.manager.actions.CopyFile;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.actions.MoveFile;
import com.valdaza.file.manager.actions.Shortcut;
import com.valdaza.file.manager.actions.extract.ExtractRar;
import com.valdaza.file.manager.actions.extract.ExtractTar;
import com.valdaza.file.manager.actions.extract.ExtractZip;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.toolbar.MainToolbar;
import com.valdaza.file.manager.toolbar.ToolbarListener;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.Prefs;
import com.jrummyapps.android.io.IOHelper;
import com.jrummyapps.rootbrowser.R;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class RootBrowser extends AppCompatActivity {

    protected CustomViewPager mPager;
    protected UnderlinePageIndicator mIndicator;
    protected FileListerAdapter mAdapter;
    /**
     * IDs of the horizontal scroll areas (both toolbars and the navigation bar), handed to the
     * pager in onCreate.
     */
    final int[] SCROLLVIEW_IDS = { R.id.hsv_btm_toolbar, R.id.hsv_top_toolbar, R.id.navigation_bar_hsv };


    private static final String TAG = "FileLists";
    private String[] mHomeDirectories;
    
    /**
     * True from setActionButtons until hideActionButtons; it is static, so other classes can check
     * whether an action is pending.
     */
    public static boolean mIsActionButtonsVisible = false;
    private LinearLayout mButtonLayout;
    private Button mPositiveButton;
    private Button mNegativeButton;
    /**
     * The single file a pending Copy, Move, Extract or Create_Shortcut works on; the
     * positive-button handler reads it.
     */
    public static FileInfo sActionFile;
    /**
     * The list that was current when the action was set up. A move can then remove the source
     * entry from it even after the user swipes to the other panel.
     */
    private FileList mFromList;
    
    public static HashMap<Integer, FileList> sFileLists;
    /**
     * Selection used by Copy_Multiple and Move_Multiple; it is not assigned in this class.
     */
    public static List<FileInfo> sSelFiles;
    
    private static RootBrowser sActivity;

    /**
     * Returns the instance most recently set in onCreate, or null if onCreate has not run yet.
     */
    public static RootBrowser getRootBrowser() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        setTheme();
        // Must run before the adapter is built: FileListerAdapter reads mHomeDirectories.length
        // into mCount when it is constructed, and the intent check below overwrites index 0.
        loadPreferences();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_main);
        IOHelper.init(getApplication());

        sActivity = this;
        // A new empty registry on each create, so lists from an earlier instance are dropped.
        sFileLists = new HashMap<Integer, FileList>();
        
        mPager = (CustomViewPager) findViewById(R.id.pager);
        mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        mAdapter = new FileListerAdapter(getSupportFragmentManager());

        mButtonLayout = (LinearLayout) findViewById(R.id.btns);
        mPositiveButton = (Button) findViewById(R.id.positive_button);
        mNegativeButton = (Button) findViewById(R.id.negative_button);

        //-- Get intent actions and extras
        final Intent intent = getIntent();
        String action = (intent == null) ? null : intent.getAction();
        if (action != null && action.equals("com.valdaza.root.browser.action.BROWSE_TO")) {
            // Replaces only the first panel's start folder; the second keeps its preference value.
            mHomeDirectories[0] = intent.getExtras().getString("browse_to_path");
        }
        
        mPager.setScrollViewIds(SCROLLVIEW_IDS);
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);
        mIndicator.setFades(false);

        mPositiveButton.setOnClickListener(mOnButtonClickListener);
        mNegativeButton.setOnClickListener(mOnButtonClickListener);

        initToolbar();
        }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory()");
        // Deletion runs on a background thread, so this returns before the temp folder is gone.
        deleteTempStorage();
        Root.destroy();
        
        // Visits keys 0 up to size-1, which matches the panel indices used by getFileList.
        for (int i = 0; i < sFileLists.size(); i++) {
            FileList fl = sFileLists.get(i);
            if (fl != null) {
                fl.onDestroy();
            }
        }
    }

    
    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart()");
        for (int i = 0; i < sFileLists.size(); i++) {
            FileList fl = sFileLists.get(i);
            if (fl != null) {
                fl.onRestart();
            }
        }
        // Both flags are cleared only after every list's onRestart has run, so each list sees them
        // first.
        RootBrowserPrefs.sReloadPreferences = false;
        RootBrowserPrefs.sReloadFiles = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    
    @Override
    public void onBackPressed() {
        // Back is passed to the current panel's list. super.onBackPressed is never called, so the
        // activity is not finished from here.
        FileList fl = sFileLists.get(mPager.getCurrentItem());
        if (fl != null) {
            fl.onBackPressed();
        }
    }


    class FileListerAdapter extends FragmentPagerAdapter {
        
        /**
         * Taken from the home-directory array when the adapter is built, so it starts at 2.
         */
        private int mCount = mHomeDirectories.length;

        public FileListerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // A position beyond the array gets the root folder "/", for example pos 2 with two
            // entries.
            String path = pos < mHomeDirectories.length ? mHomeDirectories[pos] : "/";
            return FileListFragment.newInstance(path, pos);
        }

        @Override
        public int getCount() {
            return mCount;
        }
        
        /**
         * Only 1 or 2 are accepted; any other value, such as 0 or 3, is ignored. With 2, mCount
         * becomes 2 and the pager jumps to item 1, the last panel.
         */
        public void setCount(int count) {
            if (count > 0 && count <= 2) {
                mCount = count;
                mPager.setCurrentItem(mCount - 1);
                notifyDataSetChanged();
            }
        }

    }

    public void setTheme() {
        setTheme(R.style.ValdaZaAppsTheme_NoActionBar);
        }


    public void loadPreferences() {
        Prefs prefs = new Prefs(this);
        // Always two entries, one per panel; each falls back to its default when the preference is
        // unset.
        mHomeDirectories = new String[2];
        mHomeDirectories[0] = prefs.getString("fb_home_directory_p1", "/");
        mHomeDirectories[1] = prefs.getString("fb_home_directory_p2", Constants.DEFAULT_HOME_DIRECTORY_PANEL2);
    }


    public void initToolbar() {
        ViewGroup v = (ViewGroup) findViewById(android.R.id.content).getRootView();
        MainToolbar mainToolbar = new MainToolbar(this, v);
        mainToolbar.setToolbarItems(Constants.MAIN_TOOLBAR_ITEMS);
        mainToolbar.setOnToolbarItemClickListener(new ToolbarListener());
    }



    /**
     * Deletes all temporary files and folders stored
     * in the temp storage directory, on a background thread.
     */
    public static void deleteTempStorage() {
        new Thread() {

            @Override
            public void run() {
                // Looper.prepare gives this new thread a message queue, which Android requires
                // before a Handler can be created on it.
                Looper.prepare();
                File ts = new File(Constants.TEMP_STORAGE);
                // If the temp folder does not exist, nothing is done.
                if (ts.exists()) {
                    FileUtils.deleteDirectory(ts);
                }
            }
        }.start();
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    public FileList getFileList(int index) {
        return sFileLists.get(index);
    }


    /**
     * btnLabels needs at least two entries: index 0 labels the positive button and index 1 the
     * negative. The action rides in the positive button's tag until it is clicked.
     */
    public void setActionButtons(String[] btnLabels, FileInfo srcFile, FileAction action) {
        mIsActionButtonsVisible = true;
        sActionFile = srcFile;
        mFromList = getFileList(getCurrentItem());

        mPositiveButton.setText(btnLabels[0]);
        mNegativeButton.setText(btnLabels[1]);
        mPositiveButton.setTag(action);

        // The slide-in plays only when the bar is hidden, so repeated calls just update the
        // labels, file and action.
        if (mButtonLayout.getVisibility() != View.VISIBLE) {
            mButtonLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.push_left_in);
            mButtonLayout.startAnimation(anim);
        }
    }


    public void hideActionButtons() {
        mIsActionButtonsVisible = false;
        // The bar is set to GONE only when the slide-out ends, so the animation stays visible; the
        // labels are cleared at once.
        Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.push_left_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                mButtonLayout.setVisibility(View.GONE);
            }
        });
        mButtonLayout.startAnimation(anim);
        mPositiveButton.setText("");
        mNegativeButton.setText("");
    }


    /**
     * @param newFilePath File path to add to the list
     */
    public void addFileToList(String newFilePath) {
        // Broadcasts the new path to every registered list, so both panels update whichever one
        // shows that folder.
        for (int i = 0; i < sFileLists.size(); i++) {
            FileList fl = sFileLists.get(i);
            if (fl != null) {
                fl.addFileToThisList(newFilePath);
            }
        }
    }

    /**
     * Broadcasts the removal to every registered list, in the same key order as addFileToList.
     */
    public void deleteFileFromList(String newFilePath) {
        for (int i = 0; i < sFileLists.size(); i++) {
            FileList fl = sFileLists.get(i);
            if (fl != null) {
                fl.deleteFileFromThisList(newFilePath);
            }
        }
    }


    private View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mPositiveButton) {
                Object btnTag = v.getTag();
                if (btnTag != null && btnTag instanceof FileAction) {
                    FileAction action = (FileAction) btnTag;
                    // The bar is hidden before the action runs, so even a missing target list
                    // below leaves the action cancelled.
                    hideActionButtons();
                    
                    // The target is whichever panel is showing now, not the panel where the action
                    // was started.
                    final FileList fl = getFileList(getCurrentItem());
                    
                    if (fl == null) {
                        return;
                    }

                    //-- Copy a file
                    if (action == FileAction.Copy) {
                        File src = sActionFile.getFile();
                        // The copy keeps the source file's name inside the current panel's folder.
                        File dst = new File(fl.mPath, sActionFile.getFilename());
                        CopyFile copy = new CopyFile(RootBrowser.this, src, dst);
                        copy.setOnCopiedFileListener(new CopyFile.OnCopiedFileListener() {
                            @Override
                            public void OnCopiedFile(boolean copied, File dst) {
                                if (copied) {
                                    fl.addFileToList(dst.getAbsolutePath());
                                }
                            }
                        });
                        copy.copy();
                    }

                    //-- Move a file
                    else if (action == FileAction.Move) {
                        File src = sActionFile.getFile();
                        File dst = new File(fl.mPath, sActionFile.getFilename());
                        final MoveFile move = new MoveFile(RootBrowser.this, src, dst);
                        move.setOnMovedListener(new MoveFile.OnMovedListener() {
                            @Override
                            public void OnMoved(MoveFile move, boolean moved, File src, File dst) {
                                if (moved) {
                                    // When the move replaced an existing file, the target list
                                    // already shows that name, so no second entry is added.
                                    if (!move.isOverwrite()) {
                                        fl.addFileToList(dst.getAbsolutePath());
                                    }
                                    // The source entry is dropped from the origin list. When the
                                    // target is a different list, the source path is also dropped
                                    // from it, in case that panel shows the source folder too.
                                    if (mFromList != null) mFromList.deleteFileFromList(src.getAbsolutePath());
                                    if (mFromList != fl) fl.deleteFileFromList(src.getAbsolutePath());
                                }
                            }
                        });
                        // An existing target goes through the overwrite prompt first; otherwise
                        // the move starts right away.
                        if (dst.exists()) move.askOverwrite();
                        else move.move();
                    }

                    //-- Extract an archive
                    else if (action == FileAction.Extract) {
                        // The output folder is named from FileUtils.getNameWithNoExtension of the
                        // archive's filename and placed in the current panel's folder.
                        File dir = new File(fl.mPath, FileUtils.getNameWithNoExtension(sActionFile.getFilename()));
                        File zip;
                        // ZIP and APK archives both go to ExtractZip; TAR and RAR have their own
                        // extractors. Any other file type falls through and nothing is extracted.
                        if (sActionFile.getFileType() == FileType.FileTypes.ZIP || sActionFile.getFileType() == FileType.FileTypes.APK) {
                            zip = sActionFile.getFile();
                            new ExtractZip(fl, zip, dir).execute();
                        } else if (sActionFile.getFileType() == FileType.FileTypes.TAR) {
                            zip = sActionFile.getFile();
                            new ExtractTar(fl, zip, dir).execute();
                        } else if (sActionFile.getFileType() == FileType.FileTypes.RAR) {
                            zip = sActionFile.getFile();
                            new ExtractRar(fl, zip, dir).execute();
                        }
                    }

                    else if (action == FileAction.Create_Shortcut) {
                        File dst = new File(fl.mPath, sActionFile.getFilename());
                        File src = sActionFile.getFile();
                        new Shortcut(fl, src, dst).create();
                    }
                    
                    else if (action == FileAction.Copy_Multiple) {
                        // Unlike the single copy, the destination is the panel folder itself, and
                        // the selection is turned into a plain File array.
                        File[] files = new File[sSelFiles.size()];
                        for(int i = 0; i < sSelFiles.size(); i++) {
                            files[i] = sSelFiles.get(i).getFile();
                        }
                        File dst = new File(fl.mPath);
                        CopyFile copy = new CopyFile(RootBrowser.this, files, dst);
                        copy.setOnCopiedFileListener(new CopyFile.OnCopiedFileListener() {
                            @Override
                            public void OnCopiedFile(boolean copied, File dst) {
                                // Each path the callback reports as copied is added to the target
                                // list.
                                if (copied) {
                                    fl.addFileToList(dst.getAbsolutePath());
                                }
                            }
                        });
                        copy.copy();
                    }
                    
                    else if (action == FileAction.Move_Multiple) {
                        File dst = new File(fl.mPath);
                        List<FileInfo> srcs = sSelFiles;
                        // The selected FileInfo list is passed as is. Unlike the single move,
                        // there is no existence check before move().
                        MoveFile move = new MoveFile(RootBrowser.this, srcs, dst);
                        move.setOnMovedListener(new MoveFile.OnMovedListener() {
                            @Override
                            public void OnMoved(MoveFile move, boolean moved, File src, File dst) {
                                if (moved) {
                                    if (!move.isOverwrite()) {
                                        fl.addFileToList(dst.getAbsolutePath());
                                    }
                                    if (mFromList != null) mFromList.deleteFileFromList(src.getAbsolutePath());
                                    if (mFromList != fl) fl.deleteFileFromList(src.getAbsolutePath());
                                }
                            }
                        });
                        move.move();
                    }
                }
            }


            else if (v == mNegativeButton) {
                hideActionButtons();
            }
        }
    };

}
