/*
 * Callback to display a given fragment or clear the shown one.
 */
package com.valdaza.apps.rom.installer.content;

import android.support.v4.app.Fragment;

public interface FragmentSwitcher {

	public void showFragment(Fragment newFragment);
	
	public void clearFragment();
}
