/*
 * Callbacks around a data load: onLoadStart when loadData hides the layout, and onLoadDone after
 * UiUpdater has shown it and started polling.
 */
package com.valdaza.apps.cpu.control.governor;

public interface PanelListener {

	public void onLoadStart();

	public void onLoadDone();
}
