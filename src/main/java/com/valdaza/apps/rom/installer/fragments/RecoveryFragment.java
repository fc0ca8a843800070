/*
 * Shows a RecoveryList. It loads the list only when the shared static recoveries list is null or
 * empty, and otherwise shows the entries already held.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.rom.installer.content.RecoveryList;

public class RecoveryFragment extends SherlockFragment {

    private RecoveryList list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecoveryList(getActivity(), inflater, container);
        if (RecoveryList.recoveries == null || RecoveryList.recoveries.isEmpty())
            list.load();
        else
            list.showList();
        return list.getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        list.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every resume, including the first resume right after onCreateView.
        list.refresh();
    }

}
