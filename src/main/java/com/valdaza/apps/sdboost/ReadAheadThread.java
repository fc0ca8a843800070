package com.valdaza.apps.sdboost;

import android.content.SharedPreferences;
import android.os.Looper;

import com.valdaza.apps.root.RootUtils;

/**
 * This thread applies the user selected value.
 *
 */
class ReadAheadThread extends Thread {
    /**
     * The view whose selected value is applied and whose preferences and progress bar are updated
     * when the write finishes.
     */
    final SdBoostView owner;

    /**
     * Constructs a thread for applying the SD Card Boost value.
     *
     * @param view the {@link com.valdaza.apps.sdboost.SdBoostView SdBoostView} that started this
     *             thread
     */
    ReadAheadThread(SdBoostView view) {
        owner = view;
    }

    /**
     * Writes the selected value to the read-ahead setting of the SD card
     * and saves it in the preferences.
     */
    @Override
    public void run() {
        // Gives this background thread a looper, so any Handler created while it runs has one to
        // attach to.
        Looper.prepare();
        String readAheadValue = owner.getSelectedValue();
        // The selected value goes straight into a root shell command that sets the SD card
        // read-ahead size in kilobytes.
        RootUtils.runCommand(new String[]{"echo " + readAheadValue + " > /sys/devices/virtual/bdi/179:0/read_ahead_kb"});

        // Save the current value
        SharedPreferences.Editor prefsEditor = owner.prefs.edit();
        prefsEditor.putString("sdboost_value", readAheadValue);
        // commit() writes synchronously, which is acceptable here because this is not the UI
        // thread.
        prefsEditor.commit();

        // Update the UI
        SdBoostView.mainHandler.post(new HideProgressTask(this));
    }
}
