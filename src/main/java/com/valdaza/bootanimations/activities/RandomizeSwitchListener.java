/*
 * Writes the toggle state to the activity's preferences under ba_randomize_enabled on each change,
 * using the same key as RandomizeCheckListener.
 */
package com.valdaza.bootanimations.activities;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class RandomizeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BootAnimationActivity activity;

    RandomizeSwitchListener(BootAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // record the switch state
        SharedPreferences.Editor e = activity.prefs.edit();
        e.putBoolean("ba_randomize_enabled",
                isChecked);
        // commit blocks until the write finishes, so any code that reads the preference after the
        // toggle sees the new value.
        e.commit();
    }
}
