/*
 * Saves the "apply at boot" checkbox of the disable dialog and switches the boot receiver to
 * match.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;

class PerflockBootListener implements CompoundButton.OnCheckedChangeListener {
    private final SharedPreferences preferences;
    
    private final Context context;
    
    PerflockBootListener(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SharedPreferences.Editor prefsEdit = preferences.edit();
        prefsEdit.putBoolean("disalbe_perflock_on_boot", checked);
        // commit writes synchronously, so the new value is stored before BootReceiver is consulted
        // on the next line.
        prefsEdit.commit();
        // The receiver stays enabled if any boot option is on, not only this one.
        BootReceiver.setReceiverEnabled(context, BootReceiver.isAnyBootOptionEnabled(preferences));
    }
}
