/*
 * Sets the shared BoxHelper's loggedIn flag from a get-account-info response. It is true only when
 * the status is "get_account_info_ok" and a user object came back; an IO error leaves the flag as
 * it was.
 */
package com.valdaza.apps.box;

import com.box.androidlib.DAO.User;
import com.box.androidlib.ResponseListeners.GetAccountInfoListener;

import java.io.IOException;

class AccountInfoListener implements GetAccountInfoListener {
	final BoxHelper helper;
	AccountInfoListener(BoxHelper helper) {
		this.helper = helper;
	}
	@Override
	public void onIOException(IOException e) {
	}

	@Override
	public void onComplete(User accountInfo, String status) {
		if (status.equals("get_account_info_ok") && accountInfo != null) {
			helper.loggedIn = true;
		} else {
			helper.loggedIn = false;
		}
	}
}
