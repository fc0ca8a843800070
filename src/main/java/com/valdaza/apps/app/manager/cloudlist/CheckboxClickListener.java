/*
 * Handles taps on a row's checkbox. When toggleOnClick is on, it flips the app's selected flag and
 * redraws; otherwise it forwards to the adapter's listener if one is set.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.view.View;

class CheckboxClickListener implements View.OnClickListener {

    final AppViewHolder holder;

    CheckboxClickListener(AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.options.toggleOnClick) {
            holder.app.selected = !holder.app.selected;
            holder.adapter.notifyDataSetChanged();
        } else {
            // The listener receives the icon placeholder as the view, not the checkbox itself.
            if (holder.adapter.clickListener != null)
                holder.adapter.clickListener.onAppClicked(holder.adapter, holder.iconPlaceholder, holder.app);
        }
    }

}
