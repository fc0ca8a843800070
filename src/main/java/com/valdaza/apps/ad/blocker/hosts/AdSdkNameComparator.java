/*
 * Orders AdSdk objects by SDK name, ignoring case; AppScanner uses it to sort its SDK table and
 * each package's matches.
 */
package com.valdaza.apps.ad.blocker.hosts;

import com.valdaza.apps.ad.blocker.model.AdSdk;

import java.util.Comparator;

class AdSdkNameComparator implements Comparator {
	public int compareSdkNames(AdSdk sdk1, AdSdk sdk2) {
		String name1 = sdk1.getSdkName();
		String name2 = sdk2.getSdkName();
		return name1.compareToIgnoreCase(name2);
	}

	@Override
	public int compare(Object o, Object o1) {
		return compareSdkNames((AdSdk) o, (AdSdk) o1);
	}
}
