/*
 * Keeps a reference to an AdBlockerLite so it can serve as its AdBlockListener.
 */
package com.valdaza.apps.ad.blocker.activities;

import com.valdaza.apps.ad.blocker.hosts.AdBlockListener;

class AdBlockerLiteCallback implements AdBlockListener {

	final AdBlockerLite lite;

	AdBlockerLiteCallback(AdBlockerLite lite) {
		this.lite = lite;
	}

}
