/*
 * Builds one tab page whose content depends on its title. The title is compared against three
 * string resources to choose a layout and a loader for local files, the server list or the
 * randomizer. The loader runs load and is then published through a static field on
 * BootAnimationActivity. The title is set by newInstance and restored from the saved state when
 * the fragment is recreated.
 */
package com.valdaza.bootanimations.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.bootanimations.activities.BootAnimationActivity;
import com.valdaza.bootanimations.data.LocalData;
import com.valdaza.bootanimations.data.RandomizerData;
import com.valdaza.bootanimations.data.ServerData;
import com.jrummyapps.bootanimations.R;

public class BootAnimationFragment extends Fragment {

    private static final String KEY_TITLE = "BootAnimationFragment:TITLE";
    
    private String mTitle;
    
    /**
     * The title lives in a plain field, not in the fragment arguments. onSaveInstanceState and
     * onCreate therefore have to carry it across recreation themselves.
     */
    public static BootAnimationFragment newInstance(String title) {
        BootAnimationFragment fragment = new BootAnimationFragment();
        fragment.mTitle = title;
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_TITLE)) {
                mTitle = savedInstanceState.getString(KEY_TITLE);
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = null;
        // mTitle must be non-null here. A title that matches none of the three resources leaves v
        // null, and the fragment then has no view.
        if (mTitle.equals(getString(R.string.ba_title_local))) {
            v = (ViewGroup) inflater.inflate(R.layout.fb_filelist, null);
            LocalData localData = new LocalData(getActivity(), v);
            localData.load();
            BootAnimationActivity.sLocalData = localData;
        } else if (mTitle.equals(getString(R.string.ba_title_server))) {
            // The server and randomizer pages share the ba_server layout and differ only in the
            // loader bound to it.
            v = (ViewGroup) inflater.inflate(R.layout.ba_server, null);
            ServerData srv = new ServerData(getActivity(), v);
            srv.load();
            BootAnimationActivity.sServerData = srv;
        } else if (mTitle.equals(getString(R.string.ba_title_randomize))) {
            v = (ViewGroup) inflater.inflate(R.layout.ba_server, null);
            RandomizerData randomizer = new RandomizerData(getActivity(), v);
            randomizer.load();
            BootAnimationActivity.sRandomizer = randomizer;
        }
        return v;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, mTitle);
    }
}
