/*
 * Caches a batch option row's two text views so recycled rows skip findViewById lookups.
 */
package com.valdaza.apps.app.manager.activities;

import android.widget.TextView;

class BatchOptionViewHolder {

	final BatchOptionsAdapter owner;

	TextView name;
	TextView numApps;

	BatchOptionViewHolder(BatchOptionsAdapter parent) {
		owner = parent;
	}

}
