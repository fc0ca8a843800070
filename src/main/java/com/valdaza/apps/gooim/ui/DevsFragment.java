/*
 * Shows the browser opened at /devs, with the search query set to the device name from recovery
 * settings and the home icon hidden. The constructor records the instance in a static field for
 * the factory to reuse, and onDestroy frees the browser's ad before the fragment's own teardown.
 */
package com.valdaza.apps.gooim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.gooim.FileBrowser;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;

public class DevsFragment extends SherlockFragment {

    public static DevsFragment instance;
    private FileBrowser browser;

    public DevsFragment() {
        instance = this;
    }

    public boolean isAtRoot() {
        return browser.navigateUp();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        browser = new FileBrowser(getActivity(), inflater, container);
        // The query and the icon setting are applied before the first navigateTo call.
        browser.setSearchQuery(new RecoverySettings(getActivity()).getDeviceName());
        browser.setShowHomeIcon(false);
        browser.navigateTo("/devs");
        return browser.getContainer();
    }
    
    @Override
    public void onDestroy() {
        browser.destroyAd();
        super.onDestroy();
    }

}
