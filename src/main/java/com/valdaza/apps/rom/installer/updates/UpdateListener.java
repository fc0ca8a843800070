/*
 * Callback contract for an update check: each found recovery entry, added or removed app file and
 * loaded ROM manifest is reported as it arrives, then onCheckFinished gives the combined result.
 */
package com.valdaza.apps.rom.installer.updates;

import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.recovery.Recovery;

public interface UpdateListener {
	public void onEntryLoaded(Recovery rom);
	public void onAppAdded(GooFile app);
	public void onAppRemoved(GooFile app);
	public void onManifestLoaded(RomManifestInfo romManifestInfo);
	public void onCheckFinished(UpdateResult result);
}
