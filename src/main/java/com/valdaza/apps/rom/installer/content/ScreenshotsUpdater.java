/*
 * Redraws the screenshot strip after ManifestLoader has filled romInfo.screenshots.
 */
package com.valdaza.apps.rom.installer.content;

class ScreenshotsUpdater implements Runnable {
    final ManifestLoader loader;

    ScreenshotsUpdater( final ManifestLoader loader ) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.owner.populateScreenshots();
    }
}
