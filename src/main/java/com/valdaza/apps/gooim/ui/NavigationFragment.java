/*
 * Supplies the drawer's content: a navigation view built in a new LinearLayout and wired to a
 * navigator that routes clicks back through this fragment's activity.
 */
package com.valdaza.apps.gooim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

public class NavigationFragment extends SherlockFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return new NavigationView(getActivity(), new FragmentNavigator(this)).getContainer();
    }

}
