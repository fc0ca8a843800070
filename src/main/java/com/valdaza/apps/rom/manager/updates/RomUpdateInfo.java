/*
 * Bundles the ROM updates found for this device with the developer manifest they came from.
 * hasUpdates is false for a null or empty list.
 */
package com.valdaza.apps.rom.manager.updates;

import com.valdaza.apps.rom.manager.model.Manifests;
import com.valdaza.apps.rom.manager.model.RomManifest;

import java.util.List;

public final class RomUpdateInfo {
    public List romUpdates;
    public Manifests developerInfo;
    public String romManifest;
    public RomManifest romInfo;

    public final boolean hasUpdates() {
        return romUpdates != null && !romUpdates.isEmpty();
    }
}
