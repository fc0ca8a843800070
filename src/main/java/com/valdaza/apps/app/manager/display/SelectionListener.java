/*
 * Callback run whenever a row's checkbox changes an app's selected flag.
 */
package com.valdaza.apps.app.manager.display;

public abstract interface SelectionListener {
	public abstract void onSelectionChanged();
}
