package com.valdaza.apps.box;

import com.box.androidlib.a.d;
import com.box.androidlib.c.e;

import java.io.IOException;

final class AccountInfoCallback implements e {

	final BoxHelper helper;
	AccountInfoCallback(BoxHelper helper) {
		this.helper = helper;
	}
	@Override
	public void a(IOException e) {
	}

	@Override
	public void a(d accountTree, String status) {
		if (status.equals("get_account_info_ok") && accountTree != null) {
			helper.loggedIn = true;
		} else {
			helper.loggedIn = false;
		}
	}
}
