/*
 * Hosts a RomInstallQueue. onCreateView builds it from the activity, inflater and container,
 * clears it, and returns the content view of the object that clear() hands back. onDestroy cancels
 * the queue's operations.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.rom.installer.content.RomInstallQueue;

public class InstallQueueFragment extends SherlockFragment {

    private RomInstallQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        queue = new RomInstallQueue(getActivity(), inflater, container);
        return queue.clear().getContentView();
    }

    @Override
    public void onDestroy() {
        queue.cancelOperations();
        super.onDestroy();
    }

}
