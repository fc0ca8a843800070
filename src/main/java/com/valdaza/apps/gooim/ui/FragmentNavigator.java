/*
 * Carries out the navigation callback through the host activity, which it casts to GooActivity, so
 * the navigation fragment must be attached to that activity.
 */
package com.valdaza.apps.gooim.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valdaza.apps.gooim.GooActivity;
import com.valdaza.apps.rom.installer.ViewIds;

class FragmentNavigator implements NavigationCallback {

    final NavigationFragment fragment;

    FragmentNavigator(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void closeDrawer() {
        ((GooActivity) fragment.getActivity()).closeDrawer();
    }

    @Override
    public void showFragment(Fragment destination) {

        GooActivity activity = ((GooActivity) fragment.getActivity());
        // The whole back stack is cleared first, so Back does not return to earlier screens; then
        // the destination replaces whatever is in the content frame, and the drawer closes.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(ViewIds.content_frame, destination);
        ft.commit();
        activity.closeDrawer();
    }

}
