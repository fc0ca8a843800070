/*
 * Runnable posted by IconLoader through the owner view that puts the shared cached icon on the
 * action bar.
 */
package com.valdaza.apps.rom.installer.content;

import com.actionbarsherlock.app.ActionBar;

class IconSetter implements Runnable {
    final IconLoader loader;
    private final ActionBar bar;

    IconSetter( final IconLoader loader, final ActionBar bar ) {
        this.loader = loader;
        this.bar = bar;
    }

    @Override
    public void run() {
        // set icon once loaded
        bar.setIcon(RomDetailsContent.cachedIcon);
    }
}
