/*
 * Shows the details of one ROM. The manifest info travels in the fragment's arguments and is read
 * back when the view is built, then handed to a RomDetails helper whose root view becomes the
 * fragment's view.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.rom.installer.content.RomDetails;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;

public class RomDetailsFragment extends Fragment {
	private RomDetails mContent;
	private RomManifestInfo mRomManifestInfo;

	/**
	 * The framework uses this no-argument constructor to recreate the fragment; onCreateView still
	 * expects the arguments that the other constructor sets.
	 */
	public RomDetailsFragment() {
	}

	/**
	 * The info goes into the arguments, so a fragment the framework recreates gets it back.
	 */
	public RomDetailsFragment(RomManifestInfo info) {
		Bundle args = new Bundle();
		args.putParcelable("rom_manifest_info", info);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The key must match the one written in the constructor, or the details get no info.
		mRomManifestInfo = getArguments().getParcelable("rom_manifest_info");
		mContent = new RomDetails(getActivity(), inflater, container);
		mContent.init(mRomManifestInfo);

		return mContent.getRootView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContent.onDestroy();
	}
}
