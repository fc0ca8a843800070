/*
 * Background thread that downloads the ROM manifest and an optional mirror manifest. It merges the
 * mirror's sources and groups into the main manifest and fills romInfo.screenshots when none were
 * given. Results go straight into fields of the owning RomDetailsContent. A ScreenshotsUpdater is
 * posted through the owner's handler when screenshots were found. A RomListUpdater is posted after
 * the try block even when an IO or JSON error stopped parsing, so the list or its fallback loader
 * starts on the UI thread.
 */
package com.valdaza.apps.rom.installer.content;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import com.valdaza.apps.rom.installer.manifests.parser.RomManifestParser;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;

class ManifestLoader extends Thread {
    final RomDetailsContent owner;

    ManifestLoader( final RomDetailsContent context ) {
        owner = context;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(owner.romInfo.mirrorManifestUrl))
                owner.mirrorManifest = RomManifestParser.fetchRomDetails(owner.romInfo.mirrorManifestUrl);
            if (!TextUtils.isEmpty(owner.romInfo.manifestUrl)) {
                owner.romManifest = RomManifestParser.fetchRomDetails(owner.romInfo.manifestUrl);
                // Without a mirror URL, the main manifest's changelog field is fetched as the
                // mirror address.
                if (owner.mirrorManifest == null && !TextUtils.isEmpty(owner.romManifest.changelog)) {
                    owner.mirrorManifest = RomManifestParser.fetchRomDetails(owner.romManifest.changelog);
                }
                // The mirror's sources and groups replace the main manifest's own, each only when
                // it is non-null.
                if (owner.mirrorManifest != null) {
                    if (owner.mirrorManifest.getSources() != null)
                        owner.romManifest.setSources(owner.mirrorManifest.getSources());
                    if (owner.mirrorManifest.getGroups() != null)
                        owner.romManifest.setGroups(owner.mirrorManifest.getGroups());
                }
                // Screenshots already set in romInfo are kept. Otherwise targets are used, and if
                // targets are empty the tags of the entries are used.
                if (owner.romInfo.screenshots == null || owner.romInfo.screenshots.isEmpty()) {
                    if (owner.romManifest.targets == null || owner.romManifest.targets.isEmpty()) {
                        owner.romInfo.screenshots = new ArrayList<String>();
                        for (RomManifestEntry rom : owner.romManifest.roms) {
                            if (rom.getTags() != null && !rom.getTags().isEmpty())
                                owner.romInfo.screenshots.addAll(rom.getTags());
                            // Tags are added one whole entry at a time before the check, so the
                            // list can pass 8. For example, three entries with 3 tags each give 3,
                            // 6, then 9, and the loop stops at 9.
                            if (owner.romInfo.screenshots.size() >= 8) {
                                break;
                            }
                        }
                    } else {
                        owner.romInfo.screenshots = owner.romManifest.targets;
                    }
                    if (owner.romInfo.screenshots != null && !owner.romInfo.screenshots.isEmpty())
                        owner.handler.post(new ScreenshotsUpdater(this));
                }
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        owner.post(new RomListUpdater(this));
    }
}
