/*
 * Fragment for one pager page that builds a file browser over that page's root folder. newInstance
 * sets the folder and page position, and onCreate restores both from saved state when there is
 * any. onCreateView inflates the layout and creates the browser view. It publishes that view
 * through a static field so the activity can reach it by page number. onSaveInstanceState writes
 * the same two keys that onCreate reads.
 */
package com.valdaza.apps.goo.im.activities;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.goo.im.browser.FileBrowserView;
import com.valdaza.file.manager.archive2.FileBrowser;

public final class ExplorerFragment extends SherlockFragment {

    private FileBrowser browser;

    // Browser views of the two pages, looked up by page position
    private static FileBrowserView adapter1, adapter2;

    private String path;

    private int position;

    /**
     * Returns null for any position other than 0 or 1, and also before that page's view has first
     * been created.
     */
    public static FileBrowserView getAdapter(int position) {
        if (position == 0) return adapter1;
        if (position == 1) return adapter2;
        return null;
    }

    public static ExplorerFragment newInstance(String path, int position) {
        ExplorerFragment fragment = new ExplorerFragment();
        // These are plain fields, not fragment arguments, so after the system recreates the
        // fragment they come back only through the keys saved in onSaveInstanceState.
        fragment.path = path;
        fragment.position = position;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("GooFileExplorerFragment", "onCreate()");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("path")) {
                path = savedInstanceState.getString("path");
            }
            if (savedInstanceState.containsKey("position")) {
                position = savedInstanceState.getInt("position");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.i("GooFileExplorerFragment", "onCreateView()");
        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.explorerFragment, null);
        if (position == 0) {
            adapter1 = new FileBrowserView(getSherlockActivity(), view);
            adapter1.setRootPath(path);
            // Page 0 passes the device name as the second argument and page 1 passes null; any
            // other position gets the inflated layout with no browser.
            adapter1.navigateTo(path, Build.DEVICE);
        } else if (position == 1) {
            adapter2 = new FileBrowserView(getSherlockActivity(), view);
            adapter2.setRootPath(path);
            adapter2.navigateTo(path, null);
        }
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle info) {
        super.onSaveInstanceState(info);
        if (browser != null) {
            info.putString("path", browser.currentPath);
            info.putInt("position", position);
        } else {
            info.putString("path", path);
            info.putInt("position", position);
        }
    }
}
