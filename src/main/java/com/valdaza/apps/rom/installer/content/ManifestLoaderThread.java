/*
 * Loads the master ROM manifest and the Goo developer listings on a worker thread into
 * RomListFragment's static fields, then builds the list. Setting loaded stops ProgressThread. The
 * loader then drives progress to 100, shrinks the progress bar's border width to zero step by
 * step, and posts populateTask.
 */
package com.valdaza.apps.rom.installer.content;

import com.gallenor.browse.GooBrowser;
import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.manifests.parser.RomManifestParser;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.util.ArrayList;

class ManifestLoaderThread extends Thread {

    final RomListFragment owner;

    ManifestLoaderThread(RomListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            RomListFragment.manifest = RomManifestParser
                .fetchManifests("https://downloads.example/android/ROM/manifests/master_rom_manifest.js");
            RomListFragment.developers = new ArrayList<GooFile>();
            try {
                // A failure while listing developers is ignored and keeps whatever was already
                // added. The list stays non-null, so startLoading does not fetch again.
                RomListFragment.developers.addAll(GooBrowser.listDevFiles("/devs/", owner.romSource));
                if (RomUtils.isKnownDevice(owner.romSource)) {
                    RomListFragment.developers.addAll(GooBrowser.listDevFiles("/devs/",
                        RomUtils.getDeviceFamily(owner.romSource)));
                }
            } catch (Exception e) {

            }
            RomListFragment.manifest.setExtraEntries(RomListFragment.developers);
            owner.buildList();
            owner.loaded = true;

            // Starts from wherever ProgressThread stopped and advances one step every 10 ms.
            for (int i = owner.progress; i <= 100; i++) {
                owner.sleep(10);
                owner.updateProgress(i);
            }

            int sleepTime = 100;
            int width = (int) owner.progressBar
                .getSquareProgressView()
                .getWidthInDp();
            // Integer division spreads about 100 ms over the width. For example, a width of 5 dp
            // gives 20 ms per step, and any width above 100 gives 0. A width of 0 throws
            // ArithmeticException, which the outer catch absorbs.
            sleepTime /= width;
            for (int i = width; i >= 0; i--) {
                owner.sleep(sleepTime);
                owner.handler.post(new ProgressWidthRunnable(this, i));
            }

        } catch (Exception e) {
        }
        // Posted even after a failure; RomListSetupRunnable then shows an error text because items
        // is empty.
        owner.handler.post(owner.populateTask);
    }
}
