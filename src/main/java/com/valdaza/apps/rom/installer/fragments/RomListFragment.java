/*
 * Shows the master ROM list in a fragment, building a new MasterRomList on every view creation and
 * forwarding resume and destroy to it.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.rom.installer.content.MasterRomList;

public class RomListFragment extends Fragment {
	public MasterRomList mRomList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRomList = new MasterRomList(getActivity(), inflater, container);

		// setSavedScrollPosition is called before load, and only when a manifest from an earlier
		// view is already held in the static field.
		if (MasterRomList.sMasterRomManifest != null) {
			mRomList.setSavedScrollPosition();
		}

		mRomList.load();

		return mRomList.getRootView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mRomList.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mRomList.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
