/*
 * Handles taps on a row's icon area. Like CheckboxClickListener, it toggles selection when
 * toggleOnClick is set and otherwise forwards the tapped view to the adapter's listener.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {

    final AppViewHolder holder;

    PlaceholderClickListener(AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.options.toggleOnClick) {
            holder.app.selected = !holder.app.selected;
            // Notifying the adapter rebinds the rows, so the checkmark or background follows the
            // new flag.
            holder.adapter.notifyDataSetChanged();
        } else {
            if (holder.adapter.clickListener != null)
                holder.adapter.clickListener.onAppClicked(holder.adapter, view, holder.app);
        }
    }

}
