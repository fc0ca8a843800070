/*
 * Builds a vertical navigation panel of five tappable rows, each with an icon, an upper-cased
 * title and a 1 dp separator, inside a scroll view that sits above a bottom-right footer. Each
 * row's view id is set to its title string resource id; the shared click listener uses that id to
 * choose which RomFragments fragment to pass to OnFragmentSwitchListener. The first row starts
 * selected and tinted. A click on another row moves the selection and tint to it before the switch
 * is requested, while a click on the selected row only reports onClickedCurrentFragment().
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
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

import androidx.fragment.app.Fragment;

import com.valdaza.apps.rom.installer.fragments.RomFragments;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.rominstaller.R;

public class RomFragmentSwitcher extends AndroidView {

    /**
     * Color of the 1 dp separator views between rows, with alpha in the top byte.
     */
    private static final int LIST_ITEM_SEPERATOR_COLOR = 0xCC222222;

    /**
     * Parallel to NAVIGATION_DRAWABLE_IDS: entry i of each array forms row i, so both must keep
     * the same length and order.
     */
    private static final int[] NAVIGATION_TITLE_IDS = {
        R.string.download_rom,
        R.string.backup_and_restore,
        R.string.falsh_recovery,
        R.string.rom_installer,
        R.string.rom_updates,
    };
    private static final int[] NAVIGATION_DRAWABLE_IDS = {
        R.drawable.ic_action_download,
        R.drawable.ic_action_folder_open,
        R.drawable.ic_action_android,
        R.drawable.ic_action_add,
        R.drawable.ic_action_alarm,
    };

    private OnFragmentSwitchListener mOnFragmentSwitchListener;
    private LinearLayout mMainLayout;

    /**
     * Receives the fragment chosen from the panel, or a notice that the already-selected row was
     * tapped again.
     */
    public interface OnFragmentSwitchListener {
        void onReplaceFragment(Fragment fragment);

        void onClickedCurrentFragment();
    }

    public RomFragmentSwitcher(Activity activity, OnFragmentSwitchListener onFragmentSwitchListener) {
        // Passes a new LinearLayout as the parent for the root view.
        this(activity, new LinearLayout(activity), onFragmentSwitchListener);
    }

    public RomFragmentSwitcher(Context context, ViewGroup parent,
                               final OnFragmentSwitchListener onFragmentSwitchListener) {
        super(context, parent);

        mOnFragmentSwitchListener = onFragmentSwitchListener;

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // The cast requires the root view to be a LinearLayout.
        final LinearLayout mRootView = (LinearLayout) this.mRootView;
        final ScrollView mScrollView = new ScrollView(getContext());
        mMainLayout = new LinearLayout(getContext());

        mRootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setBackgroundResource(R.drawable.bg_repeat_gray);

        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setBackgroundColor(0xFF191919);

        // Rows and separators are added alternately, so mMainLayout holds ten children for the
        // five entries.
        for (int i = 0; i < NAVIGATION_DRAWABLE_IDS.length; i++) {
            View item = inflater.inflate(R.layout.list_item_navigation, null, false);
            ImageView icon = (ImageView) item.findViewById(R.id.icon);
            TextView title = (TextView) item.findViewById(R.id.title);
            View seperator = new View(getContext());
            // This id is what the click listener later compares against the string resources to
            // pick a fragment.
            item.setId(NAVIGATION_TITLE_IDS[i]);
            icon.setImageResource(NAVIGATION_DRAWABLE_IDS[i]);
            title.setText(getString(NAVIGATION_TITLE_IDS[i]).toUpperCase());
            // Only the first entry starts selected, with the accent tint; the others keep the
            // icon's own colors until a click restyles them.
            boolean selected = i == 0;
            if (selected) {
                item.setSelected(true);
                icon.setColorFilter(0xFF0099CC);
            }
            item.setOnClickListener(mOnClickListener);
            seperator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPx(1)));
            seperator.setBackgroundColor(LIST_ITEM_SEPERATOR_COLOR);
            mMainLayout.addView(item);
            mMainLayout.addView(seperator);
        }

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((ImageView) v).setColorFilter(0x77D0D0D0, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((ImageView) v).clearColorFilter();
                        v.invalidate();
                        break;
                }
                return true;
            }
        };

        int size = convertDpToPx(55);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = params.rightMargin = convertDpToPx(2);
        params.bottomMargin = convertDpToPx(8);

        TextView followUsText = new TextView(getContext());
        LinearLayout.LayoutParams followUsTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the right margin of params is reused here, giving the text a 2 dp inset.
        followUsTextParams.rightMargin = params.rightMargin;
        followUsText.setLayoutParams(followUsTextParams);
        followUsText.setText("FOLLOW US");
        followUsText.setTypeface(Font.getRobotoThin(getAssets()));
        followUsText.setGravity(Gravity.RIGHT);

        LinearLayout followUsLayout = new LinearLayout(getContext());
        followUsLayout.setOrientation(LinearLayout.VERTICAL);
        followUsLayout.addView(followUsText);

        // These ids are set before the layout rules are built, because the ABOVE rule below refers
        // to followUsLayout by its id.
        mScrollView.setId(135666053);
        followUsLayout.setId(287709574);

        RelativeLayout footerLayout = new RelativeLayout(getContext());
        footerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams followUsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        followUsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        followUsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        followUsLayoutParams.rightMargin = convertDpToPx(8);
        RelativeLayout.LayoutParams mScrollViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the scroll view's bottom above the footer, so the footer pinned at the parent's
        // bottom-right is never covered by the rows.
        mScrollViewParams.addRule(RelativeLayout.ABOVE, followUsLayout.getId());
        mScrollViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mScrollView.addView(mMainLayout);
        footerLayout.addView(mScrollView, mScrollViewParams);
        footerLayout.addView(followUsLayout, followUsLayoutParams);

        mRootView.addView(footerLayout);

    }

    /**
     * Shared by all five rows; v is the row view whose id holds its title resource.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the selected row only reports the tap again and leaves selection, tint and
            // fragment unchanged.
            if (v.isSelected()) {
                mOnFragmentSwitchListener.onClickedCurrentFragment();
                return;
            }

            for (int i = 0; i < mMainLayout.getChildCount(); i++) {
                View child = mMainLayout.getChildAt(i);
                // Only LinearLayout children are restyled; the separators are plain View objects
                // and are skipped. A failure on one child is ignored, so the remaining rows are
                // still restyled.
                if (child instanceof LinearLayout) {
                    try {
                        ImageView icon = (ImageView) child.findViewById(R.id.icon);
                        boolean selected = false;
                        int iconColor = 0xFFFFFFFF;
                        // The tapped row gets the selected state and the accent tint; every other
                        // row gets a white tint.
                        if (child == v) {
                            selected = true;
                            iconColor = 0xFF0099CC;
                        }
                        child.setSelected(selected);
                        icon.setColorFilter(iconColor);
                    } catch (Exception e) {
                    }
                }
            }
            int id = v.getId();
            if (id == R.string.download_rom) {
                mOnFragmentSwitchListener.onReplaceFragment(RomFragments.getRomListFragment());
            } else if (id == R.string.backup_and_restore) {
                mOnFragmentSwitchListener.onReplaceFragment(RomFragments.getBackupListFragment());
            } else if (id == R.string.falsh_recovery) {
                mOnFragmentSwitchListener.onReplaceFragment(RomFragments.getRecoveryListFragment());
            } else if (id == R.string.rom_installer) {
                mOnFragmentSwitchListener.onReplaceFragment(RomFragments.getRomInstallerFragment());
            } else {
                mOnFragmentSwitchListener.onReplaceFragment(RomFragments.getUpdateFragment());
            }
        }

    };

}
