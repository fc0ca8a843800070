/*
 * Runs on the UI thread after ManifestLoader. It draws the ROM list if a manifest was parsed,
 * otherwise starts the fallback loader, then fills the site icons.
 */
package com.valdaza.apps.rom.installer.content;

class RomListUpdater implements Runnable {
    final ManifestLoader loader;

    RomListUpdater( final ManifestLoader loader ) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // load rom list once manifest is loaded
        if (loader.owner.romManifest != null)
            loader.owner.populateRomList();
        else
            loader.owner.startLoading();
        loader.owner.populateDevSites();
    }
}
