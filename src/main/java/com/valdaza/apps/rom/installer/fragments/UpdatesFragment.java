/*
 * Shows the ROM update settings screen. It builds a new RomUpdateSettings on each view creation
 * and returns that object's content view.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.rom.installer.updates.RomUpdateSettings;

public class UpdatesFragment extends SherlockFragment {

		private RomUpdateSettings updates;
		
		/**
		 * Returns null until onCreateView has run, and after that the object from the most recent
		 * view creation.
		 */
		public RomUpdateSettings getUpdates() {
			return updates;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			updates = new RomUpdateSettings(getActivity(), inflater, container);
			return updates.getContentView();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}
}
