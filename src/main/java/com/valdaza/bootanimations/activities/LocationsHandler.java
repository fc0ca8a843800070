/*
 * Handles messages for the preferences screen on the thread that owns it. Message 0 hides the
 * indeterminate progress spinner. Message 1 carries a string array under the key locations and
 * shows it as a closable, cancelable list dialog. When that array is missing, message 1 shows a
 * toast instead. Other message codes are ignored.
 */
package com.valdaza.bootanimations.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.dialog.DialogBuilder;

class LocationsHandler extends Handler {
    final BootAnimationPrefs prefs;

    LocationsHandler(BootAnimationPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                prefs.setSupportProgressBarIndeterminateVisibility(false);
                break;
            case 1:
                String[] items = msg.getData().getStringArray("locations");
                // Only a null array falls back to the toast; an empty but non-null array still
                // opens an empty list dialog.
                if (items != null) {
                    new DialogBuilder(prefs)
                            .setShowCloseButton(true)
                            .setCancelable(true).setTitle("Locations")
                            .setItems(items, new LocationsDismissListener(this))
                            .show();
                } else {
                    Toast.makeText(prefs.getApplicationContext(),
                            "No locations found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
