/*
 * Builds a dark vertical navigation panel for the installer screens: five items, each tagged with
 * its title string resource as its view id, with a one-dp divider after every item, all inside a
 * ScrollView. A single shared click listener moves the blue icon highlight to the tapped item and
 * hands the matching InstallerPages fragment to the NavigationListener. A "FOLLOW US" row of three
 * icons sits pinned at the bottom right. Those icons use a touch listener that shows a pressed
 * tint and opens a social destination on release.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.fragments.InstallerPages;
import com.valdaza.apps.util.helper.CommonUtils;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.installer.R;

public class NavigationPanel extends BaseView {

    /**
     * Must be non-null: every item click calls it, and the constructor stores it without any
     * check.
     */
    private NavigationListener listener;
    /**
     * Children alternate item, divider, item, divider, so five entries give ten children.
     */
    private LinearLayout navList;

    /**
     * Indexed in step with iconIds by the constructor loop, which runs to iconIds.length, so both
     * arrays must keep the same length and order. Each title id also becomes the item's view id,
     * and that id is what routes clicks.
     */
    private static final int[] titleIds = {
            R.string.download_rom, R.string.backup_and_restore,
            R.string.falsh_recovery, R.string.rom_installer,
            R.string.rom_updates
    };
    private static final int[] iconIds = {
        R.drawable.ic_action_download, R.drawable.ic_action_folder_open,
        R.drawable.ic_action_android, R.drawable.ic_action_add,
        R.drawable.ic_action_alarm
    };

    public interface NavigationListener {

        void onFragmentSelected(Fragment f);

        void onReselect();
    }

    /**
     * Shared by all items; the tapped item is identified by its view id, not by its position.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the current item only reports a reselect; highlight colours and the shown
            // fragment stay unchanged.
            if (v.isSelected()) {
                listener.onReselect();
                return;
            }
            View view;
            ImageView icon;

            for (int i = 0; i < navList.getChildCount(); i++) {
                view = navList.getChildAt(i);

                // Dividers are plain Views and are skipped here, so only the inflated item roots,
                // when they are LinearLayouts, get restyled.
                if (!(view instanceof LinearLayout)) {
                    continue;
                }

                try {
                    icon = (ImageView) view.findViewById(R.id.icon);
                    int color = Color.WHITE;

                    // Tapping the third item, for example, turns it blue and selected while items
                    // one, two, four and five are reset to white and unselected.
                    if (view == v) {
                        color = 0xFF0099CC;
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }

                    if (Build.VERSION.SDK_INT >= 8) {
                        icon.setColorFilter(color);
                    }
                } catch (Exception ex) {
                }
            }

            // Ids that match none of the first four titles, which here means rom_updates, fall
            // through to the updates page.
            int id = v.getId();
            if (id == R.string.download_rom) {
                listener.onFragmentSelected(InstallerPages.downloadRom());
            } else if (id == R.string.backup_and_restore) {
                listener.onFragmentSelected(InstallerPages.backupAndRestore());
            } else if (id == R.string.falsh_recovery) {
                listener.onFragmentSelected(InstallerPages.flashRecovery());
            } else if (id == R.string.rom_installer) {
                listener.onFragmentSelected(InstallerPages.romInstaller());
            } else {
                listener.onFragmentSelected(InstallerPages.romUpdates());
            }
        }
    };

    /**
     * Supplies a fresh LinearLayout as the root, which satisfies the LinearLayout cast in the main
     * constructor.
     */
    public NavigationPanel(Activity context, NavigationListener listener) {
        this(context, new LinearLayout(context), listener);
    }

    public NavigationPanel(Context c, ViewGroup rootView, NavigationListener listener) {
        super(c, rootView);
        this.listener = listener;
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // The root must be a LinearLayout or this cast throws.
        final LinearLayout root = (LinearLayout) this.rootView;
        ScrollView navScroller = new ScrollView(getContext());
        navList = new LinearLayout(getContext());

        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.bg_repeat_gray);

        navList.setOrientation(LinearLayout.VERTICAL);
        navList.setBackgroundColor(0xFF191919);

        for (int i = 0; i < iconIds.length; i++) {
            View item = inflater.inflate(
                    R.layout.list_item_navigation, null, false);

            final ImageView icon = (ImageView) item.findViewById(R.id.icon);
            TextView title = (TextView) item.findViewById(R.id.title);
            View divider = new View(getContext());
            item.setId(titleIds[i]);
            icon.setImageResource(iconIds[i]);
            title.setText(getString(titleIds[i]).toUpperCase());

            // The first item starts selected and tinted blue, matching the state the click
            // listener gives a chosen item.
            boolean selected = i == 0;
            if (selected) {
                item.setSelected(true);
                if (Build.VERSION.SDK_INT >= 8) {
                    icon.setColorFilter(0xFF0099CC);
                }
            }
            item.setOnClickListener(itemClickListener);

            // Full-width, one-dp-high divider, added after each item including the last.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1f));
            divider.setLayoutParams(params);
            divider.setBackgroundColor(0xCC222222);
            navList.addView(item);
            navList.addView(divider);
        }

        LinearLayout social = new LinearLayout(getContext());
        final ImageView facebookIcon = new ImageView(getContext());
        final ImageView twitterIcon = new ImageView(getContext());
        final ImageView googlePlusIcon = new ImageView(getContext());

        facebookIcon.setImageResource(R.drawable.apps_facebook);
        twitterIcon.setImageResource(R.drawable.apps_twitter);
        googlePlusIcon.setImageResource(R.drawable.apps_googleplus);
        // One listener serves all three icons; which action runs is decided by comparing v against
        // the captured final icon references.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView icon = (ImageView) v;
                boolean clicked = false;

                switch (event.getAction()) {
                // Returning true on down keeps the rest of the gesture coming to this view; the
                // translucent grey SRC_ATOP filter serves as a pressed state.
                case MotionEvent.ACTION_DOWN:
                    icon.setColorFilter(0x77D0D0D0, PorterDuff.Mode.SRC_ATOP);
                    return true;
                // Up deliberately falls into the cancel branch to clear the tint; only up sets
                // clicked, so a cancelled gesture removes the tint without opening anything.
                case MotionEvent.ACTION_UP:
                    clicked = true;
                    // falls through
                case MotionEvent.ACTION_CANCEL:
                    icon.clearColorFilter();
                    v.invalidate();
                    break;
                // Moves and other actions are consumed without any change.
                default:
                    return true;
                }

                if (!clicked) {
                    return true;
                }

                if (v == facebookIcon) {
                    CommonUtils.openFacebook(getContext());
                } else if (v == twitterIcon) {
                    CommonUtils.openTwitter(getContext());
                } else if (v == googlePlusIcon) {
                    launchIntent(new Intent("android.intent.action.VIEW", Uri
                            .parse("https://plus.google.com/u/0/communities/"
                                    + "100000000000000000000")));
                }
                return true;
            }
        };

        facebookIcon.setOnTouchListener(touchListener);
        twitterIcon.setOnTouchListener(touchListener);
        googlePlusIcon.setOnTouchListener(touchListener);

        // A single params object is shared by all three icons: 55dp squares with 2dp side margins
        // and an 8dp bottom margin.
        int iconSize = dpToPx(55);
        params = new LinearLayout.LayoutParams(iconSize, iconSize);
        params.leftMargin = params.rightMargin = dpToPx(2);
        params.bottomMargin = dpToPx(8);

        social.setOrientation(LinearLayout.HORIZONTAL);
        social.addView(facebookIcon, params);
        social.addView(twitterIcon, params);
        social.addView(googlePlusIcon, params);

        TextView text = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the right-aligned label the same 2dp right margin as the icons, so its right edge
        // lines up with the last icon.
        textParams.rightMargin = params.rightMargin;
        text.setLayoutParams(textParams);
        text.setText("FOLLOW US");
        text.setTypeface(TypefaceHelper.getRobotoThin(getAssets()));
        text.setGravity(Gravity.RIGHT);

        LinearLayout followUs = new LinearLayout(getContext());
        followUs.setOrientation(LinearLayout.VERTICAL);
        followUs.addView(text);
        followUs.addView(social);

        // These ids are needed by the RelativeLayout rules below, because the scroller is placed
        // ABOVE the view with the linear_layout id.
        navScroller.setId(R.id.scroll_view);
        followUs.setId(R.id.linear_layout);

        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The follow block is pinned to the bottom right, and the scroller stretches from the top
        // down to it, so the list scrolls in the space left over and never covers the social row.
        RelativeLayout.LayoutParams lpSocial = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpSocial.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpSocial.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpSocial.rightMargin = dpToPx(8);
        RelativeLayout.LayoutParams lpScroller = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpScroller.addRule(RelativeLayout.ABOVE, R.id.linear_layout);
        lpScroller.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        navScroller.addView(navList);

        layout.addView(navScroller, lpScroller);
        layout.addView(followUs, lpSocial);
        root.addView(layout);
    }
}
