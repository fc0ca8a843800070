package com.valdaza.apps.box;

import com.box.androidlib.a.d;
import com.box.androidlib.c.e;

import java.io.IOException;

/**
 * Confirms a reloaded token: loggedIn is true only for "get_account_info_ok" with account info
 * present.
 */
class AccountInfoListener implements e {
	final BoxHelper helper;
	AccountInfoListener(BoxHelper helper) {
		this.helper = helper;
	}
	/**
	 * A network error leaves loggedIn unchanged.
	 */
	@Override
	public void a(IOException e) {
	}

	@Override
	public void a(d accountInfo, String status) {
		if (status.equals("get_account_info_ok") && accountInfo != null) {
			helper.loggedIn = true;
		} else {
			helper.loggedIn = false;
		}
	}
}
