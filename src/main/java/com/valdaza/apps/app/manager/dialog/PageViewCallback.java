/*
 * Lets a page fragment report the view it created, and its position, to whatever manages the
 * pages.
 */
package com.valdaza.apps.app.manager.dialog;

import android.view.View;

public interface PageViewCallback {
	public void onPageCreated(View view, int position);
}
