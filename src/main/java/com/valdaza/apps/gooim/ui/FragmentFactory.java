package com.valdaza.apps.gooim.ui;

/**
 * Returns the last-constructed instance of each top-level fragment and creates one only when none
 * exists yet. Each fragment constructor sets its own static field, so a newly created fragment
 * becomes the cached one at once.
 */
public class FragmentFactory {

    public static DevsFragment getDevsFragment() {
        return DevsFragment.instance == null
                ? new DevsFragment()
                : DevsFragment.instance;
    }

    public static BrowserFragment getBrowserFragment() {
        return BrowserFragment.instance == null
                ? new BrowserFragment()
                : BrowserFragment.instance;
    }

    public static RomInstallerFragment getInstallerFragment() {
        return RomInstallerFragment.instance == null
                ? new RomInstallerFragment()
                : RomInstallerFragment.instance;
    }

}
