/*
 * Hosts the ROM list screen. Each view creation builds a new RomListFragment helper, restores its
 * scroll position when a manifest is already held, starts loading and returns the helper's view.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.rom.installer.content.RomListFragment;

public class RomManagerFragment extends SherlockFragment {
	
	public RomListFragment romList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		romList = new RomListFragment(getActivity(), inflater, container);
		// On first use the static manifest is null and the scroll restore is skipped.
		if (RomListFragment.manifest != null)
			romList.scrollToSavedPosition();
		romList.startLoading();
		return romList.getView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// romList is set only in onCreateView, so this relies on that method having run.
		romList.reset();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Preferences are reread on every resume, so changes made elsewhere appear on return.
		romList.refreshPreferences();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
