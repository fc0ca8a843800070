/*
 * Shows the full file browser starting at the root path. It builds a fresh browser each time its
 * view is created and releases the browser's ad in onDestroy. The constructor stores the instance
 * in a static field that the fragment factory hands back on later requests.
 */
package com.valdaza.apps.gooim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.gooim.FileBrowser;

public class BrowserFragment extends SherlockFragment {

    private FileBrowser browser;
    public static BrowserFragment instance;

    public BrowserFragment() {
        instance = this;
    }

    /**
     * Returns whatever navigateUp returns, so a call here also performs that navigation; browser
     * stays null until onCreateView has run.
     */
    public boolean isAtRoot() {
        return browser.navigateUp();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        browser = new FileBrowser(getActivity(), inflater, container);
        browser.navigateTo("");
        return browser.getContainer();
    }

    @Override
    public void onDestroy() {
        browser.destroyAd();
        super.onDestroy();
    }

}
