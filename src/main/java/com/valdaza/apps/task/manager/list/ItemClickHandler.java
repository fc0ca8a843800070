/*
 * Forwards a click on a row's icon area to the adapter's click listener, if one is set, passing
 * the holder's task as it is at click time.
 */
package com.valdaza.apps.task.manager.list;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
	final TaskViewHolder holder;

	ItemClickHandler(TaskViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.adapter.getClickListener() != null) {
			holder.adapter.getClickListener().onTaskClick(holder.task);
		}
	}
}
