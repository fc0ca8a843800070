/*
 * Shows a backup list in a fragment: each time the view is created it builds a new BackupList on
 * the host activity, loads it, and returns that list's root view as the fragment's content.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.rom.installer.content.BackupList;

public class BackupListFragment extends Fragment {
	private BackupList mBackupList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBackupList = new BackupList(getActivity());
		mBackupList.load(false);
		return mBackupList.getRootView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
