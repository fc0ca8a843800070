/*
 * Relays a tap on a receiver's checkbox, together with that box and its ReceiverInfo, to the row
 * adapter's itemListener.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.view.View;
import android.widget.CheckBox;

import com.valdaza.apps.autostart.manager.model.ReceiverInfo;

class ReceiverCheckListener implements View.OnClickListener {

    final ViewHolder        outer;
    private final CheckBox  checkBox;
    private final ReceiverInfo receiver;

    ReceiverCheckListener(ViewHolder viewHolder, CheckBox box, ReceiverInfo info) {
        outer = viewHolder;
        checkBox = box;
        receiver = info;
    }

    @Override
    public void onClick(View v) {
        // The listener takes the CheckBox itself, so it can change the box's checked state.
        outer.adapter.itemListener.onReceiverChecked(checkBox, receiver);
    }
}
