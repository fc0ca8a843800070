/*
 * Shows the update view and exposes it through getUpdateView; that getter returns null until
 * onCreateView has run, and after a later view creation it returns the newest view.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.rom.installer.updates.UpdateView;

public class UpdateFragment extends Fragment {
	private UpdateView mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = new UpdateView(getActivity(), inflater, container);
		return mView.getRootView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public UpdateView getUpdateView() {
		return mView;
	}
}
