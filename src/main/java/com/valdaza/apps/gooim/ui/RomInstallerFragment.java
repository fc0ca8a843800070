/*
 * Shows the ROM install queue, building a new queue view each time the view is created and
 * returning the container that load() gives back. onDestroy passes the call to the view before the
 * fragment's own teardown, and the constructor records the instance for the factory to reuse.
 */
package com.valdaza.apps.gooim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

public class RomInstallerFragment extends SherlockFragment {
    
    public static RomInstallerFragment instance;
    private RomInstallQueueView installerView;

    public RomInstallerFragment() {
        instance = this;
    }
    
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        
        installerView = new RomInstallQueueView(
                getActivity(),
                inflater,
                container);
        return installerView.load().getContainer();
    }
    
    @Override
    public void onDestroy() {
        installerView.onDestroy();
        super.onDestroy();
    }
	
}
