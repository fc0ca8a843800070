/*
 * Builds one of three tab pages, choosing the layout and data loader by comparing the fragment's
 * title with three string resources. newInstance stores the title in a field, and
 * onSaveInstanceState and onCreate carry it through a Bundle, so a fragment the system re-creates
 * still knows which page it is. onCreateView inflates the matching layout and hands its root view
 * to a LocalData, ServerData or PreviewData object. It then calls load() on that object and
 * registers it in FontInstallerActivity.sData under the title.
 */
package com.valdaza.font.manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.valdaza.font.manager.data.LocalData;
import com.valdaza.font.manager.data.PreviewData;
import com.valdaza.font.manager.data.ServerData;
import com.jrummyapps.fontinstaller.R;

public class FontFragment extends Fragment {

    /**
     * Bundle key for the title; onCreate reads it back only when the key is present.
     */
    private static final String KEY_TITLE = "FontFragment:TITLE";

    private String mTitle;

    public static FontFragment newInstance(String title) {
        FontFragment fragment = new FontFragment();
        fragment.mTitle = title;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TITLE)) {
            mTitle = savedInstanceState.getString(KEY_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = null;

        // If the title matches none of the three resources, rootView stays null and the fragment
        // returns no view.
        if (mTitle.equals(getActivity().getString(R.string.fi_title_local))) {

            rootView = (ViewGroup) inflater.inflate(R.layout.fb_filelist, null);
            LocalData mLocalTab = new LocalData(getActivity(), rootView);
            mLocalTab.load();
            // Registered under the same title string that chose this branch, which is the key
            // other code uses to reach this tab's loader.
            FontInstallerActivity.sData.put(mTitle, mLocalTab);

        } else if (mTitle.equals(getActivity().getString(R.string.fi_title_server))) {

            rootView = (ViewGroup) inflater.inflate(R.layout.fi_server_fonts, null);
            ServerData mServerTab = new ServerData(getActivity(), rootView);
            mServerTab.load();
            FontInstallerActivity.sData.put(mTitle, mServerTab);

        } else if (mTitle.equals(getActivity().getString(R.string.fi_title_preview))) {

            rootView = (ViewGroup) inflater.inflate(R.layout.fi_font_preview, null);
            PreviewData mPreviewTab = new PreviewData(getActivity(), rootView);
            mPreviewTab.load();
            FontInstallerActivity.sData.put(mTitle, mPreviewTab);

        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, mTitle);
    }
}
