/*
 * Represents one row of the recovery list: either a recovery, with rowType 2, or a section header,
 * with rowType 1. RecoveryAdapter chooses the row layout from this rowType. The header constructor
 * sets only the title, so manifest and iconUrl stay null for header rows.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.rom.installer.recovery.Recovery;

class RecoveryEntry {
    final RecoveryListView owner;
    public String iconUrl;
    public Recovery manifest;
    public int rowType;
    public String title;

    /**
     * Copies the recovery's name as the display title and keeps the recovery itself for
     * installation.
     */
    public RecoveryEntry(RecoveryListView owner, Recovery recovery) {
        this.owner = owner;
        this.title = recovery.name;
        this.rowType = 2;
        this.manifest = recovery;
        // Types 1 and 4 share one icon address; type 5 and any unlisted type fall back to the
        // generic one.
        switch (recovery.type) {
            case 1:
                this.iconUrl = "http://files.example/android/recoveries/images/clockworkmod.png";
                break;
            case 2:
                this.iconUrl = "http://files.example/android/recoveries/images/clockworkmodtouch.png";
                break;
            case 3:
                this.iconUrl = "http://files.example/android/recoveries/images/twrp.png";
                break;
            case 4:
                this.iconUrl = "http://files.example/android/recoveries/images/clockworkmod.png";
                break;
            default:
                this.iconUrl = "http://files.example/android/ROM/manifests/images/android_icon_1.png";
        }
    }

    /**
     * Builds a header row; RecoveryAdapter shows its title upper-cased.
     */
    public RecoveryEntry(RecoveryListView owner, String sectionTitle) {
        this.owner = owner;
        this.rowType = 1;
        this.title = sectionTitle;
    }
}
