/*
 * Supplies a NavigationPanel as its view and handles the panel's two callbacks by driving the host
 * activity, which the casts require to be a RomInstallerActivity. Reselecting toggles the menu.
 * Choosing a fragment clears the back stack, sets the static installingFromSd flag, swaps the
 * fragment into content_frame and toggles the menu.
 */
package com.valdaza.apps.rom.installer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.content.NavigationPanel;
import com.jrummyapps.rominstaller.R;

public class NavigationFragment extends SherlockFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NavigationPanel np = new NavigationPanel(getActivity(), new NavigationPanel.NavigationListener() {
            @Override
            public void onReselect() {
                RomInstallerActivity ria = (RomInstallerActivity) getActivity();
                ria.toggleMenu();
            }

            @Override
            public void onFragmentSelected(Fragment fragment) {
                RomInstallerActivity ria = (RomInstallerActivity) getActivity();
                // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The
                // chosen fragment then becomes the root of the content area instead of stacking on
                // top of earlier screens.
                ria.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = ria.getSupportFragmentManager().beginTransaction();
                RomInstallerActivity.installingFromSd = true;
                ft.replace(R.id.content_frame, fragment);
                ft.commit();
                ria.toggleMenu();
            }
        });
        return np.getContentView();
    }
}
