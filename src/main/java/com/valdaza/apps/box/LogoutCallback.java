package com.valdaza.apps.box;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.box.androidlib.ResponseListeners.LogoutListener;

import java.io.IOException;

final class LogoutCallback implements LogoutListener {
	private final BoxHelper helper;
	LogoutCallback(BoxHelper helper) {
		this.helper = helper;
	}
	@Override
	public void onIOException(IOException e) {
		Toast.makeText(helper.context, "Logout failed - " + e.getMessage(), Toast.LENGTH_LONG).show();
		helper.loggedIn = true;
	}
	
	/**
	 * Called when the logout returns.
	 * @param result The result string. This will either be equal to "logout_ok" on a successfully return or some other error message.
	 */
	@Override
	public void onComplete(String result) {
		if (result.equals("logout_ok")) {
			SharedPreferences.Editor editor = helper.prefs.edit();
			editor.remove("AUTH_TOKEN");
			editor.commit();
			helper.loggedIn = false;
			helper.authToken = null;
		} else {
			Toast.makeText(helper.context, "Logout failed - " + result, Toast.LENGTH_LONG).show();
			helper.loggedIn = true;
		}
	}
}
