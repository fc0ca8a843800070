/*
 * Caches one download row's child views; DownloadAdapter stores it as the row tag to skip repeated
 * findViewById calls.
 */
package com.valdaza.apps.util.download.activities;

import android.widget.ImageView;
import android.widget.TextView;

class DownloadHolder {

	final DownloadAdapter tab;

	DownloadHolder(DownloadAdapter downloadTab) {
		tab = downloadTab;
	}

	ImageView icon;
	ImageView websiteIcon;
	TextView filename;
	TextView site;
	TextView date;
	TextView info;

}
