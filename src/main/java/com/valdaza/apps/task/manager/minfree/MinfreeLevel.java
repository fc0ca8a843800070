/*
 * One minfree entry, pairing an OOM level with its threshold counted in memory pages.
 */
package com.valdaza.apps.task.manager.minfree;

import com.valdaza.apps.task.manager.util.OomLevel;

public final class MinfreeLevel {

    public OomLevel oomLevel = null;

    public int pages = 0;

    public MinfreeLevel(OomLevel oomLevel, int pages) {
        this.oomLevel = oomLevel;
        this.pages = pages;
    }

    public final int getMegabytes() {
        // Pages are 4 KB each: 25600 pages * 4 = 102400 KB, / 1024 = 100 MB; integer division
        // drops any remainder.
        return pages * 4 / 1024;
    }

}
