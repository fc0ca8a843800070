/*
 * Sets BoxHelper.loggedIn from an account-info reply. It is true only for status
 * get_account_info_ok with a non-null user. An IO error leaves the flag unchanged.
 */
package com.valdaza.apps.box;

import com.box.androidlib.DAO.User;
import com.box.androidlib.ResponseListeners.GetAccountInfoListener;

import java.io.IOException;

final class AccountInfoCallback implements GetAccountInfoListener {

	final BoxHelper helper;
	AccountInfoCallback(BoxHelper helper) {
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
