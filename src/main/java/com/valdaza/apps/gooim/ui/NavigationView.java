/*
 * Builds the drawer menu in code. An outer vertical layout holds a scroll view, which holds
 * container2 with one inflated row per menu item and a thin divider after each. Two parallel
 * arrays give each row its title string id and its icon, and the title id also becomes the row's
 * view id, which the shared click listener uses to choose a destination. The first row starts out
 * selected and tinted green.
 */
package com.valdaza.apps.gooim.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.views.ViewContainer;

public class NavigationView extends ViewContainer {

    /**
     * Parallel to itemIcons: the same index in both arrays describes one row, so the two must keep
     * the same length and order, because the loop runs over itemIcons.length.
     */
    private static final int[] itemIds = {
            StringIds.compatible_roms,
            StringIds.browse_all_files,
            StringIds.rom_installer
    };
    private static final int[] itemIcons = {
            DrawableResourceIds.ic_action_download,
            DrawableResourceIds.ic_action_folder_open,
            DrawableResourceIds.ic_action_upload
    };

    /**
     * This is created in a field initializer, before the constructor body sets callback and
     * container2; that order works because the listener reads those fields only when a click
     * arrives.
     */
    private View.OnClickListener clickListener = new NavigationClickListener(this);
    NavigationCallback callback;

    public NavigationView(Activity activity, NavigationCallback callback) {
        this(activity, new LinearLayout(activity), callback);
    }

    public NavigationView(Context context, ViewGroup container, NavigationCallback callback) {
        super(context, container);
        this.callback = callback;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The container is cast to LinearLayout, so the three-argument constructor must be given
        // one; the Activity constructor always passes a new LinearLayout.
        LinearLayout view = (LinearLayout) this.container;

        ScrollView scrollView = new ScrollView(getContext());

        // container2 is assigned here, although its declaration sits at the end of the class.
        container2 = new LinearLayout(getContext());

        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundResource(DrawableResourceIds.bg_repeat_gray);

        container2.setOrientation(LinearLayout.VERTICAL);
        container2.setBackgroundColor(0xFF191919);

        ImageView imageView;
        TextView textView;

        // With three items the loop adds six children to container2, alternating row and divider,
        // so the rows end up at indices 0, 2 and 4.
        for (int i = 0; i < itemIcons.length; i++) {

            boolean selected = false;
            // Only index 0 starts selected, using the same green tint that the click listener
            // gives a selected row.
            if (i == 0) {
                selected = true;
            }

            View listItem = inflater.inflate(LayoutIds.list_item_navigation, null, false);

            LinearLayout itemView = (LinearLayout) listItem.findViewById(ViewIds.main);
            imageView = (ImageView) listItem.findViewById(ViewIds.icon);
            textView = (TextView) listItem.findViewById(ViewIds.title);
            View divider = new View(getContext());

            itemView.setBackgroundResource(DrawableResourceIds.btn_slide_goo);
            listItem.setId(itemIds[i]);
            imageView.setImageResource(itemIcons[i]);
            // The title is upper-cased with the default locale.
            textView.setText(getString(itemIds[i]).toUpperCase());

            if (selected) {
                listItem.setSelected(true);
                if (Build.VERSION.SDK_INT >= 8) {
                    imageView.setColorFilter(0xFF95B434);
                }
            }

            listItem.setOnClickListener(clickListener);

            // Each divider spans the full width and sits below its row.
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPxInt(1.0F)
            ));
            divider.setBackgroundColor(0xCC222222);

            container2.addView(listItem);
            container2.addView(divider);

        }

        scrollView.addView(container2);

        view.addView(scrollView);
    }

    LinearLayout container2;

}
