/*
 * Reports the outcome of a receiver toggle from the app list. On success it flips the receiver's
 * enabled flag, refreshes the list and shows which way it changed; on failure it shows an error
 * and leaves the flag as it was.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.autostart.manager.actions.ReceiverCallback;
import com.valdaza.apps.autostart.manager.model.ReceiverInfo;

class ToggleCallback implements ReceiverCallback {

    final ManagerListener outer;

    ToggleCallback(ManagerListener managerListener) {
        outer = managerListener;
    }

    @Override
    public void onReceiverAction(ReceiverInfo receiver) {
    }

    @Override
    public void onReceiverToggled(ReceiverInfo receiver, boolean success) {
        if (success) {
            // The new state is the opposite of the current flag, so a receiver that was enabled
            // ends disabled and the disabled toast names it.
            boolean receiverEnabled = true;
            if (receiver.isEnabled())
                receiverEnabled = false;
            receiver.setEnabled(receiverEnabled);
            outer.outer.adapter.notifyDataSetChanged();
            if (receiverEnabled) {
                Toast.makeText(outer.outer.context2,
                        outer.outer.context2.getString(ResourceIds.tst_enabled, receiver.getName()), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(outer.outer.context2,
                        outer.outer.context2.getString(ResourceIds.tst_disabled, receiver.getName()), Toast.LENGTH_LONG).show();
            }
        } else {
            // The ReceiverInfo stays unchanged, so the checkbox keeps the state ManagerListener
            // restored.
            Toast.makeText(outer.outer.context2, ResourceIds.tst_failed_change_receiver,
                    Toast.LENGTH_LONG).show();
        }
    }
}
