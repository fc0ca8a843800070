/*
 * Shows the contents of one backup tar archive in two swipeable tabs, "Files" and "Apps", and
 * NandroidFragment builds each tab from the archive file and entry list this activity holds. The
 * archive path comes from the EXTRA_TARBALL intent extra. The entry list comes from the static
 * sTarContents or, after a configuration change, from the retained non-configuration instance.
 * Fragments read mTarball and mBackupContents directly from the activity, so onCreate must set
 * both before it attaches the pager adapter. Back presses go first to the shared TarBrowser and
 * close the activity only when it declines them.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.util.file.Paths;
import com.jrummyapps.rominstaller.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NandroidActivity extends AppCompatActivity {

    public static final String EXTRA_TARBALL = "com.valdaza.apps.rom.manager.nandroid.EXTRA_TARBALL";
    public static final String EXTRA_TARBALL_CONTENTS =
            "com.valdaza.apps.rom.manager.nandroid.EXTRA_TARBALL_CONTENTS";

    public ViewPager mPager;
    public TableAdapter mAdapter;
    public PageIndicator mIndicator;

    public File mTarball;
    public List<FileInfo> mBackupContents;

    /**
     * Must be set before this activity starts. onCreate copies it and then clears it; a recreated
     * activity reuses its retained copy instead.
     */
    public static List<FileInfo> sTarContents;

    /**
     * A fixed pager adapter with one page per title. Each page's fragment is chosen by its title
     * string, so these titles must match the one NandroidFragment compares against.
     */
    class TableAdapter extends FragmentPagerAdapter {

        private String[] mTitles;

        public TableAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return NandroidFragment.newInstance(mTitles[position]);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        public String[] getTitles() {
            return mTitles;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nandroid);

        // The intent must carry EXTRA_TARBALL; with no extras or no value, this line throws.
        mTarball = new File(getIntent().getExtras().getString(EXTRA_TARBALL));
        String external =
                System.getenv("EXTERNAL_STORAGE") == null ? "/sdcard" :
                     System.getenv("EXTERNAL_STORAGE");
        // Replaces the first match of Paths.EXTERNAL_STORAGE_PATH, read as a regular expression,
        // with the EXTERNAL_STORAGE value or "/sdcard". The rewritten path is kept only if a file
        // exists there; otherwise the path from the extra stays.
        String tarPath = mTarball.getAbsolutePath().replaceFirst(Paths.EXTERNAL_STORAGE_PATH, external);
        File tarFile = new File(tarPath);
        if (tarFile.exists()) {
            mTarball = tarFile;
        }

        mBackupContents = new ArrayList<>();
        // A non-null static list wins over the retained one. With neither, mBackupContents stays
        // an empty list, and that empty list is what both tabs receive.
        @SuppressWarnings("unchecked")
        List<FileInfo> contents = sTarContents != null ? sTarContents
                : (List<FileInfo>) getLastCustomNonConfigurationInstance();
        if (contents != null) {
            mBackupContents.addAll(contents);
        }
        sTarContents = null;

        // The titles are passed in this order, so "Files" is the first page and "Apps" the second.
        mAdapter = new TableAdapter(getSupportFragmentManager(), new String[] { "Files", "Apps" });
        mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(mTarball.getName());
        // Chooses between two folder icons by whether the upper-cased path contains the marker
        // string, so the test ignores case.
        actionBar.setIcon(mTarball.getPath().toUpperCase().contains("TWRP") ? R.drawable.twrp_folder : R.drawable.cwm_folder);

        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);
    }

    /**
     * Hands mBackupContents to the next instance across a configuration change; onCreate reads it
     * back when sTarContents is null.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return mBackupContents;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The Files fragment publishes its TarBrowser here. If the browser reports that it handled
        // the press, the activity stays open.
        if (NandroidFragment.sTarBrowser != null && NandroidFragment.sTarBrowser.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

}
