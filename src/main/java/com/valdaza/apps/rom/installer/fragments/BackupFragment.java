/*
 * Shows a backup list as the fragment's view. onCreateView builds a BackupList, refreshes it with
 * false and returns its content view. onDestroy calls destroyAds on that list before the
 * superclass teardown.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.rom.installer.content.BackupList;

public class BackupFragment extends SherlockFragment {

    private BackupList list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new BackupList(getActivity());
        list.refresh(false);
        return list.getContentView();
    }

    @Override
    public void onDestroy() {
        list.destroyAds();
        super.onDestroy();
    }

}
