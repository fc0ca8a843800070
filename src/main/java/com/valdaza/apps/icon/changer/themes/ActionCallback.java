/*
 * Single no-argument callback; ExitDialogListener calls it instead of finishing the activity.
 */
package com.valdaza.apps.icon.changer.themes;

public abstract interface ActionCallback {
	public abstract void onFinished();
}
