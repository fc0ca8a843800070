/*
 * Shows the app details layout and records in the activity's preferences that the details tutorial
 * has been shown.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.SharedPreferences;
import android.view.View;

import com.valdaza.apps.ViewIds;

class AppInfoTutorialListener implements com.b.a.f {
    final AppInfoActivity activity;

    AppInfoTutorialListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.b.a.a showcase) {
        this.activity.findViewById(ViewIds.app_details_layout).setVisibility(View.VISIBLE);
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putBoolean("showed_app_details_tutorial", true);
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }
}
