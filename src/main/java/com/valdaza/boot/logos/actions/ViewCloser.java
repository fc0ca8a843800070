/*
 * Callback that the panel's close uses when set, instead of finishing the hosting activity.
 */
package com.valdaza.boot.logos.actions;

public interface ViewCloser {
	void dismiss();
};
