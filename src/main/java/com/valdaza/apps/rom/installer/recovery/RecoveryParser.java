package com.valdaza.apps.rom.installer.recovery;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Reads the recovery manifest of a device (through RecoveryManifest) for the recovery list. */
public class RecoveryParser {

    /** A recovery of the manifest, with the name and type code the list shows. */
    public static class Recovery extends com.valdaza.apps.rom.installer.recovery.Recovery {
        public final String displayName;
        public final int recoveryType;

        Recovery(com.valdaza.apps.rom.installer.recovery.Recovery r) {
            super(r.url, r.name, r.deviceName, r.manufacturer, r.type, r.installCommand);
            displayName = r.name;
            recoveryType = r.type;
        }

        /** The current_recovery preference value this recovery sets when flashed. */
        public String getRecoveryKey() {
            return getTypeName();
        }
    }

    public static List<Recovery> readManifest(String device) throws JSONException {
        List<Recovery> recoveries = new ArrayList<Recovery>();
        for (com.valdaza.apps.rom.installer.recovery.Recovery r : RecoveryManifest.getRecoveries(device)) {
            recoveries.add(new Recovery(r));
        }
        return recoveries;
    }
}
