package com.valdaza.build.prop.editor.add;

import com.valdaza.build.prop.editor.d.BuildProp;

/**
 * Called once per addProperty call, even when the shell commands fail.
 */
public interface AddPropertyCallback {
	// this runs in UI thread
	void onPropertyAdded(BuildProp newProp);
}
