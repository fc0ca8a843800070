/*
 * Forwards a tap on a group row's edit button to the adapter's listener, reading it at tap time;
 * with no listener set, nothing happens.
 */
package com.valdaza.apps.app.manager.applist;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final ViewHolder holder;

	private final FileInfoCache group;

	EditClickListener(ViewHolder holder, FileInfoCache group) {
		this.holder = holder;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		if (holder.adapter.listener != null) {
			holder.adapter.listener.onGroupEdit(holder.adapter, group);
		}
	}

}
