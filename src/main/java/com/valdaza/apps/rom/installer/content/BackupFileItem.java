/*
 * Holds one backup image file as a list row. The three-argument constructor builds a display name,
 * a formatted size, a relative date and an icon from the file, and BackupListAdapter later shows
 * these values. The one-argument constructor sets only the list and leaves every display field
 * unset.
 */
package com.valdaza.apps.rom.installer.content;

import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import com.valdaza.apps.rom.installer.DrawableResourceIds;

import java.io.File;

class BackupFileItem {
    public Drawable icon;
    public String type, name, size, date;
    public boolean selected;
    public File file;
    public int sortOrder;
    final BackupList list;

    public BackupFileItem(BackupList list) {
        this.list = list;
    }

    public BackupFileItem(BackupList list, File f, String type) {
        this.list = list;
        this.selected = false;
        this.file = f;
        // Underscores become spaces and every ".img" is removed, so "twrp_2.8.img" shows as "twrp
        // 2.8". The file must already be set here, since its name is read.
        this.name = file.getName().replaceAll("_", " ").replace(".img", "");
        this.size = Formatter.formatFileSize(list.getContext(), file.length());
        this.date = getRelativeTime();
        this.type = type;
        // Only recovery images get a vendor icon, matched on the lower-cased file name;
        // "TWRP_3.img" picks the teamwin icon. Any other type gets the partition icon.
        if (this.type.equals("recovery")) {
            String testName = file.getName().toLowerCase();
            if (testName.contains("twrp") || testName.contains("teamwin"))
                this.icon = list.getDrawable(DrawableResourceIds.teamwinrecoveryproject);
            else if (testName.contains("cwm") || testName.contains("cwr") || testName.contains("clockworkmod"))
                this.icon = list.getDrawable(DrawableResourceIds.clockworkmod);
            else
                this.icon = list.getDrawable(DrawableResourceIds.default_rom_icon);
        } else
            this.icon = list.getDrawable(DrawableResourceIds.partition);
    }

    /**
     * Measures from the file's last-modified time to the current clock with minute resolution.
     */
    public String getRelativeTime() {
        return DateUtils.getRelativeTimeSpanString(this.file.lastModified(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                262144).toString();
    }
}
