/*
 * Single callback that XmlRestorer calls once its entry list is exhausted.
 */
package com.valdaza.apps.app.manager.applist;

interface RestoreListener {
	void onComplete();
}
