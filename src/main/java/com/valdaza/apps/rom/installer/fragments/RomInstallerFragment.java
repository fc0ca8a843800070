/*
 * Shows the ROM install queue: builds a RomInstallQueue, sets its adapter and returns its root
 * view, and on destroy tells the queue to clean up before the fragment's own teardown.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.rom.installer.content.RomInstallQueue;

public class RomInstallerFragment extends Fragment {
	private RomInstallQueue mRomInstallQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mRomInstallQueue = new RomInstallQueue(getActivity(), inflater, container);

		return mRomInstallQueue.setAdapter().getRootView();
	}
	
	@Override
	public void onDestroy() {
		mRomInstallQueue.onDestroy();
		super.onDestroy();
	}
}
