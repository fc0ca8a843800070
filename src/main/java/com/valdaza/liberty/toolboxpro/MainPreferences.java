package com.valdaza.liberty.toolboxpro;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.valdaza.liberty.toolbox.R;

/**
 * The main screen's settings: language, page transition, feature info, new-version info and the
 * start-up checks' dialogs. The main screen reads them when it is created.
 */
public class MainPreferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.main_preferences);
    }
}
