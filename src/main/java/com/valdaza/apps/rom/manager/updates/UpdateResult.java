/*
 * Carries all three check outcomes together; any field may be null.
 */
package com.valdaza.apps.rom.manager.updates;

import com.valdaza.apps.goo.im.util.FileEntry;

public final class UpdateResult {
    public RomUpdateInfo romUpdate;
    public FileEntry gooUpdate;
    public FileEntry gappsUpdate;
}
