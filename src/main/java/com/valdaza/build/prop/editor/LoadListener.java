/*
 * Tracks a property load for the activity. The progress bar is shown when loading starts; on
 * finish it is hidden, the options menu is rebuilt, and the action bar subtitle is updated.
 */
package com.valdaza.build.prop.editor;

import com.valdaza.build.prop.editor.list.PropListCallback;
import com.valdaza.build.prop.editor.model.PropertyItem;

import java.io.File;
import java.util.List;

class LoadListener implements PropListCallback {

	private final BuildProperties activity;
	
	LoadListener(BuildProperties activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStarted() {
		activity.setSupportProgressBarVisibility(true);
	}

	@Override
	public void onLoadFinished(List<PropertyItem> props) {
		activity.setSupportProgressBarVisibility(false);
		activity.invalidateOptionsMenu();
		final File f = BuildProperties.propsManager.getFile();
		// The subtitle shows the loaded file's absolute path, and a null file clears it so an
		// earlier path does not stay on screen.
		if (f != null) activity.getSupportActionBar().setSubtitle(f.getAbsolutePath());
		else activity.getSupportActionBar().setSubtitle(null);
	}
}
