/*
 * Wraps a RecoveryList in a fragment and forwards the resume and destroy lifecycle calls to it.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.rom.installer.content.RecoveryList;

public class RecoveryListFragment extends Fragment {
	private RecoveryList mRecoveryList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRecoveryList = new RecoveryList(getActivity(), inflater, container);
		// The item list is a static field, so it can outlive this fragment; a full load runs only
		// when it is null or empty, and reload is called when items from an earlier view are still
		// held.
		if (RecoveryList.sListItems == null || RecoveryList.sListItems.isEmpty()) {
			mRecoveryList.load();
		} else {
			mRecoveryList.reload();
		}
		return mRecoveryList.getRootView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mRecoveryList.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mRecoveryList.onResume();
	}
}
