/*
 * Wraps a RomUpdatesView built in onCreateView from the activity, inflater and container. It
 * exposes that view through getUpdates, so other code can reach the live object.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.rom.installer.updates.RomUpdatesView;

public class RomUpdatesFragment extends SherlockFragment {

    private RomUpdatesView updates;

    /**
     * Returns null until onCreateView has run for this fragment instance.
     */
    public RomUpdatesView getUpdates() {
        return updates;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updates = new RomUpdatesView(getActivity(), inflater, container);
        return updates.getContentView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
