/*
 * Declares the two actions the navigation drawer needs: swapping the shown fragment and closing
 * the drawer.
 */
package com.valdaza.apps.gooim.ui;

import android.support.v4.app.Fragment;

public interface NavigationCallback {

    void showFragment(Fragment fragment);
    void closeDrawer();
    
}
