/*
 * Collects what one update check found: a ROM manifest, an added app file and a removed app file,
 * each null when absent.
 */
package com.valdaza.apps.rom.installer.updates;

import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;

public final class UpdateResult {
	public RomManifestInfo romManifest;
	public GooFile addedApp;
	public GooFile removedApp;
	
	/**
	 * True when at least one field is set, e.g. only removedApp set gives true.
	 */
	public boolean hasAnyUpdate() {
		return (romManifest != null || addedApp != null || removedApp != null);
	}
}
