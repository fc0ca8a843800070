/*
 * Mirrors list loading in the activity's action bar. When loading starts, the progress bar is
 * shown; when it ends, the bar is hidden, the options menu is rebuilt, and the subtitle is set to
 * the loaded file's path.
 */
package com.valdaza.build.prop.editor;

import com.valdaza.build.prop.editor.list.ListCallbacks;

import java.io.File;

final class ProgressAndSubtitleListener implements ListCallbacks {
    ProgressAndSubtitleListener(BuildProperties activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        activity.setSupportProgressBarVisibility(true);
    }

    @Override
    public final void onLoadFinish() {
        activity.setSupportProgressBarVisibility(false);
        activity.invalidateOptionsMenu();
        File buildProp = BuildProperties.editor.getBuildPropFile();
        // A null file clears the subtitle, so the previous path does not stay on screen.
        if (buildProp != null) {
            activity.getSupportActionBar().setSubtitle(buildProp.getAbsolutePath());
        } else {
            activity.getSupportActionBar().setSubtitle(null);
        }
    }

    final BuildProperties activity;
}
