/*
 * Relays a tap on a receiver row to the row adapter's itemListener with the receiver it was built
 * for.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.view.View;

import com.valdaza.apps.autostart.manager.model.ReceiverInfo;

class ReceiverClickListener implements View.OnClickListener {

    final ViewHolder        outer;
    private final ReceiverInfo receiver;

    ReceiverClickListener(ViewHolder viewHolder, ReceiverInfo info) {
        outer = viewHolder;
        receiver = info;
    }

    @Override
    public void onClick(View v) {
        outer.adapter.itemListener.onReceiverClicked(receiver);
    }
}
