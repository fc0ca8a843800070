/*
 * Hosts a switcher view whose listener drives navigation in the host activity. Picking another
 * fragment clears the back stack and swaps the chosen fragment into the content frame, while
 * picking the current one only calls toggle. The host must be a RomInstallerActivity, since both
 * callbacks cast to it.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.content.RomFragmentSwitcher;
import com.jrummyapps.rominstaller.R;

public class FragmentSwitcherFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new RomFragmentSwitcher(getActivity(),
										new RomFragmentSwitcher.OnFragmentSwitchListener() {
											public void onReplaceFragment(Fragment f) {
												RomInstallerActivity act = (RomInstallerActivity) getActivity();
												FragmentManager fm = act.getSupportFragmentManager();
												// Popping with a null name and the inclusive flag
												// empties the whole back stack, so the replacement
												// below starts from a clean stack and Back cannot
												// return to older entries.
												fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
												FragmentTransaction t = act.getSupportFragmentManager().beginTransaction();
												RomInstallerActivity.sSwitchedFragments = true;
												t.replace(R.id.content_frame, f);
												// commit only schedules the transaction; the replace
												// runs later on the main thread, after toggle below
												// has already been called.
												t.commit();
												act.toggle();
											}

											public void onClickedCurrentFragment() {
												RomInstallerActivity act = (RomInstallerActivity) getActivity();
												act.toggle();
											}
									  })
												.getRootView();
	}
}
