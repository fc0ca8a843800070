/*
 * Caches a section header row's text view, kept as the row tag by DownloadAdapter.
 */
package com.valdaza.apps.util.download.activities;

import android.widget.TextView;

class SectionHolder {

	final DownloadAdapter tab;

	SectionHolder(DownloadAdapter downloadTab) {
		tab = downloadTab;
	}

	TextView headerText;

}
