/*
 * Handles taps on the navigation drawer rows. A tap on an unselected row moves the selection
 * highlight to that row and shows the fragment that matches the row's id. A tap on the row that is
 * already selected only closes the drawer. It reads the row container and the callback straight
 * from the navigation view that created it.
 */
package com.valdaza.apps.gooim.ui;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;

class NavigationClickListener implements View.OnClickListener {

    final NavigationView navigation;

    NavigationClickListener(NavigationView navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(View v) {

        if (!v.isSelected()) {

            ImageView imageView;
            View view;

            // Every child is visited, but only LinearLayout rows are touched, which skips the
            // plain divider Views between rows; the tapped row is selected and tinted green, and
            // every other row is unselected and tinted white.
            for (int i = 0; i < navigation.container2.getChildCount(); i++) {

                view = navigation.container2.getChildAt(i);

                if (view instanceof LinearLayout) {

                    try {

                        imageView = (ImageView) view.findViewById(
                                ViewIds.icon);

                        boolean selected = false;
                        int color = 0xFFFFFFFF;

                        if (view == v) {
                            selected = true;
                            color = 0xFF95B434;
                        }

                        view.setSelected(selected);
                        // The icon tint is applied only from API level 8 up, so older devices get
                        // the selection state but no color change.
                        if (Build.VERSION.SDK_INT >= 8) {
                            imageView.setColorFilter(color);
                        }

                    } catch (Exception ignored) {
                    }
                }
            }

            // A row's id is the string resource id of its title, set when the rows were built, so
            // the same constant names both the label and the destination.
            int id = v.getId();
            if (id == StringIds.compatible_roms) {
                navigation.callback.showFragment(FragmentFactory.getDevsFragment());

            } else if (id == StringIds.browse_all_files) {
                navigation.callback.showFragment(FragmentFactory.getBrowserFragment());

            } else if (id == StringIds.rom_installer) {
                navigation.callback.showFragment(FragmentFactory.getInstallerFragment());
            }
            
        } else {
            // Tapping the already selected item only closes the drawer
            navigation.callback.closeDrawer();
        }

    }

}
