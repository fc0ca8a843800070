/*
 * Carries out navigation requests for a NavigationFragment. Showing a fragment clears the back
 * stack, swaps the main content area and closes the drawer, while clearing only closes the drawer.
 * Both methods cast the fragment's host activity to RomInstallerActivity, so the fragment must be
 * attached to that activity when either is called.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.content.FragmentSwitcher;

class NavigationCallback implements FragmentSwitcher {
	
	final NavigationFragment fragment;
	
	NavigationCallback(NavigationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void clearFragment() {
		RomInstallerActivity activity = (RomInstallerActivity) fragment.getActivity();
		activity.closeDrawer();
	}

	@Override
	public void showFragment(Fragment f) {
		RomInstallerActivity activity = (RomInstallerActivity) fragment.getActivity();
		// Popping with a null name and the inclusive flag removes every back stack entry, so the
		// new screen becomes the root and Back does not return to earlier screens.
		activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
		RomInstallerActivity.drawerWasOpened = true;
		t.replace(ViewIds.content_frame, f);
		// commit() schedules the transaction instead of running it at once, so the drawer may
		// start closing before the new fragment is attached.
		t.commit();
		activity.closeDrawer();
	}

}
