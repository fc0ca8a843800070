/*
 * Callbacks for one update check, each run on mainHandler's thread, with onUpdateResult posted
 * last.
 */
package com.valdaza.apps.rom.manager.updates;

import com.valdaza.apps.goo.im.util.FileEntry;

public interface UpdateListener {
    public void onRomUpdate(RomUpdateInfo info);
    public void onGooUpdate(FileEntry fileEntry);
    public void onGappsUpdate(FileEntry fileEntry);
    public void onUpdateResult(UpdateResult result);
}
