/*
 * Handles a logout response for BoxHelper. On "logout_ok" it removes the stored AUTH_TOKEN
 * preference, clears the in-memory token and marks the helper logged out. Any other status, or an
 * IO error, shows a long toast with the reason and keeps loggedIn true.
 */
package com.valdaza.apps.box;

import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.IOException;

class LogoutListener implements com.box.androidlib.ResponseListeners.LogoutListener {
	final BoxHelper helper;
	LogoutListener(BoxHelper helper) {
		this.helper = helper;
	}
	@Override
	public void onIOException(IOException e) {
		Toast.makeText(helper.context, "Logout failed - " + e.getMessage(), Toast.LENGTH_LONG).show();
		helper.loggedIn = true;
	}

	@Override
	public void onComplete(String status) {
		if (status.equals("logout_ok")) {
			SharedPreferences.Editor editor = helper.prefs.edit();
			editor.remove("AUTH_TOKEN");
			editor.commit();
			helper.loggedIn = false;
			helper.authToken = null;
		} else {
			Toast.makeText(helper.context, "Logout failed - " + status, Toast.LENGTH_LONG).show();
			helper.loggedIn = true;
		}
	}
}
