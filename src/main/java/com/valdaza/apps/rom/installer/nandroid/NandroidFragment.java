/*
 * One pager page whose content depends only on its title. "Files" builds a TarBrowser over the
 * activity's archive and entry list, and any other title builds a NandroidAppList. The title
 * survives recreation through saved state. The Files page publishes its browser in the static
 * sTarBrowser for the activity's back handling. onDestroyView withdraws it only if the static
 * field still holds this fragment's browser.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jrummyapps.rominstaller.R;

import java.io.File;

public class NandroidFragment extends Fragment {

    private static final String KEY_TITLE = "NandroidFragment:TITLE";

    private String mTitle;

    public static TarBrowser sTarBrowser;

    private TarBrowser mTarBrowser;

    /**
     * Create a new fragment for the page with the given title.
     * 
     * @param title
     */
    public static NandroidFragment newInstance(String title) {
        NandroidFragment frag = new NandroidFragment();
        // The title is set on the field rather than in arguments, so a fragment the system
        // restores gets it only from the bundle that onCreate reads.
        frag.mTitle = title;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the title after recreation; without it, mTitle would be null and onCreateView
        // would throw.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_TITLE)) {
            mTitle = savedInstanceState.getString(KEY_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup root;

        // Compared against the exact tab title; the getActivity() casts below require the host to
        // be a NandroidActivity.
        if (mTitle.equals("Files")) {
            root = (ViewGroup) inflater.inflate(R.layout.dialog_file_picker, null);
            NandroidActivity nandroidActivity = (NandroidActivity) getActivity();
            // The same browser goes into both the static and instance fields, so onDestroyView can
            // tell whether the static one is still its own.
            sTarBrowser = mTarBrowser = new TarBrowser(nandroidActivity, root, nandroidActivity.mTarball);
            sTarBrowser.setTarballFiles(nandroidActivity.mBackupContents);
            sTarBrowser.setShowOverflowMenu(false);
            sTarBrowser.setShowDirectoryButtons(false);

            String path = File.separator;
            // Archives whose file name begins with "system" open at /system; all others open at
            // the root separator.
            if (nandroidActivity.mTarball.getName().startsWith("system")) {
                path = "/system";
            }
            sTarBrowser.listFiles(path);
        } else {
            root = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
            NandroidActivity nandroidActivity = (NandroidActivity) getActivity();
            new NandroidAppList(nandroidActivity, root, nandroidActivity.mTarball).setApps(nandroidActivity.mBackupContents);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared reference only if no newer Files view has replaced it, so that view
        // keeps its back handling.
        if (sTarBrowser == mTarBrowser) {
            sTarBrowser = null;
        }
        mTarBrowser = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, mTitle);
    }
}
