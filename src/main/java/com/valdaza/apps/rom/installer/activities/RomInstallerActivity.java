package com.valdaza.apps.rom.installer.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.valdaza.apps.rom.installer.fragments.FragmentSwitcherFragment;
import com.valdaza.apps.rom.installer.fragments.RomFragments;
import com.jrummyapps.rominstaller.R;

/**
 * The ROM installer's host: the content frame shows one tab (ROM list first), the sliding menu
 * behind it the tab switcher (FragmentSwitcherFragment).
 */
public class RomInstallerActivity extends SlidingFragmentActivity {

    /** Set when the switcher replaced the content fragment. */
    public static boolean sSwitchedFragments;
    public static boolean drawerWasOpened;
    public static boolean installingFromSd;

    private boolean mDisplayed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rom_installer);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_frame);
        setContentView(content);
        FrameLayout menu = new FrameLayout(this);
        menu.setId(R.id.menu_frame);
        setBehindContentView(menu);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new FragmentSwitcherFragment())
                    .replace(R.id.content_frame, RomFragments.getRomListFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDisplayed = true;
    }

    @Override
    protected void onPause() {
        mDisplayed = false;
        super.onPause();
    }

    /** Whether the activity is in the foreground, so dialogs may be shown on it. */
    public boolean isDisplayed() {
        return mDisplayed;
    }
}
