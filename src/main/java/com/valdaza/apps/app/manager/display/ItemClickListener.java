/*
 * Callback receiving the clicked row view and the CloudApp it shows.
 */
package com.valdaza.apps.app.manager.display;

import android.view.View;

import com.valdaza.apps.app.manager.cloud.CloudApp;

public abstract interface ItemClickListener {
	public abstract void onItemClick(View v, CloudApp app);
}
